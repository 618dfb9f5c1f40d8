/*
 * Shows a paged, searchable list of business entries loaded from ShopService, with pull-to-refresh
 * and load-more through a SmartRefreshLayout. initConfig looks up the refresh layout and list,
 * bindData attaches the adapter and requests the first page, and injectListener wires the search
 * box and refresh callbacks, so both must run after initConfig has filled the lateinit views. The
 * page number in index is shared by every path. A search edit or a refresh resets it to 1,
 * load-more raises it, and a failed later page lowers it again. Each response is handled by
 * checking whether index is 1.
 */
package com.quatetix.square.ui.activity.service

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.DefaultItemAnimator

import com.quatetix.square.R
import app.square.wrapper2.ConstructWrapper
import square.adapter.service.ConstructAdapter
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.api.ApiCreate
import app.api2.ShopService
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.ToastHelper
import app.common.toolbar.gradient.GradientNavigationBar

import com.quatetix.common.entity.shopcart.req.PortListReq
import com.quatetix.common.entity.shopcart.res.BusinessPortListRes
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import com.jaeger.library.StatusBarUtil

class ConstructSupplyActivity : BaseActivity(), OnRefreshLoadMoreListener {

    /**
     * One-based page number sent as pageCount. A value of 1 means the result starts the list
     * afresh, and a higher value means the result is appended.
     */
    private var index = 1
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: ConstructAdapter

    override fun injectListener() {

        findViewById<AppCompatEditText>(R.id.search).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Every edit of the search text restarts from page 1, because the query filters by
                // userName. autoRefresh runs the refresh, which leads to onRefresh and a new
                // request.
                override fun afterTextChanged(s: Editable?) {
                    index = 1
                    mSmartRefreshLayout.autoRefresh()
                }

            }
        )

        // Pull-down gestures reach onRefresh and pull-up gestures reach onLoadMore.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this)
    }

    override fun bindData() {
        mRecyclerView.layoutManager =
            LinearLayoutManager(this)
        mRecyclerView.itemAnimator = DefaultItemAnimator()

        mAdapter = ConstructAdapter(
            Support(
                SimpleImageLoad<String>(this),
                ItemListener()
            ),
            2
        )

        mRecyclerView.adapter = mAdapter

        // Loads page 1 at once, without waiting for a pull gesture.
        getPortList()
    }

    override fun setContentId(): Int {
        return R.layout.activity_construct_server_supply
    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        GradientNavigationBar.Builder(
            this,
            findViewById<LinearLayout>(R.id.ll_root)
        ).setTitleRes(R.string.build_client).build()

        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
    }

    /**
     * Asks for page index with 10 items, filtered by the current search text. The callbacks read
     * index when the response arrives to choose whether to refresh or append.
     */
    private fun getPortList() {
        ApiCreate.createIicService(
            ShopService::class.java
        ).getBusinessPortList(
            PortListReq(
                pageCount = index,
                size = 10,
                userName = findViewById<AppCompatEditText>(R.id.search).text.toString()
            )
        )
            .compose(
                RxSchedulers.applySchedulers()
            )
            .subscribe(
                object :
                    ResponseDataObserver<BusinessPortListRes>(
                        getCompositeDisposable()
                    ) {
                    // On page 1 the error message is placed in the list itself. On a later page
                    // the index is rolled back so the next pull retries the same page: if page 3
                    // fails, index returns to 2, and the next load-more raises it to 3 again.
                    override fun onFailure(apiThrowable: ApiException) {
                        if (index == 1) {
                            mSmartRefreshLayout.finishRefresh()
                            mAdapter.addItem(apiThrowable.message)
                        } else {
                            mSmartRefreshLayout.finishLoadMore()
                            index--
                            ToastHelper.show(apiThrowable.message)
                        }
                    }

                    override fun onData(t: BusinessPortListRes) {
                        // A null businessClusterDTOList gives an empty list. Each DTO is wrapped
                        // in ConstructWrapper.Business for the adapter.
                        val businessList: MutableList<ConstructWrapper.Business> = ArrayList()
                        t.businessClusterDTOList?.forEach {
                            businessList.add(ConstructWrapper.Business(it))
                        }
                        // The second argument is true only for page 1, which tells the adapter
                        // that this batch begins a fresh list.
                        mAdapter.addItems(businessList, index == 1)
                        if (index == 1) {
                            mSmartRefreshLayout.finishRefresh()
                        } else {
                            mSmartRefreshLayout.finishLoadMore()
                        }
                    }

                }
            )
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        index = 1
        getPortList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        index++
        getPortList()
    }

    class ItemListener : ItemEventListener {
        override fun itemClick(view: View, position: Int) {

        }

        override fun reload() {

        }
    }
}
