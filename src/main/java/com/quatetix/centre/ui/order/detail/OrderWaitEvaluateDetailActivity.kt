/*
 * Shows one order's detail and routes the user from it to refund, evaluation, deletion and product
 * screens. initConfig builds the list adapter and the params holder and registers a local
 * broadcast receiver. bindData reads the intent extras, sets up the bottom buttons from the store
 * flag and TYPE, then calls loadOrderDetail. That method observes the view model's order query,
 * stores what later clicks need in mHelper and rebuilds the list as wrappers. Button and row
 * handlers read only those stored values, and onDestroy unregisters the receiver.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import app.credit.click.OrderDetailWrapper
import app.centre.order.OrderProductListAdapter
import com.quatetix.centre.ui.order.refundservice.SelectServiceTypeActivity
import com.quatetix.centre.ui.order.refundservice.SelectServiceTypeListActivity
import app.centre.dialog.ContactServiceDialog
import app.api.BaseConfig
import com.quatetix.common.entity.DiscountInfEntity
import com.quatetix.common.entity.OrderDetailEntity
import com.quatetix.common.entity.OrderProduct
import com.quatetix.common.entity.req.OrderReq
import app.common.helper.ClipHelper
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ItemCallback
import com.quatetix.common.recycler.ListCallback
import com.quatetix.common.ui.BaseLifecycleActivity
import app.base.util.ViewAnimator
import app.base.util.applyToolBar
import app.dialog.edit.TipDialogFragment
import app.util.ToastHelper
import java.util.ArrayList
import com.jaeger.library.StatusBarUtil

/**
 * Passes itself to the product list adapter twice: as ListCallback, so row button clicks reach
 * itemClick, and as ItemCallback, so product clicks reach onItemResult.
 */
