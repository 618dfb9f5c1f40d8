/*
 * Shows a paged list of credit-store orders for one order category, taken from the "PARAMS"
 * argument, and opens a detail screen chosen by order status when a row is tapped. requestList
 * builds a CreditOrderReq from the category, the page index and the optional search text, then
 * fetches it. Page 1 replaces the list and later pages append to it. Loading is held back while
 * isFirstSearch is false, which happens when "FLAG" is false, until postSearch is called. A local
 * broadcast receiver is registered in bindLiveData and unregistered in onDestroy, and it reacts to
 * refresh actions only while the fragment is visible.
 */
package com.quatetix.centre.ui.creditgrant.order

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatetix.centre.ui.order.CentreOrderAdapter
import com.quatetix.centre.ui.order.CentreOrderWrapper
import com.quatetix.centre.ui.order.detail.OrderWaitEvaluateDetailActivity
import com.quatetix.centre.ui.order.detail.OrderWaitPayDetailActivity
import com.quatetix.centre.ui.order.detail.OrderWaitSendDetailActivity
import com.quatetix.centre.ui.order.detail.OrderWaitSureDetailActivity
import app.api.ApiCreate
import com.quatetix.common.entity.CreditOrderEntity
import com.quatetix.common.entity.CreditOrderListEntity
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.CreditOrderReq
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.base.recycler.Support
import app.api2.AuroraApi as ApiService
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.util.PreferenceUtil

