/*
 * Lists the wait-send orders (one fixed status) and sends taps on them to the detail, store-pickup
 * or after-sale screens. The refresh base class calls requestList with a page index, and the
 * response is wrapped as OrderWaitSend items. A local REFRESH_ORDER broadcast triggers autoRefresh
 * while the tab is visible. It is registered in bindLiveData and unregistered in onDestroy. Taps
 * on whole orders come in through itemClick, and taps on single products come in through
 * onItemResult from the nested product adapter.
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
import com.quatetix.centre.R
import com.quatetix.centre.ui.order.CentreOrderWrapper.CentreOrderVisitable
import com.quatetix.centre.ui.order.detail.OrderStoreToDetailActivity
import com.quatetix.centre.ui.order.detail.OrderWaitSendDetailActivity
import com.quatetix.centre.ui.order.refundservice.SelectServiceTypeActivity
import com.quatetix.centre.ui.order.refundservice.SelectServiceTypeListActivity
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
import app.api2.AuroraApi as ApiService
import app.base.SmartRefreshFragment
import app.centre.order.CentreOrderViewModel
import app.centre.order.OrderProductListAdapter

class CentreOrderWaitSendFragment :
    SmartRefreshFragment<CentreOrderVisitable, CentreOrderViewModel>(), ListCallback, ItemCallback<OrderProduct> {

    init {
        // Paging starts at 1, the value that requestList treats as the first page.
        setPage(1)
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app process reach
     * it, and any action other than REFRESH_ORDER is ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "REFRESH_ORDER" -> {
                    // Only the tab the user can see refreshes straight away; hidden tabs ignore
                    // the broadcast and keep their current list.
                    if (userVisibleHint) {
                        autoRefresh()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        println("--------->待发货onDestroy")
        // Pairs with the registration in bindLiveData so the receiver does not stay attached after
        // the fragment is destroyed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun reload() {
        adapter.reload()
        autoRefresh()
    }

    override fun initLayoutManager(): LinearLayoutManager = LinearLayoutManager(requireContext())

    override fun onItemDecoration(context: Context): Nothing? = null

    /**
     * The support argument is unused; the nested product adapter gets this fragment twice, as both
     * the ListCallback and the ItemCallback, so callbacks from both interfaces come back here.
     */
    override fun setAdapter(support: Support): CentreOrderAdapter =
        CentreOrderAdapter(OrderProductListAdapter(SimpleImageLoad(this), this, this))

    override fun injectListener() {

    }

    override fun requestList(index: Int) {
        println("--------------->CentreOrderWaitSendFragment")
        val service = ApiCreate.createIicService(ApiService::class.java)
        val productIds: MutableList<Int>? = null// 商品id列表
        // Fixed filters: only status 2 and order type 1 are requested, with no product-id or
        // order-code filter.
        val statuses = listOf(2)// 状态数组
        val orderCodes: MutableList<String>? = null// 订单code列表

        val orderTypes = listOf(1)
        val ordersReq = OrdersReq(productIds, statuses, orderCodes, orderTypes, index)
        service.getOrderList(ordersReq).compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<OrderListEntity>(requireCompositeDisposable()) {
                override fun onData(t: OrderListEntity) {
                    val orders = t.orders
                    // Page 1 replaces the list (true) or shows the empty state, and later pages
                    // append (false) or end load-more. For example, index 1 with no orders shows
                    // the empty view, while index 3 with five orders appends five OrderWaitSend
                    // items.
                    if (index != 1) {
                        if (orders.isNullOrEmpty()) {
                            finishLoadMore()
                        } else {
                            setData(orders.map { CentreOrderWrapper.OrderWaitSend(it) }, false)
                        }
                    } else {
                        if (orders.isNullOrEmpty()) {
                            emptyWithDefaults()
                        } else {
                            setData(orders.map { CentreOrderWrapper.OrderWaitSend(it) }, true)
                        }
                    }
                }

                // Only the message is posted and decrementIndex is called; items already shown
                // stay in the list.
                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    decrementIndex()
                }
            })

    }

    override fun itemClick(view: View, position: Int) {
        val bundle = Bundle()
        // If entity() returns null the tap does nothing; otherwise the tapped view's id picks the
        // target screen.
        list[position].entity()?.run {
            when (view.id) {
                R.id.atv_application_drawback -> {//申请售后
                    // An after-sale request passes every product of the order as a parcelable list
                    // under PARAMS.
                    bundle.putParcelableArrayList("PARAMS", ArrayList(orderProducts))
                    openActivity(SelectServiceTypeListActivity::class.java, bundle)
                }
                R.id.atv_shipment, R.id.atv_sure_lab_store -> {//店铺自取 商家配送
                    bundle.putString("ID", orderCode)
                    openActivity(OrderStoreToDetailActivity::class.java, bundle)
                }
                else -> {//订单详情
                    bundle.putString("ID", orderCode)
                    openActivity(OrderWaitSendDetailActivity::class.java, bundle)
                }
            }
        }
    }

    override fun providerVMClass(): Class<CentreOrderViewModel> = CentreOrderViewModel::class.java
    /**
     * A single product's tap opens the service-type screen with that product under PARAMS and its
     * orderStatus under REFUND_TYPE.
     */
    override fun onItemResult(entity: OrderProduct) {
        val bundle = Bundle()
        bundle.putParcelable("PARAMS", entity)
        bundle.putInt("REFUND_TYPE", entity.orderStatus)
        openActivity(SelectServiceTypeActivity::class.java, bundle)
    }

    override fun bindLiveData() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        val intentFilter = IntentFilter()
        // This is the only place the receiver is registered, so it must run before the unregister
        // in onDestroy.
        intentFilter.addAction("REFRESH_ORDER")
        localBroadcastManager.registerReceiver(receiver, intentFilter)
    }
}
