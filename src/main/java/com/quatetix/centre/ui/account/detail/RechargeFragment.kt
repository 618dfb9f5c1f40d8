/*
 * Fetches recharge orders one page at a time and turns each record into a list item for the
 * billing adapter. The order type comes from the fragment's "TYPE" argument, read in onCreate and
 * sent as ordertype. requestList(index) fetches page index. Its observer either shows the empty
 * state, loads the first page, appends a later page or ends load-more. A failed request posts the
 * error message and steps the page counter back. Tapping an item opens RechargeDetailActivity with
 * that item's id.
 */
package com.quatetix.centre.ui.account.detail

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.detail.BillingDetailWrapper.BillingDetailVisitable
import app.billing.detail.BillingDetailWrapper.RechargeAliPayVisitable
import app.billing.detail.BillingDetailWrapper.RechargeWeChatVisitable
import app.api2.AuroraApi as ApiService
import com.quatetix.common.entity.RechargeListEntity
import com.quatetix.common.entity.req.RechargeListReq
import app.api.ApiCreate
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.billing.detail.BillingDetailAdapter as BillingAdapter
import app.billing.detail.BillingViewModel
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.SmartRefreshFragment

class RechargeFragment : SmartRefreshFragment<BillingDetailVisitable, BillingViewModel>(1, true) {

  /**
   * Order type sent with every request; 0 until onCreate reads the "TYPE" argument.
   */
  var type = 0

  init {
    // The first page is numbered 1, which is the value onData treats as a fresh load (index == 1).
    setPage(1)
  }

  override fun initLayoutManager(): LinearLayoutManager {
    return LinearLayoutManager(requireContext())
  }

  override fun injectListener() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A fragment with no arguments bundle, or no "TYPE" entry, falls back to type 0.
    type = arguments?.getInt("TYPE") ?: 0
  }

  override fun bindLiveData() {
    setSingleLoad(true)
  }

  override fun setAdapter(support: Support): AbsBaseAdapter<BillingDetailVisitable, AbsWrapper.BaseViewHolder> {
    return BillingAdapter(support)
  }

  override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? {
    return null
  }

  override fun onItemClick(view: View, position: Int) {
    val builder = Bundle()
    // The position indexes mAdapter.mList directly, and the item's id travels under the "ID" key.
    builder.putString("ID", mAdapter.mList[position].getId())
    launchActivity(RechargeDetailActivity::class.java, builder)
  }

  override fun providerVMClass(): Class<BillingViewModel> {
    return BillingViewModel::class.java
  }

  override fun requestList(index: Int) {
    // The request carries the current type and the page number, and the subscription is added to
    // compositeDisposable.
    ApiCreate.createIicService(ApiService::class.java)
        .getRechargeOrderList(
            RechargeListReq(
                ordertype = type,
                pageno = index
            )
        )
        .compose(RxSchedulers.ApiSchedulers.ioMain())
        .subscribe(object :
            ResponseDataObserver<RechargeListEntity>(compositeDisposable) {
          override fun onData(t: RechargeListEntity) {
            val dataSource = t.recharges
            // Page 1 decides between the empty state and setData(list, true); later pages decide
            // between finishLoadMore() and setData(list, false).
            if (index == 1) {
              // isNullOrEmpty covers both a missing recharges list and an empty one.
              if (dataSource.isNullOrEmpty()) {
                emptyWithDefaults()
              } else {
                val list = mutableListOf<BillingDetailVisitable>()
                // For example, a payType of "1" becomes a RechargeAliPayVisitable, while "2" or
                // any other value falls through to RechargeWeChatVisitable.
                dataSource.forEach { entity ->
                  // pay type "1" gets its own item layout
                  val visitable = when (entity.payType) {
                    "1" -> RechargeAliPayVisitable(entity)
                    else -> RechargeWeChatVisitable(entity)
                  }
                  list.add(visitable)
                }
                setData(list, true)
              }
            } else {
              if (dataSource.isNullOrEmpty()) {
                finishLoadMore()
              } else {
                val list = mutableListOf<BillingDetailVisitable>()
                // Same mapping as the first-page branch, so a change to either must be made in
                // both.
                dataSource.forEach { entity ->
                  val visitable = when (entity.payType) {
                    "1" -> RechargeAliPayVisitable(entity)
                    else -> RechargeWeChatVisitable(entity)
                  }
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
