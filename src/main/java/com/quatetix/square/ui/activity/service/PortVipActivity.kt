/*
 * Shows a paged, searchable list of consumer port entries, fetched from ShopService 20 rows at a
 * time. The field index is shared state: refresh and search edits reset it to 1, load-more raises
 * it, and getPortList reads it twice (once to build the request, and again when the reply arrives
 * to choose between the refresh and load-more paths). Views are looked up in initConfig and the
 * adapter is built in bindData. Both are lateinit, so both must be assigned before any reply or
 * refresh callback uses them.
 */
package com.quatetix.square.ui.activity.service

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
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
import com.quatetix.common.entity.shopcart.req.PortListReq
import com.quatetix.common.entity.shopcart.res.ConsumerPortRes
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import com.quatetix.square.adapter.service.PortVipAdapter
import app.square.wrapper2.PortVipWrapper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.jaeger.library.StatusBarUtil

class PortVipActivity : BaseActivity(), OnRefreshLoadMoreListener {

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: PortVipAdapter

    /**
     * Page number sent as pageIndex, starting at 1. It is read again inside the observer rather
     * than captured with the request, so a change made before the reply arrives alters how that
     * reply is handled.
     */
    private var index = 1

    override fun setContentId(): Int = R.layout.activity_port_vip

    private fun getPortList() {
        // Each call reads the current search text and index. For example, after two load-mores
        // index is 3, so the request asks for page 3 with pageSize 20 and the box's current text.
        ApiCreate.createIicService(ShopService::class.java)
            .getConsumerPortList(PortListReq(pageIndex = index, pageSize = 20, search = findViewById<AppCompatEditText>(R.id.search).text.toString()))
            .compose(RxSchedulers.ApiSchedulers.ioToMain())
            .subscribe(object : ResponseDataObserver<ConsumerPortRes>(compositeDisposable) {
                override fun onData(t: ConsumerPortRes) {
                    val data = arrayListOf<PortVipWrapper.PortVip>()
                    // A null list yields an empty data list rather than an error. It still reaches
                    // updateData, whose flag is true only for page 1.
                    t.consumerInfoDTOList?.forEach { data.add(PortVipWrapper.PortVip(it)) }
                    mAdapter.updateData(data, index == 1)
                    // The spinner to stop is chosen from index, matching whichever of onRefresh or
                    // onLoadMore set it.
                    if (index == 1) {
                        mSmartRefreshLayout.finishRefresh()
                    } else {
                        mSmartRefreshLayout.finishLoadMore()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // A failure on page 1 is shown inside the adapter. A failure on a later page
                    // raises a toast and steps index back so that page is requested again.
                    if (index == 1) {
                        mSmartRefreshLayout.finishRefresh()
                        mAdapter.showError(apiThrowable.message)
                    } else {
                        mSmartRefreshLayout.finishLoadMore()
                        index -= 1
                        ToastHelper.showShort(apiThrowable.message)
                    }
                }
            })
    }

    /**
     * Builds the adapter with a Glide-backed image loader, then attaches it with a vertical layout
     * manager. It fetches with the initial index of 1, so the first load takes the page-1 path.
     */
    override fun bindData() {
        mAdapter = PortVipAdapter(Support(SimpleImageLoad<String>(this), object :
            ItemEventListener {
            override fun itemClick(view: View, position: Int) {

            }

            override fun reload() {

            }

        }))
        mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.adapter = mAdapter
        getPortList()
    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        GradientNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.port_vip)
            .build()
        // Assigns the lateinit views used by getPortList and its observer; reading them earlier
        // throws UninitializedPropertyAccessException.
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout)
        mRecyclerView = findViewById(R.id.recyclerView)
    }

    override fun injectListener() {
        findViewById<AppCompatEditText>(R.id.search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Any text change restarts at page 1, so a reply that arrives next is handled as a
                // first page even when this auto refresh is ignored.
                index = 1
                mSmartRefreshLayout.autoRefresh()
            }

        })
        // The activity handles both gestures through onRefresh and onLoadMore, and autoRefresh
        // from the search watcher arrives at onRefresh.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances before the request, for example from 2 to 3; the observer's failure path lowers
        // it again.
        index += 1
        getPortList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        index = 1
        getPortList()
    }
}
