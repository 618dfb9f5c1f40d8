/*
 * Shows a paged list of account records fetched with a fixed record type and a time range ending
 * now, with pull-to-refresh and load-more handled by a SmartRefreshLayout. initConfig builds the
 * navigation bar and looks up the views. bindData attaches the adapter and fetches page one, and
 * injectListener sends refresh and load-more gestures back to this activity. Both gestures change
 * the shared pageNo and then call getAccountList. Its callbacks read pageNo again to decide
 * whether to replace the list, append to it, or roll the page back after a failed load.
 */
package com.quatetix.square.ui.activity.subsidy

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import com.quatetix.common.entity.AccountRecordListEntity
import com.quatetix.common.entity.req.AccountRecordReq
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.api2.AuroraApi as ApiService
import com.quatetix.common.ui.BaseActivity
import app.util.DateUtils
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import com.quatetix.square.adapter.OutflowDetailAdapter
import app.square.wrapper.OutflowDetailWrapper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList

class OutflowDetailActivity : BaseActivity(),
    OnRefreshLoadMoreListener{

    private lateinit var mAdapter : OutflowDetailAdapter

    private lateinit var mSmartRefreshLayout : SmartRefreshLayout
    private lateinit var mRecyclerView : RecyclerView

    /**
     * Page to request next. It starts at 1, onRefresh resets it to 1 and onLoadMore raises it. A
     * failed later page lowers it again, so it stays on the last page that loaded.
     */
    private var pageNo = 1
    private var pageSize = 20

    override fun setContentId() = R.layout.activity_outflow_detail

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitle("支出明细")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()

        // These lateinit views are assigned here, so bindData and injectListener, which
        // dereference them, have to run after initConfig.
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
    }

    override fun bindData() {
        // The item listener's callbacks are empty, so taps and reload requests coming from the
        // adapter do nothing.
        mAdapter = OutflowDetailAdapter(Support(SimpleImageLoad<String>(this), ItemListener()))
        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.adapter = mAdapter
        // Loads the first page at startup while pageNo is still at its initial 1, so the result
        // replaces the list rather than being appended to it.
        getAccountList()
    }

    override fun injectListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this)
    }


    /**
     * 支出详情列表
     */
    private fun getAccountList() {
        // The start time is a fixed early date and the end is the current time, so each request
        // covers all records up to now. Only pageNo changes between calls.
        val accountRecordReq = AccountRecordReq(recordType = "14", queryType = 1, endTime = DateUtils.instance.getNowDateTime(), startTime = "1990-01-01 10:10:10", pageNo = pageNo, pageSize = pageSize)
        ApiCreate.createIicService(ApiService::class.java)
            .getAccountRecordPage(accountRecordReq)
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<AccountRecordListEntity>(compositeDisposable) {
                override fun onData(t: AccountRecordListEntity) {
                    val accountRecordList = t.accountRecordList
                    // Later pages pass false to setData and the first page passes true. An empty
                    // page calls setNoMoreData(true) in both branches, but only an empty first page also shows
                    // the empty state.
                    if (pageNo != 1) {
                        mSmartRefreshLayout.finishLoadMore()
                        if (accountRecordList.isNullOrEmpty()) {
                            mSmartRefreshLayout.setNoMoreData(true)
                        } else {
                            val dataList = ArrayList<OutflowDetailWrapper.OutflowDetail>(accountRecordList.size)
                            for (item in accountRecordList) {
                                dataList.add(OutflowDetailWrapper.OutflowDetail(item))
                            }
                            mAdapter.setData(dataList, false)
                        }
                    } else {
                        mSmartRefreshLayout.finishRefresh()
                        if (accountRecordList.isNullOrEmpty()) {
                            mAdapter.showEmpty()
                            mSmartRefreshLayout.setNoMoreData(true)
                        } else {
                            // Only a non-empty first page calls setNoMoreData(false).
                            mSmartRefreshLayout.setNoMoreData(false)
                            val dataList = ArrayList<OutflowDetailWrapper.OutflowDetail>(accountRecordList.size)
                            for (item in accountRecordList) {
                                dataList.add(OutflowDetailWrapper.OutflowDetail(item))
                            }
                            mAdapter.setData(dataList, true)
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // A failed first page shows the error inside the list. A failed later page
                    // raises a toast, steps pageNo back and does not touch the adapter here.
                    if (pageNo == 1) {
                        mSmartRefreshLayout.finishRefresh()
                        mAdapter.showError(apiThrowable.message)
                    } else {
                        mSmartRefreshLayout.finishLoadMore()
                        // Stepping back makes the next load-more ask for the same page again. For
                        // example, a failure on page 3 leaves pageNo at 2, and the next gesture
                        // raises it to 3 again.
                        pageNo--
                        ToastHelper.showShort(apiThrowable.message)
                    }
                }
            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // pageNo is raised before the request, so the callbacks see the page being loaded. For
        // example, after page 1 this asks for page 2 and appends it.
        pageNo++
        getAccountList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes onData replace the adapter's data and clear the no-more-data flag
        // when records come back.
        pageNo = 1
        getAccountList()
    }

    class ItemListener : ItemEventListener {
        override fun itemClick(view: View, position: Int) {

        }

        override fun reload() {

        }

    }
}
