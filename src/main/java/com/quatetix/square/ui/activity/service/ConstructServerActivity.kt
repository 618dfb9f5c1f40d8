/*
 * Shows a searchable, paged list of clusters loaded from getClusterPortList, with pull-to-refresh
 * and load-more. The index field holds the current page and is shared by search typing, refresh,
 * load-more and the response handlers. Each request asks for 10 items using the search box text as
 * it stands at that moment. When a response arrives, index == 1 decides whether the adapter treats
 * the data as a first page and whether refresh or load-more is finished.
 */
package com.quatetix.square.ui.activity.service

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.ApiCreate
import app.api2.ShopService
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.common.toolbar.gradient.GradientNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.ToastHelper
import com.quatetix.square.R
import square.adapter.service.ConstructAdapter
import app.square.wrapper2.ConstructWrapper

import com.quatetix.common.entity.shopcart.req.PortListReq
import com.quatetix.common.entity.shopcart.res.ClusterPortListRes
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.activity_construct_server_supply.*

class ConstructServerActivity : BaseActivity(), OnRefreshLoadMoreListener {

    private lateinit var mAdapter: ConstructAdapter

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView

    // One-based page number. It is reset to 1 by refresh and by search edits, raised by load-more,
    // and read again by the response handlers when the result arrives.
    private var index = 1

    override fun setContentId(): Int {
        return R.layout.activity_construct_server_supply
    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        GradientNavigationBar.Builder(this, ll_root)
            .setTitle(R.string.build_server).build()

        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
    }

    override fun injectListener() {
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Each edit resets to page 1 and calls autoRefresh, which shows the refresh header and
            // leads to onRefresh, so the list reloads with the new keyword.
            override fun afterTextChanged(s: Editable?) {
                index = 1
                mSmartRefreshLayout.autoRefresh()
            }
        })

        // This activity handles both the refresh and the load-more callbacks.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this)
    }

    override fun bindData() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mAdapter = ConstructAdapter(
            Support(
                SimpleImageLoad<String>(this),
                ItemClickListener()
            ), 1
        )
        mRecyclerView.adapter = mAdapter

        // The first page is loaded directly here without the refresh animation, while index is
        // still 1.
        getPortList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        index = 1
        getPortList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request and is stepped back if the request fails.
        index++
        getPortList()
    }

    private fun getPortList(){
        ApiCreate.create(ShopService::class.java).getClusterPortList(PortListReq(
            pageNum = index, pageSize = 10, keyword = search.text.toString() ))
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                object : ResponseDataObserver<ClusterPortListRes>(compositeDisposable) {
                    override fun onData(t: ClusterPortListRes) {
                        val list = mutableListOf<ConstructWrapper.Cluster>()

                        // A null cluster list is treated as an empty page, and each entry is
                        // wrapped as a ConstructWrapper.Cluster before it goes to the adapter.
                        if (t.clusterInfoDTOList != null) {
                            for (item in t.clusterInfoDTOList) {
                                list.add(ConstructWrapper.Cluster(item))
                            }
                        }

                        // index == 1 is passed so the adapter can tell a first page from an
                        // appended one.
                        mAdapter.addItems(list, index == 1)
                        if (index == 1) {
                            mSmartRefreshLayout.finishRefresh()
                        }else{
                            mSmartRefreshLayout.finishLoadMore()
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        // On the first page the error message is added to the adapter as an item.
                        // On later pages a toast is shown instead, and index is reduced so the
                        // next load-more requests the same page again.
                        if (index == 1) {
                            mSmartRefreshLayout.finishRefresh()
                            mAdapter.addItem(apiThrowable.message)
                        }else{
                            mSmartRefreshLayout.finishLoadMore()
                            index--
                            ToastHelper.showShort(apiThrowable.message)
                        }
                    }
                })
    }

    // Both callbacks are empty, and because the class is nested rather than inner, it has no
    // reference to the activity.
    class ItemClickListener : ItemEventListener {
        override fun itemClick(v: View, position: Int) {

        }

        override fun reload() {

        }
    }
}
