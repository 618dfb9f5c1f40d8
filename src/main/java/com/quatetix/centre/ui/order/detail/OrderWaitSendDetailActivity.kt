/*
 * Shows the detail screen of an order that is waiting to be sent, and routes the user to
 * after-sale screens. request() loads the order through the view model and fills the address
 * views, the bottom refund bar and a list of visitable rows for OrderDetailAdapter.
 * OrderDetailParamsHelper fields are reused as per-order state: items holds refundable products,
 * endDate the phone, pageIndex the order status, startDate the order code, hasNext whether a
 * refund may be applied for, and isRefreshing the FROM_STORE flag. initConfig must run before
 * bindData, since it creates mHelper and mAdapter, and bindData must run before injectListener,
 * which reads orderCode. A local "REFRESH_ORDER" broadcast clears the list and loads the order
 * again.
 */
package com.quatetix.centre.ui.order.detail

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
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
import app.centre.dialog.ContactServiceDialog
import app.centre.order.OrderProductListAdapter
import app.credit.click.OrderDetailWrapper.OrderDetailVisitable
import app.credit.click.OrderDetailWrapper.OrderPayInfoBasicVisitable
import app.credit.click.OrderDetailWrapper.OrderPayInfoVisitable
import app.credit.click.OrderDetailWrapper.SendInfoVisitable
import app.credit.click.OrderDetailWrapper.SendShopVisitable
import com.quatetix.centre.ui.order.refundservice.SelectServiceTypeActivity
import com.quatetix.centre.ui.order.refundservice.SelectServiceTypeListActivity
import app.api.BaseConfig
import com.quatetix.common.entity.OrderProduct
import com.quatetix.common.entity.req.OrderReq
import app.common.helper.ClipHelper
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ItemCallback
import com.quatetix.common.recycler.ListCallback
import app.util.ToastHelper
import com.quatetix.common.ui.BaseLifecycleActivity
import app.base.util.ViewAnimator
import app.base.util.applyToolBar

import java.util.ArrayList
import com.jaeger.library.StatusBarUtil

/**
 * @Desc: 订单
 */
