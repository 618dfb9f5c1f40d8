/*
 * Opens an account record list: create puts the type, extra identify, member number and time
 * window into the new fragment's arguments, and AccountRecordListFragment reads them back for each
 * page it requests. requestList posts them with the page number to getAccountRecordPage and wraps
 * each returned record as an AccountLog row. It then hands the SmartRefreshFragment base the rows,
 * the empty state, the end of paging or the error.
 */
package app.account.log

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.wrapper2.AccountLogWrapper
import app.supply.api.SupplyAccountApi
import app.util.FormUtils
import com.quatetix.common.entity.square.supply.TreatyDetailEntity
import square.adapter.service.AccountLogAdapter

/**
 * Builds the record list that AccountLogFragment shows under its time filter.
 */
object LogFragmentFactory {

    fun create(type: Int, params: String?, memberNo: String?, beginTime: String, endTime: String): Fragment =
        AccountRecordListFragment().apply {
            // The five keys written here are the ones accountType and requestList read back. A key
            // spelled differently on one side reads as 0 or an empty string, with no error.
            arguments = Bundle().apply {
                putInt("TYPE", type)
                putString("PARAMS", params)
                putString("MEMBER_NO", memberNo)
                putString("START_TIME", beginTime)
                putString("END_TIME", endTime)
            }
        }
}

/**
 * One account's records (its type, member and extra identify) from the start to the end time, ten
 * a page.
 */
class AccountRecordListFragment :
    SmartRefreshFragment<AccountLogWrapper.ListVisitable, BaseViewModel>(isSingleLoad = true) {

    /**
     * A getter, so the arguments are read again on each access. It is 0 when the fragment has no
     * arguments.
     */
    private val accountType get() = arguments?.getInt("TYPE") ?: 0

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initLayoutManager() = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): Nothing? = null

    override fun setAdapter(support: Support) = AccountLogAdapter(support, accountType)

    override fun injectListener() {
    }

    override fun bindLiveData() {
    }

    override fun requestList(index: Int) {
        val map = mutableMapOf<String, Any>()
        map["memberNo"] = arguments?.getString("MEMBER_NO") ?: ""
        map["accountType"] = accountType
        map["accountExtraIdentify"] = arguments?.getString("PARAMS") ?: ""
        map["startTime"] = arguments?.getString("START_TIME") ?: ""
        map["endTime"] = arguments?.getString("END_TIME") ?: ""
        map["pageNo"] = index
        map["pageSize"] = 10
        ApiCreate.createIicService(SupplyAccountApi::class.java)
            .getAccountRecordPage(FormUtils.getRequestBody(map))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<TreatyDetailEntity>(requireCompositeDisposable()) {
                override fun onData(t: TreatyDetailEntity) {
                    val list = t.accountRecordList
                    when {
                        // Example: page 1 with records replaces the rows, because index == 1
                        // passes true, while page 2 with records appends them. An empty page 1
                        // shows the empty state, and an empty later page only ends the load-more.
                        !list.isNullOrEmpty() -> setData(list.map { AccountLogWrapper.AccountLog(it) }, index == 1)
                        index == 1 -> emptyWithDefaults()
                        else -> finishLoadMore()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    decrementIndex()
                    postError(apiThrowable.message)
                }
            })
    }
}
