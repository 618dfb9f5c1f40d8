/*
 * Shows a cascading category picker: a row of tabs, one per level, above a list of the selected
 * level's items. Each level's items are kept in classifyDatas under that tab's position. The
 * tab-selection handler is the one place that trims deeper tabs and loads a level into the
 * adapter. initData sets up level 0, and each newTab call adds one deeper level. Callers learn of
 * picks through OnItemClickListener, which gets the clicked item and its level, and through
 * OnTabSelectedListener.
 */
package com.quatetix.square.widget.ganged

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.square.ClassifyInterface
import app.ui.decoration.DividerDecoration
import com.quatetix.square.R
import app.square.adapter.ClassifyAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.layout_classify_select.view.*

class NewClassifyGangedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    // Assigned in initView during construction, so it is set before any public method can run.
    lateinit var classifyAdapter: ClassifyAdapter
    private var list: RecyclerView? = null
    private var tabIndex: Int = 0
    private var grayLine: View? = null
    private var onTabSelectedListener: OnTabSelectedListener? = null
    private var onItemClickListener: OnItemClickListener? = null
    // The list the adapter currently shows; item-click positions index into it.
    private var datas: ArrayList<ClassifyInterface>? = null
    // Items per level, keyed by tab position; initData writes key 0 and each newTab writes the
    // next key, overwriting any entry left from an earlier pass.
    private var classifyDatas: MutableMap<Int, ArrayList<ClassifyInterface>> = linkedMapOf()
    private var mTabs = arrayListOf<TabLayout.Tab>()
    private var tabAmount: Int = 3

    /**
     * 列表项文本大小
     */
    private var listTextSize: Int = -1

    /**
     * 列表项文本未选中时颜色
     */
    private var listTextNormalColor: Int = Color.parseColor("#333333")

    /**
     * 列表项文本选中时颜色
     */
    private var listTextSelectedColor: Int = Color.parseColor("#11B57C")

    /**
     * 列表项图标
     */
    var listItemIcon: Int = -1

    // Runs in the constructor, so the adapter and tab listener exist before initData or newTab can
    // be called.
    init {
        initView()
    }

    /**
     * 分类选择初始化
     */
    fun initData(data: List<ClassifyInterface>?) {
        tabIndex = 0
        classifyDatas[tabIndex] = data as ArrayList<ClassifyInterface>
        val tab = tb_classity.newTab()
        tab.text = "请选择"
        // addTab on an empty TabLayout selects the new tab, so onTabSelected runs with position 0
        // and tabIndex 0 and loads the level-0 data into the list.
        tb_classity.removeAllTabs()
        tb_classity.addTab(tab)
    }

    /**
     * 新增一个“请选择”标签并显示其数据
     */
    fun newTab(data: List<ClassifyInterface>?) {
        // tabIndex is the position of the last tab and is also the key into classifyDatas for that
        // tab's items. Both are set before the tab is added and selected, because select fires
        // onTabSelected, which loads classifyDatas[tabIndex]; a tab selected before it is added
        // has position -1 and would remove every tab.
        tabIndex++
        classifyDatas[tabIndex] = data as ArrayList<ClassifyInterface>
        val tab = tb_classity.newTab()
        tab.text = "请选择"
        tb_classity.addTab(tab)
        tab.select()
        datas = data
        classifyAdapter.setNewData(datas)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnTabSelectedListener(onTabSelectedListener: OnTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener
    }

    /*****************************************************************内部工具*********************************************************************************************************/
    /**
     * 初始化视图相关配置
     */
    private fun initView() {
        // Attaches the layout to this view; the tb_classity and rv_classify lookups below resolve
        // only after this.
        LayoutInflater.from(context).inflate(R.layout.layout_classify_select, this, true)

        tb_classity.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Example: with tabs at positions 0, 1 and 2 and tabIndex 2, selecting position 0
                // removes the tab at 2, then the one at 1, leaving tabIndex 0, so classifyDatas[0]
                // is loaded.
                tab?.let {
                    // 移除当前选中标签之后的所有标签
                    while (it.position < tabIndex) {
                        tb_classity.removeTabAt(tabIndex)
                        tabIndex--
                    }
                    // Entries for removed deeper levels stay in classifyDatas but are not read
                    // again until newTab overwrites them.
                    datas = classifyDatas[tabIndex]
                    classifyAdapter.setNewData(datas)
                    onTabSelectedListener?.onTabSelected(it, datas)
                }
            }

        })

        val itemDecoration = DividerDecoration()
        itemDecoration.setColor(ContextCompat.getColor(context, R.color.floral_white))
        itemDecoration.setDividerWidth(1)
        rv_classify.addItemDecoration(itemDecoration)
        //动画
        rv_classify.itemAnimator = DefaultItemAnimator()
        //禁止越界拖动
        rv_classify.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        //布局管理器
        rv_classify.layoutManager = LinearLayoutManager(context)
        classifyAdapter = ClassifyAdapter()
        // Reports the item from datas, the same list the adapter was given, together with tabIndex
        // as the level it was picked from.
        classifyAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClickListener?.onItemClick(view, datas?.get(position), tabIndex)
        }
        rv_classify.adapter = classifyAdapter
    }

    // data is the item list of the level whose tab was just selected, after any deeper tabs were
    // removed.
    interface OnTabSelectedListener {
        fun onTabSelected(tab: TabLayout.Tab, data: List<ClassifyInterface>?)
    }
}
