/*
 * Fetches account records one page at a time and shows each record as a ConsumeVisitable item. The
 * filter arrives from the activity-scoped AccountViewModel. Its LiveData observer copies the
 * keyword and time range into fields and then calls resolveViewModelClass. requestList sends
 * nothing while the keyword is null or empty. Otherwise it follows the same paging rules: page 1
 * shows the empty state or loads the first page, a later page appends or ends load-more, and a
 * failure posts the error and steps the page counter back.
 */
package com.quatetix.centre.ui.account.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.AccountParamsHelper
import app.billing.ui.AccountViewModel
import app.billing.detail.BillingDetailWrapper.BillingDetailVisitable
import app.billing.detail.BillingDetailWrapper.ConsumeVisitable
import app.api2.AuroraApi as ApiService
import com.quatetix.common.entity.AccountRecordListEntity
import com.quatetix.common.entity.req.AccountRecordReq
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.billing.detail.BillingDetailAdapter as BillingAdapter
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.SmartRefreshFragment

class RechargeLogFragment : SmartRefreshFragment<BillingDetailVisitable, AccountViewModel>(0, true) {
  /**
   * Keyword from the filter, sent as transcode; while it is null or empty, no request is made.
   */
  private var accountType: String? = null
  /**
   * The time bounds are copied from the filter as they are and may be null.
   */
  private var endTime: String? = null
  private var startTime: String? = null

  override fun initLayoutManager(): LinearLayoutManager {
    return LinearLayoutManager(requireContext())
  }

  override fun providerVMClass(): Class<AccountViewModel> {
    return AccountViewModel::class.java
  }

  override fun injectListener() {

  }

  override fun setAdapter(support: Support): AbsBaseAdapter<BillingDetailVisitable, AbsWrapper.BaseViewHolder> {
    return BillingAdapter(support)
  }

  override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? {
    return null
  }

  override fun onItemClick(view: View, position: Int) {
    val builder = Bundle()
    builder.putString("ID", mAdapter.mList[position].getId())
  }

  override fun bindLiveData() {
    setSingleLoad(true)
    // reload the list whenever the filter parameters change
    ViewModelProviders.of(requireActivity()).get(AccountViewModel::class.java).subscribeAccountTimeFrame()
        .observe(this, Observer<AccountParamsHelper> {
          accountType = it.keyword
          startTime = it.startTime
          endTime = it.endTime
          resolveViewModelClass()
        })
  }

  init {
    // The first page is numbered 1, matching the index == 1 check in onData.
    setPage(1)
  }

  override fun requestList(index: Int) {
    // takeIf yields null for a null or empty keyword, which skips run entirely; for example, a
    // keyword of "" makes no request and leaves the list as it was.
    accountType.takeIf { !it.isNullOrEmpty() }?.run {
      ApiCreate.createIicService(ApiService::class.java)
          .getAccountRecordPage(
              AccountRecordReq(
                  transcode = accountType!!,
                  endTime = endTime,
                  startTime = startTime,
                  pageno = index
              )
          )
          .compose(RxSchedulers.ApiSchedulers.ioMain())
          .subscribe(object : ResponseDataObserver<AccountRecordListEntity>(compositeDisposable) {
            override fun onData(t: AccountRecordListEntity) {
              val dataSource = t.accountRecordList
              if (index == 1) {
                // isNullOrEmpty covers both a missing accountRecordList and an empty one.
                if (dataSource.isNullOrEmpty()) {
                  emptyWithDefaults()
                } else {
                  val list = mutableListOf<BillingDetailVisitable>()
                  dataSource.forEach {
                    // Every record maps to ConsumeVisitable, whatever its content.
                    val visitable = ConsumeVisitable(it)
                    list.add(visitable)
                  }
                  setData(list, true)
                }
              } else {
                if (dataSource.isNullOrEmpty()) {
                  finishLoadMore()
                } else {
                  val list = mutableListOf<BillingDetailVisitable>()
                  dataSource.forEach {
                    val visitable = ConsumeVisitable(it)
                    list.add(visitable)
                  }
                  setData(list, false)
                }
              }
            }

            override fun onFailure(apiThrowable: ApiException) {
              postError(apiThrowable.message)
              // Steps the page counter back after the error has been posted.
              decrementIndex()
            }
          })
    }
  }
}
