/*
 * Shows a shipped order that awaits receipt, loaded by the ID extra's order code, and handles its
 * actions: confirm receipt, after-sale, copying numbers, calling the shop or service, and opening
 * a product. initConfig creates mHelper from the FROM_STORE extra and builds the adapter. bindData
 * then reads the code, hooks errors and requests, and OrderDetailObserver receives each answer.
 * The after-sale and copy handlers only read mHelper, whose values stay an empty product list and
 * nulls until something sets them.
 */
package com.quatetix.centre.ui.order.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.BaseConfig
import app.base.util.applyToolBar
import app.centre.dialog.ContactServiceDialog
import app.centre.order.OrderProductListAdapter
import app.common.helper.ClipHelper
import app.credit.click.OrderDetailWrapper
import app.dialog.edit.TipDialogFragment
import app.util.ToastHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import com.quatetix.centre.ui.order.refundservice.SelectServiceTypeActivity
import com.quatetix.centre.ui.order.refundservice.SelectServiceTypeListActivity
import com.quatetix.common.entity.OrderProduct
import com.quatetix.common.entity.req.OrderReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ItemCallback
import com.quatetix.common.recycler.ListCallback
import com.quatetix.common.ui.BaseLifecycleActivity

/**
 * The detail of a shipped order waiting for the buyer to confirm receipt (ID: the order code;
 * FROM_STORE: opened from a store, where no after-sale is offered), which the tree lacks; written
 * from its parts (OrderDetailObserver fills it, LogisticsClickListener follows the shipment,
 * SaleTimeSubscriber counts down to the automatic receipt) and in the way of the other detail
 * screens: confirm receipt, after-sale, copy the numbers, contact the shop.
 */
class OrderWaitSureDetailActivity : BaseLifecycleActivity<OrderDetailViewModel>(), ListCallback, ItemCallback<OrderProduct> {

    lateinit var mHelper: SureOrderParams
    lateinit var mAdapter: OrderDetailAdapter
    private var orderCode: String? = null

    override fun setContentId(): Int = R.layout.activity_order_wait_sure_detail

