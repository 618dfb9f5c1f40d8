/*
 * Shows a paged list of account records for a chosen time range, fetched ten per page into a
 * pull-to-refresh list. newInstance stores the range in the arguments, initConfigure reads it back
 * and finds the views, and requestData builds the adapter and loads the first page. The refresh,
 * load-more and adapter reload callbacks set pageNo and then call getAccountList. The same pageNo
 * drives the request and, when the response arrives, chooses between first-page and later-page
 * handling. resetLoading swaps in a new range and triggers a refresh.
 */
package app.account.log

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.AccountRecordListEntity
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountRecordReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi
import app.base.BaseFragment
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.ResourceIds
import app.square.wrapper2.IncomeMoneyWrapper
import app.util.ToastHelper
import square.adapter.service.IncomeMoneyAdapter

class IncomeMoneyFragment : BaseFragment(), OnRefreshLoadMoreListener {

    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: IncomeMoneyAdapter? = null
    /**
     * One-based page counter shared by the request and the response callbacks, so it must match
     * the page that is in flight.
     */
    private var pageNo: Int = 1
    /**
     * Set in initConfigure from the arguments and replaced by resetLoading; getAccountList reads
     * both time fields, so they must be set before it runs.
     */
    private lateinit var startTime: String
    private lateinit var endTime: String

    companion object {
        /**
         * The two argument keys must match those read in initConfigure.
         */
        fun newInstance(startTime: String, endTime: String): IncomeMoneyFragment {
            val args = Bundle()
            val fragment = IncomeMoneyFragment()
            args.putString("START_TIME", startTime)
            args.putString("END_TIME", endTime)
            fragment.arguments = args
            return fragment
        }
    }

    override fun bindLiveData() {

    }

    /**
     * Sends pageNum = pageNo with a page size of 10 and the current range as beginTime and
     * endTime.
     */
    private fun getAccountList() {
        ApiCreate.createIicService(AuroraApi::class.java).getAccountRecordPage(
            AccountRecordReq(
                null,
                AccountTypeEnum.CONTRACT_OPERATIONTEAM_CASH_SETTLEMENT_ACCOUNT.values.toString(),
                pageSize = 10,
                pageNum = pageNo,
                endTime = endTime,
                beginTime = startTime,
                userId = BaseConfig.getUserId(),
                changeType = 2
            )
        )
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<AccountRecordListEntity>(compositeDisposable) {
                override fun onData(t: AccountRecordListEntity) {
                    val beans = mutableListOf<IncomeMoneyWrapper.ListVisitable>()
                    t.accountRecordList?.forEach { bean ->
                        beans.add(IncomeMoneyWrapper.ListVisitable(bean))
                    }
                    // The flag is true only for the first page, for example page 1 gives true and
                    // page 3 gives false.
                    adapter?.addItems(beans, pageNo == 1)
                    if (pageNo == 1) {
                        refreshLayout?.finishRefresh()
                    } else {
                        refreshLayout?.finishLoadMore()
                    }
                }

                // A first-page failure puts the error message into the list. A later failure
                // undoes the increment from onLoadMore: if load-more raised pageNo from 2 to 3, it
                // drops back to 2, so the next attempt asks for page 3 again.
                override fun onFailure(apiThrowable: ApiException) {
                    if (pageNo == 1) {
                        refreshLayout?.finishRefresh()
                        adapter?.addItem(apiThrowable.message)
                    } else {
                        refreshLayout?.finishLoadMore()
                        pageNo--
                        ToastHelper.showShort(apiThrowable.message)
                    }
                }

            })
    }


    override fun requestData() {
        // The views are found in initConfigure, so that call must come first or these non-null
        // assertions throw.
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        adapter = IncomeMoneyAdapter(Support(SimpleImageLoad<String>(this), object : ItemEventListener {
            // Resets pageNo to 1 before fetching, so the response takes the first-page branch.
            override fun reload() {
                adapter?.reload()
                pageNo = 1
                getAccountList()
            }

            override fun itemClick(v: View, position: Int) {

            }

        }))
        recyclerView!!.adapter = adapter
        getAccountList()
    }

    override fun injectListener() {
        // The fragment handles both pull-to-refresh and load-more.
        refreshLayout!!.setOnRefreshLoadMoreListener(this)
    }

    override fun setLayoutId(): Int {
        return ResourceIds.layout.layout_smart_refresh
    }

    fun doSearch() {
        // Starts a refresh on the layout, which reaches onRefresh through the listener registered
        // in injectListener.
        refreshLayout?.autoRefresh()
    }

    // The form IncomeLogFragment's query button calls, with the range it shows
    fun resetLoading(startTime: String, endTime: String) {
        this.startTime = startTime
        this.endTime = endTime
        doSearch()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, so getAccountList asks for the next page.
        pageNo++
        getAccountList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        getAccountList()
    }

    override fun initConfigure(rootView: View) {
        startTime = arguments?.getString("START_TIME") ?: ""
        endTime = arguments?.getString("END_TIME") ?: ""
        refreshLayout = rootView.findViewById(ResourceIds.id.smartRefreshLayout)
        recyclerView = rootView.findViewById(ResourceIds.id.recyclerView)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
