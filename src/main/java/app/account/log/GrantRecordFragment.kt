/*
 * Shows a paged list of account records with pull-to-refresh and load-more driven by a
 * SmartRefreshLayout. initConfigure finds the views, bindLiveData builds the adapter and requests
 * page 1, and injectListener routes the layout's callbacks back here. Each callback adjusts the
 * shared pageNo and calls getAccountList. Its response handlers read pageNo again to choose which
 * indicator to close and how to report errors.
 */
package app.account.log

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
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
import square.adapter.service.GrantRecordAdapter
import app.square.wrapper2.GrantRecordWrapper

class GrantRecordFragment : BaseFragment(), OnRefreshLoadMoreListener {

    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: GrantRecordAdapter
    /**
     * One-based page of the latest request, where 1 means loading from the start and higher values
     * mean load-more.
     */
    private var pageNo = 1

    override fun setLayoutId(): Int = R.layout.layout_smart_refresh

    override fun initConfigure(view: View) {
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout)
        mRecyclerView = view.findViewById(R.id.recyclerView)
    }

    override fun bindLiveData() {
        // Needs initConfigure to have run first, because reading the lateinit views before then
        // throws.
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        // The listener's reload resets to page 1 and refetches, which lets the adapter start a
        // fresh first-page load, while item clicks are ignored.
        mAdapter =
            GrantRecordAdapter(Support(SimpleImageLoad<String>(this), object : ItemEventListener {
                override fun reload() {
                    pageNo = 1
                    getAccountList()
                }

                override fun itemClick(view: View, position: Int) {}
            }))
        mRecyclerView.adapter = mAdapter
        getAccountList()
    }

    override fun injectListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this)
    }

    override fun requestData() {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances before fetching, and onFailure undoes this so a failed page is requested again
        // on the next load-more.
        pageNo += 1
        getAccountList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNo = 1
        getAccountList()
    }

    private fun getAccountList() {
        // Requests ten records of record type 1 per page over a fixed, very wide time window, with
        // the subscription tracked by the fragment's composite disposable.
        ApiCreate.createIicService(ApiService::class.java).getAccountRecordPage(
            AccountRecordReq(
                accountType = AccountTypeEnum.CONTRACT_OPERATIONTEAM_CASH_SETTLEMENT_ACCOUNT.values.toString(),
                channelId = BaseConfig.versionName,
                recordType = 1,
                endTime = "2100-01-01 01:01:01",
                startTime = "1900-01-01 01:01:01",
                pageNo = pageNo,
                pageSize = 10
            )
        ).compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<AccountRecordListEntity>(getCompositeDisposable()) {
                override fun onData(t: AccountRecordListEntity) {
                    val recordWrapperList: MutableList<GrantRecordWrapper.GrantRecord> = mutableListOf()
                    // A null record list adds nothing, but the empty list is still passed on and
                    // the indicator still closes.
                    t.accountRecordList?.forEach { accountRecordWrapper ->
                        val grantRecord = GrantRecordWrapper.GrantRecord(accountRecordWrapper)
                        recordWrapperList.add(grantRecord)
                    }
                    // The second argument is true only on page 1, so after two load-mores pageNo
                    // is 3, the flag is false and finishLoadMore runs.
                    mAdapter.addItems(recordWrapperList, pageNo == 1)
                    if (pageNo == 1) mSmartRefreshLayout.finishRefresh() else mSmartRefreshLayout.finishLoadMore()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // A first-page failure hands the message to the adapter as an item, while a
                    // later page rolls pageNo back and shows a toast, so a failed page 3 leaves
                    // pageNo at 2.
                    if (pageNo == 1) {
                        mSmartRefreshLayout.finishRefresh()
                        mAdapter.addItem(apiThrowable.message)
                    } else {
                        mSmartRefreshLayout.finishLoadMore()
                        pageNo -= 1
                        ToastHelper.showShort(apiThrowable.message)
                    }
                }
            })
    }

    companion object {
        fun newInstance(): Fragment {
            return GrantRecordFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
