/*
 * Pages through orders matching fixed status filters and shows them as CentreOrderWaitEvaluate
 * items. requestList fetches one page by index and hands the mapped orders to the base class's
 * setData. It ends load-more or shows the empty state when a page has no orders. A local
 * REFRESH_ORDER broadcast reloads the list only while this tab is visible. The receiver is
 * registered in injectListener and unregistered in onDestroy. Clicks on an order or on one of its
 * products route to the evaluation screen or to a detail screen.
 */
package com.quatetix.centre.ui.order

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import com.quatetix.centre.ui.order.CentreOrderWrapper.CentreOrderVisitable
import com.quatetix.centre.ui.order.CentreOrderWrapper.CentreOrderWaitEvaluate
import com.quatetix.centre.ui.order.detail.OrderStoreToDetailActivity
import com.quatetix.centre.ui.order.detail.OrderWaitEvaluateDetailActivity
import app.api.ApiCreate
import com.quatetix.common.entity.OrderListEntity
import com.quatetix.common.entity.OrderProduct
import com.quatetix.common.entity.req.OrdersReq
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ItemCallback
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.api2.AuroraApi
import app.base.SmartRefreshFragment
import app.centre.order.CentreOrderViewModel
import app.centre.order.OrderProductListAdapter

/**
 * Implements both callback interfaces so the adapter can report clicks on whole orders (itemClick)
 * and on single products (onItemResult); setAdapter passes this for both.
 */
class CentreOrderWaitEvaluateFragment : SmartRefreshFragment<CentreOrderVisitable, CentreOrderViewModel>(), ListCallback, ItemCallback<OrderProduct> {
    init {
        // Starts the page counter at 1, which requestList treats as the first page.
        setPage(1)
    }

    override fun injectListener() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver, IntentFilter().apply {
            addAction("REFRESH_ORDER")
        })
    }

    /**
     * The index is the page number sent as pageNo, with constant orderStatus and evaluateStatus
     * filters.
     */
    override fun requestList(index: Int) {
        ApiCreate.create<AuroraApi>(AuroraApi::class.java)
                .getOrderList(
                        OrdersReq(orderStatus = listOf(4), evaluateStatus = listOf(1), pageNo = index)
                )
                .compose(RxSchedulers.io_main())
                .subscribe(object : ResponseDataObserver<OrderListEntity>(requireCompositeDisposable()) {
                    override fun onData(t: OrderListEntity) {
                        val orderList = t.orders
                        // Page 1 and later pages differ in their empty and data cases. An empty
                        // first page shows the default empty state, and a non-empty one calls
                        // setData with true. On a later page, for example page 3 with no orders,
                        // load-more is finished and setData is not called; otherwise setData gets
                        // false.
                        if (index != 1) {
                            when {
                                // orEmpty treats a null orders list as empty, so the !! in the
                                // else branch only runs on a non-null list.
                                orderList.orEmpty().isEmpty() -> finishLoadMore()
                                else -> setData(ArrayList(orderList!!.map { entity -> CentreOrderWaitEvaluate(entity) }), false)
                            }
                        } else {
                            when {
                                orderList.orEmpty().isEmpty() -> emptyWithDefaults()
                                else -> setData(ArrayList(orderList!!.map { entity -> CentreOrderWaitEvaluate(entity) }), true)
                            }
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        postError(apiThrowable.message)
                        decrementIndex()
                    }
                })
    }

    override fun itemClick(view: View, position: Int) {
        // The position indexes the base class's current list; if entity() is null the click does
        // nothing.
        getList()[position].entity()?.run {
            val id = view.id
            val bundle = Bundle().apply { putString("ID", orderCode) }
            // The action is chosen by the clicked view's id. The evaluate button sends all of the
            // order's products, skipping navigation when orderProducts is null. The shipment
            // button and any other view open detail screens that receive orderCode under ID.
            when (id) {
                R.id.atv_evaluate -> {
                    orderProducts?.let {
                        ARouter.getInstance()
                                .build("/centre/MultiPublishEvaluationActivity").withParcelableArrayList("PARAMS", ArrayList(it))
                                .navigation()
                    }
                }
                R.id.atv_evaluate_shipment -> launchActivity(OrderStoreToDetailActivity::class.java, bundle)
                else -> launchActivity(OrderWaitEvaluateDetailActivity::class.java, bundle)
            }
        }
    }

    override fun providerVMClass(): Class<CentreOrderViewModel> = CentreOrderViewModel::class.java

    override fun reload() {
        adapter.reload()
        resolveViewModelClass()
    }

    override fun setAdapter(support: Support): CentreOrderAdapter {
        // The inner product adapter gets this fragment as both its list and item callback.
        return CentreOrderAdapter(OrderProductListAdapter(SimpleImageLoad(this), this, this))
    }

    override fun bindLiveData() {}

    override fun initLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): Nothing? = null

    /**
     * Wraps the single product in a one-item list under the same PARAMS key as the order-level
     * evaluate button, so the target screen receives the same shape.
     */
    override fun onItemResult(entity: OrderProduct) {
        ARouter.getInstance()
                .build("/centre/MultiPublishEvaluationActivity")
                .withParcelableArrayList("PARAMS", arrayListOf(entity))
                .navigation()
    }

    override fun onDestroy() {
        println("--------->待评价 onDestroy")
        // Unregisters the receiver added in injectListener, before super.onDestroy runs.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroy()
    }

    /**
     * A property initialised at construction, so it exists by the time injectListener registers
     * it.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                when (action) {
                    "REFRESH_ORDER" -> if (userVisibleHint) {
                        resolveViewModelClass()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
