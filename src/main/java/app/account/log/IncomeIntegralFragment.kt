/*
 * Shows a paged list of account records limited to a start and end time, with pull-to-refresh and
 * load-more driven by a SmartRefreshLayout. The range first comes from the fragment arguments and
 * can later be replaced through doSearch, which triggers a refresh of page 1. Refresh and
 * load-more callbacks adjust the shared pageNo and call getAccountList. Its handlers read pageNo
 * again to choose which indicator to close and how to handle errors.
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
import app.api2.AuroraApi as ApiService
import app.api.BaseConfig
import app.base.BaseFragment
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.ToastHelper
import com.quatetix.square.R
import square.adapter.service.IncomeIntegralAdapter
import app.square.wrapper2.IncomeIntegralWrapper

class IncomeIntegralFragment : BaseFragment(), OnRefreshLoadMoreListener {

    private var mSmartRefreshLayout: SmartRefreshLayout? = null
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: IncomeIntegralAdapter? = null
    private var pageNo = 1
    /**
     * Read from arguments in initConfigure and overwritten by doSearch, with getAccountList
     * sending whatever value is current, so later load-more pages keep the same range.
     */
    private lateinit var startTime: String
    private lateinit var endTime: String

    override fun setLayoutId(): Int = R.layout.layout_smart_refresh

    override fun initConfigure(view: View) {
        // The keys match those written by newInstance, and a missing bundle or key falls back to
        // an empty string.
        startTime = arguments?.getString("START_TIME") ?: ""
        endTime = arguments?.getString("END_TIME") ?: ""
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout)
        mRecyclerView = view.findViewById(R.id.recyclerView)
    }

    override fun bindLiveData() {
        // The !! calls need initConfigure to have run first, because the views start as null.
        mRecyclerView!!.layoutManager = LinearLayoutManager(context)
        mRecyclerView!!.itemAnimator = DefaultItemAnimator()
        mAdapter = IncomeIntegralAdapter(Support(SimpleImageLoad<String>(this), object : ItemEventListener {
            // Unlike the grant record list, reload does nothing here, so only a pull-to-refresh or
            // doSearch reloads page 1.
            override fun reload() {}
            override fun itemClick(view: View, position: Int) {}
        }))
        mRecyclerView!!.adapter = mAdapter
        getAccountList()
    }

    fun doSearch(startTime: String, endTime: String) {
        // The null-safe call makes this do nothing until initConfigure has run. Otherwise
        // autoRefresh drives onRefresh, which resets pageNo to 1 and reloads with the given start
        // and end time.
        this.startTime = startTime
        this.endTime = endTime
        mSmartRefreshLayout?.autoRefresh()
    }

    override fun injectListener() {
        mSmartRefreshLayout!!.setOnRefreshLoadMoreListener(this)
    }

    override fun requestData() {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances before fetching, and a failed load-more steps it back again.
        pageNo += 1
        getAccountList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        getAccountList()
    }

    private fun getAccountList() {
        // Asks for ten records of record type 2 per page between startTime and endTime, with the
        // subscription tracked by the fragment's composite disposable.
        ApiCreate.createIicService(ApiService::class.java).getAccountRecordPage(
            AccountRecordReq(
                accountType = AccountTypeEnum.CONTRACT_OPERATIONTEAM_CERTIFICATE_RECEIPT_ACCOUNT.values.toString(),
                channelId = BaseConfig.versionName,
                recordType = 2,
                endTime = endTime,
                startTime = startTime,
                pageNo = pageNo,
                pageSize = 10
            )
        ).compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<AccountRecordListEntity>(getCompositeDisposable()) {
                override fun onData(t: AccountRecordListEntity) {
                    val recordWrapperList: MutableList<IncomeIntegralWrapper.IncomeIntegral> = mutableListOf()
                    t.accountRecordList?.forEach { accountRecordWrapper ->
                        val incomeIntegral = IncomeIntegralWrapper.IncomeIntegral(accountRecordWrapper)
                        recordWrapperList.add(incomeIntegral)
                    }
                    // The null-safe calls skip these updates while the fields are still null, and
                    // the flag is true only for page 1.
                    mAdapter?.addItems(recordWrapperList, pageNo == 1)
                    if (pageNo == 1) mSmartRefreshLayout?.finishRefresh() else mSmartRefreshLayout?.finishLoadMore()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // Page-one errors go to the adapter as an item, while a later page rolls
                    // pageNo back so the next load-more retries it, so a failed page 2 leaves
                    // pageNo at 1.
                    if (pageNo == 1) {
                        mSmartRefreshLayout?.finishRefresh()
                        mAdapter?.addItem(apiThrowable.message)
                    } else {
                        pageNo -= 1
                        mSmartRefreshLayout?.finishLoadMore()
                        ToastHelper.showShort(apiThrowable.message)
                    }
                }
            })
    }

    companion object {
        /**
         * Stores the range under the keys that initConfigure reads, so the very first request
         * already uses it.
         */
        fun newInstance(startTime : String, endTime : String): IncomeIntegralFragment {
            val fragment = IncomeIntegralFragment()
            val args = Bundle()
            args.putString("START_TIME",startTime)
            args.putString("END_TIME",endTime)
            fragment.arguments = args
            return fragment
        }
    }
}