class CreditStoreOrderFragment :
    SmartRefreshFragment<CentreOrderWrapper.CentreOrderVisitable, BaseViewModel>(enableLoadMore = true) {

    /**
     * Read again from the arguments on every requestList call, so it always reflects "PARAMS".
     */
    private var mType: String? = null

    /**
     * Gates loading in requestList; nothing shown here ever sets it back to false, so once loading
     * is enabled it stays enabled.
     */
    private var isFirstSearch: Boolean = false

    /**
     * Search filter sent with every page, so load-more keeps the same search; null sends no name
     * filter.
     */
    private var productSkuName: String? = null

    companion object {

        /**
         * A flag of false creates a fragment that shows an empty list until postSearch is called.
         */
        fun newInstance(type: String, flag: Boolean = true): CreditStoreOrderFragment {
            val bundle = Bundle()
            bundle.putString("PARAMS", type)
            bundle.putBoolean("FLAG", flag)
            val fragment = CreditStoreOrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    init {
        // Starts paging at 1, which is the index that onData treats as a full replace.
        setPage(1)
    }

    /**
     * Forces loading on and reloads from page 1, so the search results replace the current rows
     * instead of being appended.
     */
    fun postSearch(search: String?) {
        productSkuName = search
        isFirstSearch = true
        requestList(1)
    }

    override fun bindLiveData() {
        // Action names must match what senders broadcast; onDestroy removes this registration.
        LocalBroadcastManager.getInstance(requireContext()).apply {
            registerReceiver(receiver, IntentFilter().apply {
                addAction("REFRESH_ORDER")
                addAction("REFRESH_BALANCE")
            })
        }
    }

    override fun injectListener() {}

    override fun requestList(index: Int) {
        if (!isFirstSearch) {
            // A missing "FLAG" counts as true, so the fragment loads on its first request.
            isFirstSearch = arguments!!.getBoolean("FLAG", true)
        }
        mType = arguments?.getString("PARAMS")
        // For example, newInstance("AWARD", false) clears and returns on the first request; after
        // postSearch("x"), page 1 loads filtered by "x".
        if (!isFirstSearch) {
            clearData()
            return
        }
        // "AURORA", "OPTIMIZATION" and "AWARD" each map to one zone, and only "AWARD" also limits
        // order states to 2, 3, 4 and 9. Any other value, null included, asks for both heaven
        // zones together.
        val req: CreditOrderReq = when (mType) {
            "AURORA" -> {
                CreditOrderReq(
                    zones = listOf(ZoneCodeEnum.CREDIT_AREA_AURORA_ORDER.zoneCode),
                    page = index,
                    productSkuName = productSkuName
                )
            }
            "OPTIMIZATION" -> {
                CreditOrderReq(
                    zones = listOf(ZoneCodeEnum.CREDIT_AREA_HEALTH_ORDER.zoneCode),
                    page = index,
                    productSkuName = productSkuName
                )
            }
            "AWARD" -> {
                CreditOrderReq(
                    zones = listOf(ZoneCodeEnum.CREDIT_AREA_RECEIVING_GIFTS.zoneCode),
                    states = listOf(2,3,4,9),
                    page = index,
                    productSkuName = productSkuName
                )
            }
            else -> {
                CreditOrderReq(
                    zones = listOf(
                        ZoneCodeEnum.CREDIT_AREA_HEAVEN_ORDER.zoneCode,
                        ZoneCodeEnum.CREDIT_AREA_HEAVEN_SUBSIDY_ORDER.zoneCode
                    ),
                    page = index,
                    productSkuName = productSkuName
                )
            }
        }

        // The subscription is tied to compositeDisposable, and the transformer applies the API
        // scheduler setup before results reach onData or onFailure.
        ApiCreate.createIicService(ApiService::class.java)
            .getCreditOrderList(req)
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<CreditOrderListEntity>(compositeDisposable) {

                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    // Runs for failures on any page, after the error message is posted.
                    decrementIndex()
                }

                override fun onData(t: CreditOrderListEntity) {
                    val orderList = t.orders
                    // An empty first page clears the list, while an empty later page only ends the
                    // load-more without touching the rows already shown.
                    if (index == 1) {
                        if (orderList.isNullOrEmpty()) {
                            clearData()
                            return
                        }
                        setData(
                            mutableListOf<CentreOrderWrapper.CentreOrderVisitable>().apply {
                                // Every row is wrapped as CreditStoreOrder, which is what the cast
                                // in onItemClick relies on.
                                orderList.forEach { add(CentreOrderWrapper.CreditStoreOrder(it)) }
                            }, true
                        )
                    } else {
                        if (orderList.isNullOrEmpty()) {
                            finishLoadMore()
                            return
                        }
                        setData(
                            mutableListOf<CentreOrderWrapper.CentreOrderVisitable>().apply {
                                orderList.forEach { add(CentreOrderWrapper.CreditStoreOrder(it)) }
                            },
                            false
                        )
                    }
                }
            })
    }

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun onDestroy() {
        // This unregisters before super.onDestroy, using the same LocalBroadcastManager that
        // bindLiveData registered with.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun setAdapter(support: Support): CentreOrderAdapter {
        return CentreOrderAdapter(support)
    }

    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        // This cast holds only because requestList adds nothing but CreditStoreOrder items to the
        // list.
        val item = dataList[position] as CentreOrderWrapper.CreditStoreOrder
        val orderDetail: CreditOrderEntity? = item.creditOrderEntity
        if (orderDetail != null) {
            // The stored address id is passed along as SHIPMENT_ADDRESS_ID together with the order
            // code.
            val code = PreferenceUtil.getString(requireContext(), "SETTING_STORE_ADDRESS_ID")
            val bundle = Bundle().apply {
                putString("ID", orderDetail.orderCode) //订单号
                putString("SHIPMENT_ADDRESS_ID", code) //地址id
                putBoolean("HIDE_MENU", true)
                putBoolean("FROM_STORE", true)
            }
            // Status 1 opens the pay screen and 2 opens the send screen. Status 3 opens the
            // confirm screen with STATE set to 3. Every other status opens the evaluate screen: 4
            // sends TYPE 0, 5 and 6 send TYPE 3, 7 to 9 send TYPE 2, and anything else sends TYPE
            // 1. For example, status 8 opens the evaluate screen with TYPE 2.
            when (orderDetail.orderStatus) {
                1 -> { //待支付
                    openActivity(OrderWaitPayDetailActivity::class.java, bundle)
                }
                2 -> {  //待发货
                    openActivity(OrderWaitSendDetailActivity::class.java, bundle)
                }
                3 -> {
                    bundle.putInt("STATE", orderDetail.orderStatus)
                    openActivity(OrderWaitSureDetailActivity::class.java, bundle)
                }
                4 -> {
                    bundle.putInt("TYPE", 0)
                    openActivity(OrderWaitEvaluateDetailActivity::class.java, bundle)
                }
                5 -> {
                    bundle.putInt("TYPE", 3)
                    openActivity(OrderWaitEvaluateDetailActivity::class.java, bundle)
                }
                6 -> {
                    bundle.putInt("TYPE", 3)
                    openActivity(OrderWaitEvaluateDetailActivity::class.java, bundle)
                }
                7 -> {
                    bundle.putInt("TYPE", 2)
                    openActivity(OrderWaitEvaluateDetailActivity::class.java, bundle)
                }
                8 -> {
                    bundle.putInt("TYPE", 2)
                    openActivity(OrderWaitEvaluateDetailActivity::class.java, bundle)
                }
                9 -> {
                    bundle.putInt("TYPE", 2)
                    openActivity(OrderWaitEvaluateDetailActivity::class.java, bundle)
                }
                else -> {
                    bundle.putInt("TYPE", 1)
                    openActivity(OrderWaitEvaluateDetailActivity::class.java, bundle)
                }
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a null action returns without doing anything.
            when (intent?.action ?: return) {
                "REFRESH_ORDER", "REFRESH_BALANCE" -> {
                    // Only the fragment the user can see responds, so hidden sibling pages ignore
                    // the broadcast.
                    if (userVisibleHint) {
                        resolveViewModelClass()
                    }
                }
            }
        }
    }
}
