package com.quatetix.centre.ui.order

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api2.AuroraApi
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import app.centre.order.CentreOrderViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.centre.ui.order.CentreOrderWrapper.CentreOrderVisitable
import com.quatetix.centre.ui.order.detail.OrderWaitEvaluateDetailActivity
import com.quatetix.centre.ui.order.detail.OrderWaitSureDetailActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.OrderListEntity
import com.quatetix.common.entity.req.OrdersReq

/**
 * The tabs of CentreOrderActivity that the tree lacks (all, wait pay, wait confirm, after-sale):
 * one page of orders of the tab's statuses a request, in the way of CentreOrderWaitSendFragment;
 * a row of an order to pay, send, receive, evaluate or in after-sale opens its detail screen.
 */
abstract class CentreOrderStatusFragment(private val statuses: List<Int>?) :
    SmartRefreshFragment<CentreOrderVisitable, CentreOrderViewModel>() {

    override fun initLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): Nothing? = null

    override fun setAdapter(support: Support): CentreOrderAdapter = CentreOrderAdapter(support)

    override fun providerVMClass(): Class<CentreOrderViewModel> = CentreOrderViewModel::class.java

    override fun injectListener() {}

    // The tab in view reloads when an order changes elsewhere (paid, cancelled, received ...).
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (userVisibleHint) autoRefresh()
        }
    }

    // The words searched on CentreOrderSearchActivity, whose view model the list in its layout shares
    private var search: String? = null

    override fun bindLiveData() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter("REFRESH_ORDER"))
        viewModel.subscribeSearch().observe(this, Observer { search = it; autoRefresh() })
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun requestList(index: Int) {
        ApiCreate.createIicService(AuroraApi::class.java)
            .getOrderList(OrdersReq(orderStatus = statuses, orderTypes = listOf(1), pageNo = index, productSkuName = search))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<OrderListEntity>(requireCompositeDisposable()) {
                override fun onData(t: OrderListEntity) {
                    val orders = t.orders
                    when {
                        !orders.isNullOrEmpty() -> setData(orders.map { CentreOrderWrapper.CentreOrder(it) }, index == 1)
                        index == 1 -> emptyWithDefaults()
                        else -> finishLoadMore()
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    decrementIndex()
                }
            })
    }

    override fun onItemClick(view: View, position: Int) {
        val order = list[position].entity() ?: return
        when (order.orderStatus) {
            1 -> ARouter.getInstance().build("/centre/OrderWaitPayDetailActivity").withString("ID", order.orderCode).navigation()
            2 -> ARouter.getInstance().build("/centre/OrderWaitSendDetailActivity").withString("ID", order.orderCode).navigation()
            3 -> openActivity(OrderWaitSureDetailActivity::class.java, Bundle().apply { putString("ID", order.orderCode) })
            4 -> openActivity(OrderWaitEvaluateDetailActivity::class.java, Bundle().apply { putString("ID", order.orderCode) })
            // After-sale orders show in the evaluate detail without its actions, as the credit orders do (TYPE 3)
            5 -> openActivity(OrderWaitEvaluateDetailActivity::class.java, Bundle().apply { putString("ID", order.orderCode); putInt("TYPE", 3) })
        }
    }
}

class CentreOrderFragment : CentreOrderStatusFragment(null)

class CentreOrderWaitPayFragment : CentreOrderStatusFragment(listOf(1))

class CentreOrderWaitSureFragment : CentreOrderStatusFragment(listOf(3))

class CentreOrderSaleServiceFragment : CentreOrderStatusFragment(listOf(5))
