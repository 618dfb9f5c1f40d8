/*
 * Loads pages of account records for one operation type and time range and shows them through
 * SmartRefreshFragment with load-more enabled. onViewCreated reads the type and range from the
 * arguments, and every page request reuses them unchanged. requestList sends a request body built
 * from a map, and each record is wrapped as a TreatyDetail item. Page 1 either fills the list or
 * shows the empty state, while later pages either add rows or end load-more. A failure steps the
 * page index back and posts the error message.
 */
package app.evaluate.ui

import android.annotation.SuppressLint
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
import app.square.supply.adapter.TreatyDetailAdapter
import app.supply.api.SupplyAccountApi
import app.square.wrapper.supply.TreatyDetailWrapper
import app.util.FormUtils as DataUtils
import com.quatetix.common.entity.square.supply.TreatyDetailEntity

class TreatyDetailListFragment :
  SmartRefreshFragment<TreatyDetailWrapper.ListVisitable, BaseViewModel>(enableLoadMore = true) {
  /**
   * Sent as operationType and handed to the adapter; it is 0 without arguments.
   */
  private var tabType: Int = 0
  /**
   * Range strings are passed through as the parent formatted them, and are empty when missing.
   */
  private lateinit var startTime: String
  private lateinit var endTime: String
  
  companion object {
    fun newInstance(type: Int, startTime: String, endTime: String): TreatyDetailListFragment {
      return TreatyDetailListFragment().apply {
        arguments = Bundle().apply {
          putInt("TYPE", type)
          putString("START_TIME", startTime)
          putString("END_TIME", endTime)
        }
      }
    }
  }
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    tabType = arguments?.getInt("TYPE") ?: 0
    startTime = arguments?.getString("START_TIME") ?: ""
    endTime = arguments?.getString("END_TIME") ?: ""
    // The fields are set before super.onViewCreated runs, so any setAdapter or requestList call
    // the base makes during it sees them instead of an uninitialised lateinit.
    super.onViewCreated(view, savedInstanceState)
  }
  
  override fun bindLiveData() {
    return
  }
  
  override fun providerVMClass(): Class<BaseViewModel> {
    return BaseViewModel::class.java
  }
  
  override fun onItemDecoration(context: Context): Nothing? {
    return null
  }
  
  override fun setAdapter(support: Support): TreatyDetailAdapter {
    // The adapter gets the type, so rows can be shown differently per tab.
    return TreatyDetailAdapter(support, tabType)
  }
  
  override fun initLayoutManager(): LinearLayoutManager {
    return LinearLayoutManager(requireContext())
  }
  
  
  override fun injectListener() {
    return
  }
  
  @SuppressLint("CheckResult")
  override fun requestList(index: Int) {
    val map = mutableMapOf<String, Any>()
    map["memberNo"] = BaseConfig.memberNo
    map["accountType"] = 4
    map["accountExtraIdentify"] = BaseConfig.businessId
    map["operationType"] = tabType
    map["startTime"] = startTime
    map["endTime"] = endTime
    // Page size is fixed at 10, so with index 3 the request asks for the third block of 10
    // records.
    map["pageNo"] = index
    map["pageSize"] = 10
    // The subscription is registered with compositeDisposable(), which ties it to the fragment's
    // disposables.
    ApiCreate.createIicService(SupplyAccountApi::class.java)
      .getAccountRecordPage(DataUtils.getRequestBody(map))
      .compose(RxSchedulers.ApiSchedulers.applySchedulers())
      .subscribe(object : ResponseDataObserver<TreatyDetailEntity>(compositeDisposable()) {
        override fun onData(accountEntity: TreatyDetailEntity) {
          val list = accountEntity.accountRecordList
          if (index != 1) {
            // An empty later page means there is nothing more to load, so load-more only finishes
            // and the rows already shown stay.
            if (list.isNullOrEmpty()) {
              finishLoadMore()
            } else {
              // setData gets false here and true on page 1, which is the only difference between
              // the two success paths.
              setData(
                list.mapTo(ArrayList(list.size)) { TreatyDetailWrapper.TreatyDetail(it) },
                false
              )
            }
          } else {
            if (list.isNullOrEmpty()) {
              // An empty or null first page shows the default empty view instead of a list.
              emptyWithDefaults()
            } else {
              setData(
                list.mapTo(ArrayList(list.size)) { TreatyDetailWrapper.TreatyDetail(it) },
                true
              )
            }
          }
        }
        
        override fun onFailure(apiThrowable: ApiException) {
          // The index steps back before the message is posted, so the failed page is not counted
          // as loaded.
          decrementIndex()
          postError(apiThrowable.message)
        }
      })
  }
}