class OrderWaitEvaluateDetailActivity : BaseLifecycleActivity<OrderDetailViewModel>(), ListCallback,
    ItemCallback<OrderProduct> {

    /**
     * Set from the required "ID" extra in bindData; every query and delete request uses it.
     */
    private lateinit var orderCode: String
    private lateinit var mAdapter: OrderDetailAdapter
    /**
     * Reuses generic fields as slots. items holds products whose returnStatus is 0 or 1,
     * pendingItems holds every product and hasNext holds the refunding flag. endDate holds the
     * phone, startDate ends up holding the order code, keyword holds the shipment number and
     * isRefreshing holds the FROM_STORE flag.
     */
    private lateinit var mHelper: OrderDetailParamsHelper<OrderProduct>

    private val receiver = object : BroadcastReceiver() {
        @SuppressLint("CheckResult")
        override fun onReceive(context: Context?, intent: Intent?) {
            // REFRESH_ORDER re-queries in place, REFRESH_BALANCE closes the screen, and any other
            // action is ignored.
            when (intent?.action) {
                "REFRESH_ORDER" -> {
                    loadOrderDetail()
                }
                "REFRESH_BALANCE" -> {
                    finish()
                }
                else -> {

                }
            }
        }

    }

    /**
     * Kept as a field so every copy click uses one instance.
     */
    private val clipHelper: ClipHelper = ClipHelper()

    @SuppressLint("CheckResult")
    private fun loadOrderDetail() {
        // Needs initConfig to have run first, since mHelper and mAdapter are lateinit and touching
        // them before that throws.
        mViewModel.queryOrderDetail(OrderReq(orderCode = orderCode))
            .observe(this, Observer<OrderDetailEntity> {
                // Clears only the refundable list here. pendingItems is cleared further down, so a
                // repeated load never piles up products.
                mHelper.items.clear()
                mHelper.endDate = it.phone
                // Overwritten with the order code further down, before any click can read it.
                mHelper.startDate = it.orderStatus.toString()
                var refunding = true
                // Copies businessId and orderCode onto each product so every parcel passed on to
                // another screen carries them.
                it.orderProducts.forEach { product ->
                    product.businessId = it.businessId
                    product.orderCode = it.orderCode

                    // Sorts each product. For statuses 0, 1 and 2, items gets two products and
                    // refunding turns false, because one product lies outside 0 and 1.
                    if (product.returnStatus == 0 || product.returnStatus == 1) {
                        mHelper.items.add(product)
                    } else {
                        refunding = false
                    }
                }
                mHelper.pendingItems.clear()
                mHelper.pendingItems.addAll(it.orderProducts)
                mHelper.hasNext = refunding

                // Type 1 shows the shipment receiver and phone. Any other type shows the shop's
                // name and phone. Both branches show the shipment address.
                if (it.shipmentType == 1) {
                    findViewById<AppCompatTextView>(R.id.atv_name).text = it.shipmentReceiver
                    findViewById<AppCompatTextView>(R.id.atv_phone).text = it.shipmentPhone
                    findViewById<AppCompatTextView>(R.id.atv_address).text =
                        it.shipmentParams.shipmentAddress
                } else {
                    findViewById<AppCompatTextView>(R.id.atv_name).text = it.shipmentParams.shopName
                    findViewById<AppCompatTextView>(R.id.atv_phone).text = it.shipmentParams.shopPhone
                    findViewById<AppCompatTextView>(R.id.atv_address).text =
                        it.shipmentParams.shipmentAddress
                }

                // Touches the refund button only if bindData left it visible. Otherwise it stays
                // hidden whatever the products are.
                if (findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility == View.VISIBLE) {
                    // Keeps the button only when some product is refundable and the screen was not
                    // opened from the store. With FROM_STORE and TYPE 0 it is shown in bindData,
                    // then hidden here.
                    if (mHelper.items.size > 0 && !mHelper.isRefreshing) {
                        if (refunding) {
                            // Two or more refundable products show the batch label, and one shows
                            // the single label.
                            if (mHelper.items.size > 1) {
                                findViewById<AppCompatTextView>(R.id.atv_application_drawback).text =
                                    getString(R.string.batch_refund)
                            } else {
                                findViewById<AppCompatTextView>(R.id.atv_application_drawback).text =
                                    getString(R.string.apply_refund)
                            }
                            findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility = View.VISIBLE
                        } else {
                            // Once any product has left statuses 0 and 1, the button is hidden.
                            // The refunding text is set but not seen while it is GONE.
                            findViewById<AppCompatTextView>(R.id.atv_application_drawback).text =
                                getString(R.string.refunding)
                            findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility = View.GONE
                        }
                    } else {
                        findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility = View.GONE
                    }
                }

                mHelper.startDate = it.orderCode
                mHelper.keyword = it.shipmentParams.shipmentNumber

                // The list is always the send/shop row first, then one row per discount entry,
                // then the evaluate row.
                val wrappers = arrayListOf<OrderDetailWrapper.OrderDetailVisitable>()
                wrappers.add(OrderDetailWrapper.SendShopVisitable(it, mHelper.isRefreshing))
                // stays 0 when there are no discount rows
                var lastIndex = 0
                it.orderDiscountInfoDTOList?.let { discountInfEntities: List<DiscountInfEntity> ->
                    discountInfEntities.forEachIndexed { index, entity ->
                        lastIndex = discountInfEntities.size - 1
                        // Only the final discount row becomes the pay-info row. Earlier rows get
                        // their index and size minus 2, the index of the last basic row. With 3
                        // rows, indices 0 and 1 are basic rows carrying 1, and index 2 is the
                        // pay-info row.
                        if (index == (discountInfEntities.size - 1)) {
                            wrappers.add(OrderDetailWrapper.OrderPayInfoVisitable(index, entity))
                        } else {
                            wrappers.add(
                                OrderDetailWrapper.OrderPayInfoBasicVisitable(
                                    index,
                                    discountInfEntities.size - 2,
                                    entity
                                )
                            )
                        }
                    }
                }

                // The evaluate row gets lastIndex plus 2. That gives 4 for three discount rows,
                // and 2 for either one row or none.
                wrappers.add(OrderDetailWrapper.EvaluateInfoVisitable(it, lastIndex + 2))
                mAdapter.setData(true, wrappers)
            })
        // Runs as soon as the observer is registered, so the bottom bar appears before the order
        // data arrives.
        ViewAnimator.show(findViewById<LinearLayout>(R.id.ll_bottom))
    }

    override fun bindData() {
        // Throws if the "ID" extra is missing. The caller must always pass the order code.
        orderCode = intent.getStringExtra("ID")!!
        val fromStore = intent.getBooleanExtra("FROM_STORE", false)
        val model = intent.getIntExtra("TYPE", 0)
        mHelper.isRefreshing = fromStore
        // An emission here replaces the whole list with a single error row.
        mViewModel.getCreditDetail().observe(this, Observer {
            mAdapter.setData(true, arrayListOf(OrderDetailWrapper.Error(it)))
        })

        // Chooses the bottom buttons from TYPE. 0 shows refund and sets the tail label to the
        // delete text. 1 and 3 set the view-logistics text. Every other value leaves the tail
        // label as the layout has it.
        if (!fromStore) {
            when (model) {
                0 -> {
                    findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility = View.VISIBLE
                    // The click handler in injectListener compares against this exact string.
                    // Changing the label here without changing it there turns delete into the
                    // logistics toast.
                    findViewById<AppCompatTextView>(R.id.atv_tail_logistic).text = "删除订单"
                }
                1 -> {
                    findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.atv_tail_logistic).text = "查看物流"
                }
                3 -> {
                    findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility = View.GONE
                    // TYPE 3 also hides the evaluate button. Outside the store, TYPE 0 and 1 keep
                    // it.
                    findViewById<AppCompatTextView>(R.id.atv_evaluate).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.atv_tail_logistic).text = "查看物流"
                }
                else -> {
                    findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.atv_evaluate).visibility = View.GONE
                }
            }
        } else {
            // In store mode the evaluate button is hidden for every TYPE. Only TYPE 0 keeps the
            // refund button, and loadOrderDetail then hides it because isRefreshing is true.
            when (model) {
                0 -> {
                    findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(R.id.atv_evaluate).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.atv_tail_logistic).text = "删除订单"
                }
                1 -> {
                    findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.atv_evaluate).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.atv_tail_logistic).text = "查看物流"
                }
                3 -> {
                    findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.atv_evaluate).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.atv_tail_logistic).text = "查看物流"
                }
                else -> {
                    findViewById<AppCompatTextView>(R.id.atv_application_drawback).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.atv_evaluate).visibility = View.GONE
                }
            }
        }
        loadOrderDetail()
    }

    @SuppressLint("CheckResult")
    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        applyToolBar(this)

        // Registered here and removed in onDestroy. Both use the process-wide
        // LocalBroadcastManager instance.
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("REFRESH_ORDER")
        intentFilter.addAction("REFRESH_BALANCE")
        localBroadcastManager.registerReceiver(receiver, intentFilter)

        mAdapter = OrderDetailAdapter(OrderProductListAdapter(SimpleImageLoad(this), this, this))
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        // Created after the adapter, but before bindData or loadOrderDetail may touch it.
        mHelper = OrderDetailParamsHelper()
    }

    override fun injectListener() {
        findViewById<AppCompatTextView>(R.id.atv_tail_logistic).setOnClickListener {
            // Picks the action by reading the label text set in bindData, not by keeping the TYPE
            // value.
            if (findViewById<AppCompatTextView>(R.id.atv_tail_logistic).text.toString() == "删除订单") {
                TipDialogFragment.Builder(this, supportFragmentManager)
                    .setPositiveText(R.string.system_tips)
                    .setTitle(R.string.order_delete_tip)
                    .setContent(R.string.cancel)
                    .setDetailRes(R.string.sure)
                    .setTextColor(R.color.colorPrimaryDark)
                    .setItemListener {
                        // Deletes only after the dialog's item listener fires.
                        mViewModel.deleteOrder(OrderReq(orderCode = orderCode))
                            .observe(this, Observer { result ->
                                if (result) {
                                    // On success it broadcasts REFRESH_ORDER so listeners reload,
                                    // then closes the screen. On failure it stays open and only
                                    // shows a toast.
                                    ToastHelper.showShort("删除成功")
                                    LocalBroadcastManager.getInstance(applicationContext)
                                        .sendBroadcast(Intent("REFRESH_ORDER"))
                                    finish()
                                } else {
                                    ToastHelper.showShort("删除失败")
                                }
                            })
                    }
                    .show()
            } else {
                ToastHelper.showShort("暂不支持查看物流")
            }
        }

        findViewById<AppCompatTextView>(R.id.atv_evaluate).setOnClickListener {
            // Sends every product from pendingItems, whatever its return status, copied into an
            // ArrayList for the parcel extra.
            ARouter.getInstance().build("/centre/MultiPublishEvaluationActivity")
                .withParcelableArrayList("PARAMS", ArrayList(mHelper.pendingItems))
                .navigation()
        }

        findViewById<AppCompatTextView>(R.id.atv_application_drawback).setOnClickListener {
            // Does nothing until a load has found at least one product with returnStatus 0 or 1.
            if (mHelper.items.isEmpty()) {
                return@setOnClickListener
            }

            val bundle = Bundle()
            // Two or more refundable products go to the list chooser. Exactly one goes to the
            // single chooser with that product. Both pass FROM_PAGER 4 and mHelper.pageIndex as
            // REFUND_TYPE.
            if (mHelper.items.size > 1) {
                bundle.putInt("FROM_PAGER", 4)
                bundle.putParcelableArrayList("PARAMS", ArrayList(mHelper.items))
                bundle.putInt("REFUND_TYPE", mHelper.pageIndex)
                launchActivity(SelectServiceTypeListActivity::class.java, bundle)
            } else {
                bundle.putInt("FROM_PAGER", 4)
                bundle.putParcelable("PARAMS", mHelper.items[0])
                bundle.putInt("REFUND_TYPE", mHelper.pageIndex)
                launchActivity(SelectServiceTypeActivity::class.java, bundle)
            }
        }
    }

    override fun itemClick(view: View, position: Int) {
        when (view.id) {
            R.id.atv_evaluate_evaluate_order_number_copy -> {
                // Null or empty until a load has stored the order code.
                if (mHelper.startDate.isNullOrEmpty()) {
                    ToastHelper.showShort("暂无订单编号")
                } else {
                    clipHelper.copyToClipboard(this, mHelper.startDate!!)
                }
            }
            R.id.atv_evaluate_express_number_copy -> {
                // Holds the shipment number, which may be absent before shipping. A toast replaces
                // the copy in that case.
                if (mHelper.keyword.isNullOrEmpty()) {
                    ToastHelper.showShort("暂无快递编号")
                } else {
                    clipHelper.copyToClipboard(this, mHelper.keyword!!)
                }
            }
            R.id.atv_evaluate_contact_server -> {
                ContactServiceDialog.Builder(this, supportFragmentManager)
                    .build().setItemListener { callPhone(it) }
            }
            R.id.atv_evaluate_call_phone -> {
                // Calls only when a load has stored the order's phone.
                mHelper.endDate?.let { callPhone(it) }
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before super so no broadcast can reach a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun providerVMClass(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java
    override fun reload() {
        // Clears the adapter first so the error row or old rows do not stay while the new query
        // runs.
        mAdapter.reset()
        loadOrderDetail()
    }

    override fun setContentId(): Int = R.layout.activity_order_wait_evalaute_detail

    override fun onItemResult(entity: OrderProduct) {
        // Product type 1 opens evaluation for just this product. Type 2 opens its goods page.
        // Other types fall through to the return-status routing below.
        when (entity.type) {
            1 -> {
                ARouter.getInstance().build("/centre/MultiPublishEvaluationActivity")
                    .withParcelableArrayList("PARAMS", arrayListOf(entity))
                    .navigation()
            }
            2 -> {
                ARouter.getInstance().build("/system/GoodsDetailActivity")
                    .withString("ID", entity.productId).withString("MEMBER_NO", BaseConfig.storeName)
                    .withString("SHIPMENT_ADDRESS_ID", intent.getStringExtra("SHIPMENT_ADDRESS_ID"))
                    .withBoolean("HIDE_MENU", intent.getBooleanExtra("HIDE_MENU", false))
                    .withString("CITY_ID", BaseConfig.city)
                    .withString("PROVINCE_ID", BaseConfig.imageHost)
                    .navigation()
            }
            else -> {
                val bundle = Bundle()
                // Statuses 0 and 1 start a refund for this one product. Statuses 2 and 3 open the
                // existing refund's detail by orderItemCode. Other statuses do nothing.
                when (entity.returnStatus) {
                    0, 1 -> {
                        bundle.putParcelable("PARAMS", entity)
                        bundle.putInt("FROM_PAGER", 4)
                        bundle.putInt("REFUND_TYPE", mHelper.pageIndex)
                        launchActivity(SelectServiceTypeActivity::class.java, bundle)
                    }
                    2, 3 -> {
                        bundle.putInt("FROM_PAGER", 4)
                        bundle.putString("ID", entity.orderItemCode)
                        launchActivity(OrderDetailWaitRefundActivity::class.java, bundle)
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