    override fun providerVMClass(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    override fun initConfig() {
        applyToolBar(this)
        // FROM_STORE defaults to false, and the flag is kept in mHelper as refundDisabled.
        mHelper = SureOrderParams(intent.getBooleanExtra("FROM_STORE", false))
        mAdapter = OrderDetailAdapter(OrderProductListAdapter(SimpleImageLoad(this), this, this))
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    override fun bindData() {
        orderCode = intent.getStringExtra("ID")
        mViewModel.getError().observe(this, Observer {
            mAdapter.setData(true, listOf(OrderDetailWrapper.Error(it)))
        })
        request()
    }

    private fun request() {
        // Each call adds a new observer, bound to this activity's lifecycle, on the LiveData that
        // queryOrderDetail returns.
        mViewModel.queryOrderDetail(OrderReq(orderCode = orderCode)).observe(this, OrderDetailObserver(this))
    }

    override fun injectListener() {
        findViewById<AppCompatTextView>(R.id.atv_tail_logistic).setOnClickListener(LogisticsClickListener(this, Bundle()))
        findViewById<AppCompatTextView>(R.id.atv_sure_goods).setOnClickListener {
            // Asks before confirming receipt; sureOrder is sent with the same order code only from
            // the dialog's item listener.
            TipDialogFragment.Builder(this, supportFragmentManager)
                .setPositiveText(R.string.system_tips)
                .setTitle("确认已收到商品吗？")
                .setContent(R.string.cancel)
                .setDetailRes(R.string.sure)
                .setItemListener {
                    mViewModel.sureOrder(OrderReq(orderCode = orderCode)).observe(this, Observer { done ->
                        if (done) {
                            ToastHelper.showShort("确认收货成功")
                            // Tells local receivers of REFRESH_ORDER to reload before this screen
                            // closes; on failure the screen stays open after the toast.
                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_ORDER"))
                            finish()
                        } else {
                            ToastHelper.showShort("确认收货失败")
                        }
                    })
                }
                .show()
        }
        findViewById<AppCompatTextView>(R.id.atv_application_drawback).setOnClickListener {
            val products = mHelper.getRefundProducts()
            // With no refundable products, including before anything has been loaded, the tap has
            // no effect.
            if (products.isEmpty()) return@setOnClickListener
            val bundle = Bundle()
            // FROM_PAGER 2 marks this screen as the origin. REFUND_TYPE carries the order status
            // kept in mHelper, which is 0 until set.
            bundle.putInt("FROM_PAGER", 2)
            bundle.putInt("REFUND_TYPE", mHelper.getOrderStatus())
            // Several products go to the list screen as an ArrayList. A single product goes to
            // SelectServiceTypeActivity, which reopens the list screen with just that product, so
            // both paths end on the same screen.
            if (products.size > 1) {
                bundle.putParcelableArrayList("PARAMS", ArrayList(products))
                launchActivity(SelectServiceTypeListActivity::class.java, bundle)
            } else {
                bundle.putParcelable("PARAMS", products[0])
                launchActivity(SelectServiceTypeActivity::class.java, bundle)
            }
        }
    }

    override fun itemClick(view: View, position: Int) {
        // Row clicks arrive here with the clicked view and are told apart by view id; any other id
        // is ignored.
        when (view.id) {
            // A null order code shows the no-number toast instead of copying.
            R.id.atv_sure_order_number_copy -> mHelper.getOrderCode()?.let { ClipHelper().copyText(this, it) }
                ?: ToastHelper.showShort("暂无订单编号")
            // The shipment number must be non-null and non-empty; otherwise the no-express-number
            // toast shows.
            R.id.atv_sure_express_number_copy -> mHelper.getShipmentNumber()?.takeIf { it.isNotEmpty() }?.let { ClipHelper().copyText(this, it) }
                ?: ToastHelper.showShort("暂无快递编号")
            // The service dialog hands the chosen number to callPhone.
            R.id.atv_sure_contact_server -> ContactServiceDialog.Builder(this, supportFragmentManager).build().show { callPhone(it) }
            // With no phone held in mHelper, the tap does nothing.
            R.id.atv_sure_call_phone -> mHelper.getPhone()?.let { callPhone(it) }
        }
    }

    override fun onItemResult(entity: OrderProduct) {
        // Only products of type 2 open the goods detail route, with the product id and the current
        // member number; any other type ignores the tap.
        if (entity.type == 2) {
            ARouter.getInstance().build("/system/GoodsDetailActivity")
                .withString("ID", entity.productId)
                .withString("MEMBER_NO", BaseConfig.memberNo)
                .navigation()
        }
    }

    override fun reload() {
        // Empties the rows first, so the list is blank while the new request runs.
        mAdapter.clearItems()
        request()
    }

    /** What the screen keeps of the loaded order. */
    class SureOrderParams(private val refundDisabled: Boolean) {
        /**
         * Held by reference: setRefundProducts keeps the caller's list and getRefundProducts hands
         * out that same list, so a change on either side shows on both.
         */
        private var refundProducts = ArrayList<OrderProduct>()
        private var orderStatus = 0
        private var phone: String? = null
        private var orderCode: String? = null
        private var shipmentNumber: String? = null

        fun isRefundDisabled() = refundDisabled
        fun getRefundProducts() = refundProducts
        fun setRefundProducts(list: ArrayList<OrderProduct>) { refundProducts = list }
        fun getOrderStatus() = orderStatus
        fun setOrderStatus(status: Int) { orderStatus = status }
        fun getPhone() = phone
        fun setPhone(value: String?) { phone = value }
        fun getOrderCode() = orderCode
        fun setOrderCode(value: String?) { orderCode = value }
        fun getShipmentNumber() = shipmentNumber
        fun setShipmentNumber(value: String?) { shipmentNumber = value }
    }
}
