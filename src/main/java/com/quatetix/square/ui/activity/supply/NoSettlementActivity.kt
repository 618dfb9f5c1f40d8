/*
 * Shows an unsettled-amount list screen. initConfig finds the refresh layout and the RecyclerView.
 * bindData sets up a linear list with a coloured divider and fills the adapter with three rows
 * built from default NoSettlementEntity objects. injectListener starts an automatic refresh and
 * wires the refresh and back listeners. The refresh and load-more callbacks end their animations
 * at once, without fetching data or changing the list.
 */
package com.quatetix.square.ui.activity.supply

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener as BaseItemClickListener
import app.base.recycler.Support
import com.quatetix.common.ui.BaseActivity
import app.ui.decoration.DividerDecoration
import com.quatetix.square.R
import com.quatetix.square.adapter.supply.NoSettlementAdapter
import com.quatetix.square.entity.supply.NoSettlementEntity
import app.square.wrapper.supply.NoSettlementWrapper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_no_settlement.*

class NoSettlementActivity : BaseActivity(), OnRefreshLoadMoreListener,
    View.OnClickListener {
    // These three fields are assigned in initConfig or bindData, and reading one earlier throws
    // UninitializedPropertyAccessException; injectListener uses mSmartRefreshLayout, so initConfig
    // must have run before it.
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: NoSettlementAdapter
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout

    override fun setContentId(): Int = R.layout.activity_no_settlement


    override fun initConfig() {
        // status bar styling
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        head_title.text = "未结算金额"
        mSmartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        mRecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
    }

    override fun bindData() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val divider = DividerDecoration()
        divider.setColor(ContextCompat.getColor(this, R.color.main_bg))
        divider.setDividerWidth(30)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.addItemDecoration(divider)
        // Support gives the adapter a String image loader and the item listener together.
        mAdapter = NoSettlementAdapter(
            Support(
                SimpleImageLoad<String>(this),
                ItemClickListener()
            )
        )
        mRecyclerView.adapter = mAdapter
        val list = arrayListOf<NoSettlementWrapper.ListVisitable>()
        // 0..2 is inclusive, so three rows are added, each wrapping a default NoSettlementEntity.
        for (i in 0..2) {
            list.add(NoSettlementWrapper.NoSettlement(NoSettlementEntity()))
        }
        mAdapter.setData(list)
    }

    override fun injectListener() {
        mSmartRefreshLayout.autoRefresh()
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this)
        back_layout.setOnClickListener(this)
    }

    // Ends the refresh animation right away; the list keeps the three rows from bindData.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
    }

    // Load more is handled the same way: no page is fetched and nothing is appended.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
    }

    class ItemClickListener : BaseItemClickListener {
        override fun reload() {
        }

        override fun itemClick(view: View, position: Int) {
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_layout -> this.finish()
        }
    }
}
