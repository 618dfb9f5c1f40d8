/*
 * Shows two stacked RecyclerViews, each filled from a fixed list of twelve strings through its own
 * TestAdapter, and logs AppBarLayout scroll offsets. Setup is split across the BaseActivity hooks:
 * setContentId picks the layout, initConfig wires the lists and injectListener attaches the offset
 * listener. The listener is kept in a field so that onDestroy can remove the same instance it
 * added.
 */
package com.quatetix.system.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.core.system.ui.TestAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.ui.BaseActivity
import com.quatetix.system.R
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_test.*

/**
 * 上下两个列表，监听AppBarLayout的滑动偏移
 */
@Route(path = "/square/ScrollingActivity")
class TestActivity : BaseActivity() {
    // Both adapters are created in initConfig and stay null until then.
    var topAdapter: TestAdapter? = null
    var bottomAdapter: TestAdapter? = null
    // Fixed rows for the upper list; the bottom list mirrors it with its own twelve rows.
    val topData: ArrayList<String> = arrayListOf(
        "顶部数据1",
        "顶部数据2",
        "顶部数据3",
        "顶部数据4",
        "顶部数据5",
        "顶部数据6",
        "顶部数据7",
        "顶部数据8",
        "顶部数据9",
        "顶部数据10",
        "顶部数据11",
        "顶部数据12"
    )
    val bottomData: ArrayList<String> = arrayListOf(
        "底部数据1",
        "底部数据2",
        "底部数据3",
        "底部数据4",
        "底部数据5",
        "底部数据6",
        "底部数据7",
        "底部数据8",
        "底部数据9",
        "底部数据10",
        "底部数据11",
        "底部数据12"
    )

    override fun bindData() {

    }

    override fun initConfig() {
        topAdapter = TestAdapter(topData)
        bottomAdapter = TestAdapter(bottomData)
        // Each RecyclerView needs its own LayoutManager, because without one it lays out no rows.
        rv_top.layoutManager = LinearLayoutManager(this)
        rv_top.adapter = topAdapter
        rv_bottom.layoutManager = LinearLayoutManager(this)
        rv_bottom.adapter = bottomAdapter
    }

    // Kept so that onDestroy removes exactly the instance that was added. OffsetLogger is a
    // singleton, so the same object is shared across instances of this activity.
    var onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun injectListener() {
        onOffsetChangedListener = OffsetLogger
        appbar.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        appbar.removeOnOffsetChangedListener(onOffsetChangedListener)
    }

    // The layout must contain rv_top, rv_bottom and appbar, which the synthetic accessors resolve.
    override fun setContentId(): Int {
        return R.layout.activity_test
    }
}