@Route(path = "/centre/OrderWaitSendDetailActivity")
class OrderWaitSendDetailActivity : BaseLifecycleActivity<OrderDetailViewModel>(),
    ListCallback, ItemCallback<OrderProduct> {

    /**
     * Set from the "ID" extra in bindData; reading it earlier throws because it is lateinit.
     */
    private lateinit var orderCode: String
    private lateinit var mHelper: OrderDetailParamsHelper<OrderProduct>
    private lateinit var mAdapter: OrderDetailAdapter
    /**
     * Registered in initConfig and unregistered in onDestroy, so refreshes are only received while
     * this screen exists.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "REFRESH_ORDER" -> {
                    reload()
                }
            }
        }
    }

    /**
     * Starts a fresh query for orderCode and observes its result on this activity's lifecycle.
     * Each call, including every reload, attaches a new observer.
     */
    private fun request() {
        mViewModel.queryOrderDetail(OrderReq(orderCode = orderCode))
            .observe(this@OrderWaitSendDetailActivity, Observer { orderDetailEntity ->
                mHelper.items = arrayListOf()
                // The order phone is kept in endDate so that itemClick can dial it. The order
                // status is kept in pageIndex and later sent as REFUND_TYPE.
                mHelper.endDate = orderDetailEntity.phone
                mHelper.pageIndex = orderDetailEntity.orderStatus
                // refundApply stays true only if every product has returnStatus 0 or 1. For
                // example, statuses [0, 1, 2] give two items and refundApply false. An order with
                // no products leaves it true.
                var refundApply = true
                orderDetailEntity.orderProducts.forEach {
                    if (it.returnStatus == 0 || it.returnStatus == 1) {
                        mHelper.items.add(it)
                    } else {
                        refundApply = false
                    }
                }
                // hasNext gates the refund button in injectListener.
                mHelper.hasNext = refundApply
                findViewById<AppCompatTextView>(R.id.atv_name).apply {
                    text = orderDetailEntity.shipmentReceiver
                }
                findViewById<AppCompatTextView>(R.id.atv_phone).apply {
                    text = orderDetailEntity.shipmentPhone
                }
                /**
                 *  收货地址
                 */
                if (orderDetailEntity.shipmentType == 1) {
                    // Shipment type 1 shows the delivery address; any other type shows the store
                    // address.
                    findViewById<AppCompatTextView>(R.id.atv_address).apply {
                        text =
                            orderDetailEntity.shipmentParams.shipmentAddress
                    }
                } else {
                    findViewById<AppCompatTextView>(R.id.atv_address).apply {
                        text =
                            orderDetailEntity.shipmentParams.storeAddress
                    }
                }
                /**
                 *  底部
                 */
                if (refundApply && !mHelper.isRefreshing) {
                    // The bar is shown only when every product is refundable and the screen was
                    // not opened with FROM_STORE set to true.
                    findViewById<LinearLayout>(R.id.ll_bottom).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<AppCompatTextView>(R.id.atv_application_drawback).apply {
                        text = getString(R.string.apply_refund)
                    }
                    findViewById<LinearLayout>(R.id.ll_bottom)
                        .apply { ViewAnimator.animateShow(this) }
                    findViewById<View>(R.id.vv_line).apply {
                        visibility = View.VISIBLE
                    }
                } else {
                    // Otherwise the button text becomes the refunding label and the bar and
                    // divider are hidden.
                    findViewById<AppCompatTextView>(R.id.atv_application_drawback).apply {
                        text = getString(R.string.refunding)
                    }
                    findViewById<LinearLayout>(R.id.ll_bottom).apply {
                        visibility = View.GONE
                    }
                    findViewById<View>(R.id.vv_line).apply {
                        visibility = View.GONE
                    }
                }
                /**
                 *  数据加载
                 */
                mHelper.startDate = orderDetailEntity.orderCode
                // Rows are built in this order: the shop header, one row per discount entry, then
                // the send-info row.
                val dataList: ArrayList<OrderDetailVisitable> = ArrayList()
                dataList.add(SendShopVisitable(orderDetailEntity, mHelper.isRefreshing))
                var payInfoSize = 0
                val discountList = orderDetailEntity.orderDiscountInfoDTOList
                // The last discount entry becomes an OrderPayInfoVisitable. Each earlier entry
                // becomes an OrderPayInfoBasicVisitable carrying its index and size minus 2. With
                // three entries, indices 0 and 1 get (0, 1) and (1, 1), and index 2 gets the full
                // row.
                discountList?.forEachIndexed { index, models ->
                    if (index == (discountList.size - 1)) {
                        dataList.add(OrderPayInfoVisitable(index, models))
                    } else {
                        dataList.add(
                            OrderPayInfoBasicVisitable(
                                index,
                                (discountList.size - 2),
                                models
                            )
                        )
                    }
                    payInfoSize = index
                }
                // payInfoSize holds the last discount index, so three entries pass 4. That is the
                // row's position after the header and three discount rows. A null or empty list
                // passes 2.
                dataList.add(SendInfoVisitable(orderDetailEntity, (payInfoSize + 2)))
                mAdapter.refreshData(true, dataList)
            })
    }

    /**
     * Reads the launch extras, hooks error display and starts the first load.
     */
    override fun bindData() {
        orderCode = intent.getStringExtra("ID")
        mHelper.isRefreshing = intent.getBooleanExtra("FROM_STORE", false)
        // On any view-model error, the whole list is replaced by a single error row.
        mViewModel.error.observe(this, Observer<String> {
            mAdapter.refreshData(
                true,
                arrayListOf<OrderDetailVisitable>(OrderDetailWrapper.Error(it))
            )
        })
        // The bottom bar and divider stay hidden until request() decides whether a refund may be
        // applied for.
        findViewById<LinearLayout>(R.id.ll_bottom).apply {
            visibility = View.GONE
        }
        findViewById<View>(R.id.vv_line).apply { visibility = View.GONE }
        request()
    }

    @SuppressLint("CheckResult")
    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        applyToolBar(this)
        // The product list adapter receives this activity both as ListCallback for itemClick and
        // as ItemCallback for onItemResult.
        mAdapter = OrderDetailAdapter(
            OrderProductListAdapter(SimpleImageLoad(this@OrderWaitSendDetailActivity), this, this)
        )
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@OrderWaitSendDetailActivity.mAdapter
        }
        /**
         *  注册广播
         */
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(receiver, IntentFilter().apply {
                addAction("REFRESH_ORDER")
            })
        // mHelper is created here, so bindData and request() depend on this method having run.
        mHelper = OrderDetailParamsHelper()
    }

    override fun injectListener() {
        // One Bundle is shared by every click on the refund button, so later clicks overwrite the
        // same keys. orderCode is captured here once.
        Bundle().apply {
            putString("ID", orderCode)
            findViewById<AppCompatTextView>(R.id.atv_application_drawback)
                .setOnClickListener {
                    if (mHelper.hasNext) {
                        // With more than one refundable product, all of them go to the list
                        // selection screen. Otherwise only the first product goes to the single
                        // service-type screen.
                        if (mHelper.items.size > 1) {
                            putInt("FROM_PAGER", 1)
                            putParcelableArrayList("PARAMS", ArrayList(mHelper.items))
                            putInt("REFUND_TYPE", mHelper.pageIndex)
                            launchActivity(SelectServiceTypeListActivity::class.java, this)
                        } else {
                            putParcelable("PARAMS", mHelper.items[0])
                            putInt("REFUND_TYPE", mHelper.pageIndex)
                            putInt("FROM_PAGER", 1)
                            launchActivity(SelectServiceTypeActivity::class.java, this)
                        }
                    }
                }
        }
    }

    /**
     * Handles clicks from the rows by view id. The position argument is not used.
     */
    override fun itemClick(view: View, position: Int) {
        when (view.id) {
            R.id.atv_send_order_number_copy -> {

                // startDate holds the order code. A null or empty code shows a toast instead of
                // copying.
                if (mHelper.startDate.isNullOrEmpty()) {
                    ToastHelper.show("暂无订单编号")
                } else {
                    ClipHelper().copyText(this, mHelper.startDate!!)
                }

            }
            R.id.atv_send_contact_server -> {
                // The dialog reports the chosen number through its show callback, which places the
                // call.
                ContactServiceDialog.Builder(this, supportFragmentManager)
                    .build()
                    .show { callPhone(it) }
            }
            R.id.atv_send_call_phone -> {
                // Dials the order phone stored by request(). Nothing happens when it is null.
                mHelper.endDate?.let { callPhone(it) }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering first stops a late broadcast from calling reload() on a destroyed screen.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun providerVMClass(): Class<OrderDetailViewModel> {
        return OrderDetailViewModel::class.java
    }

    /**
     * The old rows are cleared before the new result arrives, so the list is empty while loading.
     */
    override fun reload() {
        mAdapter.clearData()
        request()
    }

    override fun setContentId(): Int {
        return R.layout.activity_order_wait_send_detail
    }

    override fun onItemResult(entity: OrderProduct) {
        // Type 2 opens the goods detail page and forwards the address and menu extras this screen
        // received, together with the member, city and province values from BaseConfig.
        when (entity.type) {
            2 -> {
                ARouter.getInstance().build("/system/GoodsDetailActivity")
                    .withString("ID", entity.productId)
                    .withString("MEMBER_NO", BaseConfig.memberNo)
                    .withString(
                        "SHIPMENT_ADDRESS_ID",
                        intent.getStringExtra("SHIPMENT_ADDRESS_ID")
                    )
                    .withBoolean(
                        "HIDE_MENU",
                        intent.getBooleanExtra("HIDE_MENU", false)
                    )
                    .withString("CITY_ID", BaseConfig.cityId)
                    .withString("PROVINCE_ID", BaseConfig.provinceId)
                    .navigation()
            }
            else -> {
                Bundle().apply {
                    // Return statuses 0 and 1 start an after-sale request for this one product.
                    // Statuses 2 and 3 open the refund detail by orderItemCode. Any other status
                    // does nothing.
                    when (entity.returnStatus) {
                        /**
                         *  可以发起售后服务
                         */
                        0, 1 -> {
                            putParcelable("PARAMS", entity)
                            putInt("REFUND_TYPE", mHelper.pageIndex)
                            putInt("FROM_PAGER", 1)
                            launchActivity(SelectServiceTypeActivity::class.java, this)
                        }
                        2, 3 -> {
                            /**
                             *  跳转详情页面
                             */
                            putInt("FROM_PAGER", 1)
                            putString("ID", entity.orderItemCode)
                            launchActivity(OrderDetailWaitRefundActivity::class.java, this)
                        }
                    }
                }
            }
        }
    }
}
