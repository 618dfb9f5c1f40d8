/*
 * Loads account records page by page for one account type and time range, and shows them in a
 * refreshable list. The arguments written by newInstance are copied into fields in onViewCreated,
 * before the base class setup runs. requestList sends a JSON body to getAccountRecordPage. Page 1
 * either replaces the list or shows the empty state, and later pages either append rows or end
 * loading more. A failed request steps the page index back and posts the error message.
 */
package app.evaluate.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api.BaseConfig
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.wrapper2.AccountLogWrapper
import app.supply.api.SupplyAccountApi
import app.util.FormUtils as DataUtils
import com.quatetix.common.entity.square.supply.AccountRecordEntity
import com.quatetix.common.entity.square.supply.TreatyDetailEntity
import square.adapter.service.AccountLogAdapter

class SupplyLogListFragment : SmartRefreshFragment<AccountLogWrapper.ListVisitable, BaseViewModel>(isSingleLoad = true) {
    /**
     * Sent as accountType in each request and passed to the adapter, so the query and the rows use
     * the same type.
     */
    private var accountType = 0
    private lateinit var startTime: String
    private lateinit var endTime: String

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    /**
     * startTime and endTime are lateinit, so they are assigned here, before super.onViewCreated,
     * so that any setup the base class runs later sees them set; missing arguments fall back to 0
     * and empty text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        accountType = arguments?.getInt("TYPE") ?: 0
        startTime = arguments?.getString("START_TIME") ?: ""
        endTime = arguments?.getString("END_TIME") ?: ""
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    /**
     * index goes straight into pageNo, pageSize is fixed at 10 and operationType at 0, and store
     * and province come from BaseConfig on each call.
     */
    override fun requestList(index: Int) {
        val mapJson: MutableMap<String, Any> = mutableMapOf()
        mapJson["memberNo"] = BaseConfig.storeName
        mapJson["accountType"] = accountType
        mapJson["accountExtraIdentify"] = BaseConfig.province
        mapJson["operationType"] = 0
        mapJson["startTime"] = startTime
        mapJson["endTime"] = endTime
        mapJson["pageNo"] = index
        mapJson["pageSize"] = 10

        ApiCreate.createIicService(SupplyAccountApi::class.java)
            .getAccountRecordPage(DataUtils.getRequestBody(mapJson))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<TreatyDetailEntity>(compositeDisposable()) {
                override fun onData(entity: TreatyDetailEntity) {
                    val redeemEntities: List<AccountRecordEntity>? = entity.accountRecordList
                    // Page 1 with records calls setData with true and with none shows the empty
                    // defaults. Any later page with no records only calls finishLoadMore and
                    // leaves the rows unchanged, and otherwise calls setData with false.
                    if (index == 1) {
                        if (redeemEntities != null && redeemEntities.isNotEmpty()) {
                            val items: MutableList<AccountLogWrapper.ListVisitable> = ArrayList(redeemEntities.size)
                            for (l in redeemEntities) {
                                items.add(AccountLogWrapper.AccountLog(l))
                            }
                            setData(items, true)
                        } else {
                            emptyWithDefaults()
                        }
                    } else {
                        if (redeemEntities == null || redeemEntities.isEmpty()) {
                            finishLoadMore()
                        } else {
                            val items: MutableList<AccountLogWrapper.ListVisitable> = ArrayList(redeemEntities.size)
                            for (l in redeemEntities) {
                                items.add(AccountLogWrapper.AccountLog(l))
                            }
                            setData(items, false)
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // The page index is stepped back before the error is posted, so the failed
                    // page number is not kept as loaded.
                    decrementIndex()
                    postError(apiThrowable.message)
                }
            })
    }

    override fun setAdapter(support: Support): AccountLogAdapter {
        return AccountLogAdapter(support, accountType)
    }

    /**
     * Returning null adds no divider between rows.
     */
    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun injectListener() {
    }

    override fun bindLiveData() {
    }

    companion object {
        /**
         * These keys must match the ones onViewCreated reads; the times are passed as the text the
         * parent showed.
         */
        fun newInstance(type: Int, startTime: String, endTime: String): SupplyLogListFragment {
            val args = Bundle()
            val fragment = SupplyLogListFragment()
            args.putInt("TYPE", type)
            args.putString("START_TIME", startTime)
            args.putString("END_TIME", endTime)
            fragment.arguments = args
            return fragment
        }
    }
}
