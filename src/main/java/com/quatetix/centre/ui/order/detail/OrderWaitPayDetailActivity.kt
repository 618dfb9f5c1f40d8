/*
 * Shows an order that is still waiting for payment. It loads the order detail for the code passed
 * as the "ID" extra, fills the receiver and address header, and gives OrderDetailAdapter a list of
 * detail rows built around the product list adapter. mAdapter and mHelper are lateinit and only
 * set in initConfig, so bindData, injectListener and every LiveData observer rely on it having run
 * first. Values from the loaded detail are kept in mHelper for the later copy, call and pay
 * actions. The screen closes on a local "REFRESH_BALANCE" broadcast, or after a successful cancel,
 * which also broadcasts "REFRESH_ORDER".
 */
package com.quatetix.centre.ui.order.detail

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import app.credit.click.OrderDetailWrapper
import app.centre.order.OrderProductListAdapter
import com.quatetix.centre.widget.dialog.ContactServiceDialogBuilder
import app.api.BaseConfig
import com.quatetix.common.entity.OrderProduct
import com.quatetix.common.entity.req.OrderPayInfoParams
import com.quatetix.common.entity.req.OrderPayInfoReq
import com.quatetix.common.entity.req.OrderReq
import app.common.helper.ClipHelper
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ItemCallback
import com.quatetix.common.recycler.ListCallback
import app.util.ToastHelper
import com.quatetix.common.ui.BaseLifecycleActivity
import app.base.util.applyToolBar
import com.quatetix.common.util.show
import com.quatetix.common.widget.dialog.tip.TipDialogBuilder
import com.statusbar.util.StatusBarUtils

@Route(path = "/centre/OrderWaitPayDetailActivity")
class OrderWaitPayDetailActivity : BaseLifecycleActivity<OrderDetailViewModel>(), ListCallback, ItemCallback<OrderProduct> {

    private lateinit var mAdapter: OrderDetailAdapter
    /**
     * Holds values from the last loaded detail: status is the zone code, endDate the phone,
     * startDate the order code and keyword the shipment number.
     */
    private lateinit var mHelper: OrderDetailParamsHelper<OrderProduct>
    /**
     * Reacts only to "REFRESH_BALANCE" by closing the screen; other actions and a null intent are
     * ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                when (intent.action) {
                    "REFRESH_BALANCE" -> {
                        finish()
                    }
                }
            }
        }
    }
    /**
     * Set in bindData from the "ID" extra; cancel, pay and request all read it afterwards.
     */
    private lateinit var orderCode: String

    override fun setContentId(): Int = R.layout.activity_order_wait_pay_detail

