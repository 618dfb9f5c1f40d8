/*
 * Loads zone goods twenty at a time into a list under a SmartRefreshLayout, with pageNo as the
 * only paging state. Pull-to-refresh resets pageNo to 1 and replaces the rows, while load-more
 * raises it and appends. Each reply stops the matching indicator, and a page shorter than pageSize
 * turns load-more off. A failed first page shows the list's error row. A failed later page only
 * shows a toast and steps pageNo back.
 */
package com.quatetix.square.ui.activity.subsidy

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api2.ShopService
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.wrapper.AgentSubsidyWrapper
import app.util.ToastHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.SearchProductReq
import com.quatetix.common.entity.shopcart.res.ProductRes
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 代理商补贴: the goods of the agents' subsidy zone (Z0007), a page at a time; a row opens the goods
 * detail (AgentSubsidyWrapper).
 */
@Route(path = "/square/ui/activity/subsidy/AgentSubsidyActivity")
class AgentSubsidyActivity : BaseActivity(), OnRefreshLoadMoreListener {

    private lateinit var mAdapter: CommonWrapperAdapter
    /**
     * Found in initConfig. injectListener and every reply use it, so initConfig must run first.
     */
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout

    /**
     * The page most recently asked for. A value of 1 means the reply replaces the list.
     */
    private var pageNo = 1
    private val pageSize = 20

    override fun setContentId() = R.layout.activity_agent_subsidy

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle("代理商补贴")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout)
    }

    override fun bindData() {
        mAdapter = CommonWrapperAdapter(Support(SimpleImageLoad<String>(this)), AgentSubsidyWrapper.Factory())
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        getProductList()
    }

    override fun injectListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this)
    }

    private fun getProductList() {
        ApiCreate.createIicService(ShopService::class.java)
            .searchProductPage(SearchProductReq(zoneCode = ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode, pageNo = pageNo, pageSize = pageSize))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<ProductRes>(compositeDisposable) {
                override fun onData(t: ProductRes) {
                    val rows = t.list.orEmpty().map { AgentSubsidyWrapper.AgentSubsidy(it) }
                    if (pageNo == 1) {
                        mSmartRefreshLayout.finishRefresh()
                        // An empty first page gets only the adapter's last item instead of rows.
                        if (rows.isEmpty()) mAdapter.addLastItem() else mAdapter.setData(rows)
                    } else {
                        mSmartRefreshLayout.finishLoadMore()
                        // An empty later page leaves the list as it was. The flag set below then
                        // ends loading.
                        if (rows.isNotEmpty()) mAdapter.addItems(rows, false)
                    }
                    // Example: 20 rows keep load-more on, while 13 or 0 rows mean the last page
                    // was reached.
                    mSmartRefreshLayout.setNoMoreData(rows.size < pageSize)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    if (pageNo == 1) {
                        mSmartRefreshLayout.finishRefresh()
                        mAdapter.showError(apiThrowable.message)
                    } else {
                        mSmartRefreshLayout.finishLoadMore()
                        // Steps back so the next load-more asks for the same page again. For
                        // example, a failed page 3 makes pageNo 2, and the retry asks for 3.
                        pageNo--
                        ToastHelper.showShort(apiThrowable.message)
                    }
                }
            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised before the request, so the reply's check of pageNo tells a later page from the
        // first.
        pageNo++
        getProductList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always starts over from page 1, however many pages were loaded.
        pageNo = 1
        getProductList()
    }
}