    @SuppressLint("CheckResult")
    override fun initConfig() {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, null)
        applyToolBar(this)
        mAdapter = OrderDetailAdapter(OrderProductListAdapter(SimpleImageLoad(this), this, this))
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
        // Registered against this activity and unregistered in onDestroy, so the receiver stays
        // active for the activity's whole lifetime.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, IntentFilter().apply {
                    addAction("REFRESH_BALANCE")
                })
        mHelper = OrderDetailParamsHelper()
    }

    override fun bindData() {
        // getStringExtra returns a nullable String, so a missing "ID" extra fails when assigned to
        // this non-null lateinit field.
        orderCode = intent.getStringExtra("ID")
        // Any error replaces the whole list with a single error row.
        mViewModel.getError().observe(this, Observer {
            mAdapter.setData(true, mutableListOf<OrderDetailWrapper.OrderDetailVisitable>(OrderDetailWrapper.Error(it)))
        })
        // 订单详情
        request()
    }

    override fun injectListener() {
        findViewById<AppCompatTextView>(R.id.atv_cancel).setOnClickListener {
            TipDialogBuilder(this, supportFragmentManager).setPositiveText(R.string.system_tips)
                    .setTitle(R.string.order_cancel_tip)
                    .setContent(R.string.cancel)
                    .setDetailRes(R.string.sure)
                    .setTextColor(R.color.colorPrimaryDark)
                    .setItemListener {
                        // The delete result is observed with this activity as owner, so the toast
                        // and finish run only while it is alive.
                        mViewModel.deleteOrder(OrderReq(orderCode = orderCode))
                                .observe(this, Observer {
                                    if (it) {
                                        ToastHelper.showShort("取消成功")
                                        // Tells other screens that the order list changed before
                                        // this screen closes.
                                        LocalBroadcastManager.getInstance(applicationContext)
                                                .sendBroadcast(Intent("REFRESH_ORDER"))
                                        finish()
                                    } else {
                                        ToastHelper.showShort("取消失败")
                                    }
                                })
                    }.show()
        }
        // Read once when the listeners are set up, not on each click.
        val fromStore = intent.getBooleanExtra("FROM_STORE", false)
        findViewById<AppCompatTextView>(R.id.atv_immediate_payment).setOnClickListener {
            // Both branches open the same pay screen with the same params; from a store, the zone
            // code saved in mHelper.status is also passed as "ZONE_CODE", and it is null if the
            // detail has not loaded yet.
            if (fromStore) {
                ARouter.getInstance().build("/shopcart/OrderPayActivity")
                        .withParcelable("PARAMS", OrderPayInfoReq(BaseConfig.memberNo, "PAYORDER_BYCODE", OrderPayInfoParams("CONSUME", orderCode, null)))
                        .withString("ZONE_CODE", mHelper.status)
                        .navigation()
            } else {
                ARouter.getInstance().build("/shopcart/OrderPayActivity")
                        .withParcelable("PARAMS", OrderPayInfoReq(BaseConfig.memberNo, "PAYORDER_BYCODE", OrderPayInfoParams("CONSUME", orderCode, null)))
                        .navigation()
            }
        }
    }

    private fun request() {
        mViewModel.queryOrderDetail(OrderReq(orderCode = orderCode)).observe(this, Observer {
            findViewById<AppCompatTextView>(R.id.atv_name).text = it.shipmentReceiver
            findViewById<AppCompatTextView>(R.id.atv_phone).text = it.shipmentPhone
            // Shipment type 1 shows the shipment address; every other type shows the store
            // address.
            if (it.shipmentType == 1) {
                findViewById<AppCompatTextView>(R.id.atv_address).text = it.shipmentParams.shipmentAddress
            } else {
                findViewById<AppCompatTextView>(R.id.atv_address).text = it.shipmentParams.storeAddress
            }
            mHelper.status = it.zoneCode
            mHelper.endDate = it.phone
            mHelper.startDate = it.orderCode
            mHelper.keyword = it.shipmentParams.shipmentNumber
            val list = mutableListOf<OrderDetailWrapper.OrderDetailVisitable>()
            list.add(OrderDetailWrapper.PayShopVisitable(it))

            // Last discount index; stays 0 when there are no discounts
            var lastIndex = 0
            // Every discount except the last becomes a basic row; the last becomes a pay-info row.
            // For example, with 3 discounts lastIndex is 2, so indices 0 and 1 get basic rows with
            // (index, 1) and index 2 gets OrderPayInfoVisitable(2, entry).
            it.orderDiscountInfoDTOList?.forEachIndexed { index, any ->
                lastIndex = it.orderDiscountInfoDTOList!!.size - 1
                if (index == lastIndex) {
                    list.add(OrderDetailWrapper.OrderPayInfoVisitable(index, any))
                } else {
                    list.add(OrderDetailWrapper.OrderPayInfoBasicVisitable(index, lastIndex - 1, any))
                }
            }
            // The summary row index is two past the last discount index. For 3 discounts that is
            // 4, and for a null or empty list it is 0 + 2 = 2.
            lastIndex += 2
            list.add(OrderDetailWrapper.PayInfoVisitable(it, lastIndex))
            // The first argument, true, goes with each full rebuild of the list here, for both the
            // error row and the loaded detail.
            mAdapter.setData(true, list)
        })
        // The bottom cancel/pay bar is shown as soon as the request starts, before any detail or
        // error arrives.
        findViewById<LinearLayout>(R.id.ll_bottom).show()
    }

    /**
     * Click callbacks from rows inside the detail list, told apart by the id of the clicked view;
     * position is not used.
     */
    override fun itemClick(view: View, position: Int) {
        when (view.id) {
            R.id.atv_pay_order_number_copy -> {
                // startDate holds the order code taken from the loaded detail, so before loading,
                // or with an empty code, only a toast is shown.
                if (mHelper.startDate.isNullOrEmpty()) {
                    ToastHelper.showShort("暂无订单编号")
                } else {
                    val helper = ClipHelper()
                    helper.copyText(this, mHelper.startDate!!)
                }
            }
            R.id.atv_pay_contact_server -> {
                ContactServiceDialogBuilder(this, supportFragmentManager)
                        .build()
                        .setPhoneListener {
                            callPhone(it)
                        }
            }
            // Dials the phone saved from the detail; nothing happens while it is null.
            R.id.atv_pay_call_phone -> {
                if (mHelper.endDate != null) {
                    callPhone(mHelper.endDate!!)
                }
            }
        }
    }

    /**
     * Unregisters before the base teardown, matching the registration in initConfig.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onItemResult(entity: OrderProduct) {
        // Only products of type 2 open the goods detail; the address and menu extras are passed on
        // from this screen's own intent.
        if (entity.type == 2) {
            ARouter.getInstance().build("/system/GoodsDetailActivity")
                    .withString("ID", entity.productId)
                    .withString("MEMBER_NO", BaseConfig.memberNo)
                    .withString("SHIPMENT_ADDRESS_ID", intent.getStringExtra("SHIPMENT_ADDRESS_ID"))
                    .withBoolean("HIDE_MENU", intent.getBooleanExtra("HIDE_MENU", false))
                    .withString("CITY_ID", BaseConfig.cityId)
                    .withString("PROVINCE_ID", BaseConfig.provinceId)
                    .navigation()
        }
    }

    override fun providerVMClass() = OrderDetailViewModel::class.java

    /**
     * Clears the current rows, for example an error row, then loads the detail again with the same
     * order code.
     */
    override fun reload() {
        mAdapter.clearItems()
        request()
    }
}
