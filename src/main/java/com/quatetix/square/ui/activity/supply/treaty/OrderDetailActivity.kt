/*
 * Shows one supplied order, fetched by the "orderCode" extra, as five rows in a RecyclerView and
 * lets the supplier call the buyer or ship the order. reload fetches the detail and keeps the
 * answer in entity. The row taps come back through itemClick, which reads entity. The ship action
 * opens the express company picker with request code 1. onActivityResult sends that company with
 * the order code, then calls reload again so the rows show the new state.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.supply.adapter.OrderDetailAdapter
import app.square.wrapper.supply.OrderDetailWrapper
import app.supply.api.ReturnOrderApi
import app.util.FormUtils
import app.util.ToastHelper
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.supply.OrderDetailEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.R
import com.quatetix.square.ui.activity.supply.freight.ExpressCompanyActivity

/**
 * 订单详情: a buyer's order of the supplier's goods ("orderCode"): the buyer, the address (or the
 * pick-up point), the goods, the invoice and the actions; an order to ship is shipped with the
 * express company picked.
 */
class OrderDetailActivity : BaseActivity(), ItemEventListener {

    /**
     * lateinit: initConfig must create it before reload runs, because both reload callbacks use
     * it.
     */
    private lateinit var mAdapter: OrderDetailAdapter
    /**
     * Null until the first detail answer arrives. While it is null, itemClick ignores every tap,
     * and onActivityResult reads the order code from it.
     */
    private var entity: OrderDetailEntity? = null

    override fun setContentId() = R.layout.activity_supply_home

    override fun initConfig() {
        // The "Title" extra names the screen; without it the fixed order-detail title is used.
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle(intent.getStringExtra("Title") ?: "订单详情")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .build()
        // This activity is the adapter's item listener, so taps on the buttons in the rows arrive
        // in itemClick.
        mAdapter = OrderDetailAdapter(Support(SimpleImageLoad(this), this))
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@OrderDetailActivity)
            adapter = mAdapter
        }
    }

    /**
     * The first load is the same call used to refresh after shipping.
     */
    override fun bindData() = reload()

    override fun injectListener() {
    }

    /**
     * The order code is posted as a form body; an absent extra is sent as an empty string.
     */
    override fun reload() {
        ApiCreate.createIicService(ReturnOrderApi::class.java)
            .getOrderDetail(FormUtils.getRequestBody(mapOf("orderCode" to (intent.getStringExtra("orderCode") ?: ""))))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<OrderDetailEntity>(compositeDisposable) {
                override fun onData(data: OrderDetailEntity) {
                    entity = data
                    // The rows always come in the same order: buyer, address, order goods,
                    // invoice, actions. shipmentType 2 puts the pick-up point in the second row;
                    // any other value puts the recipient's address there.
                    mAdapter.loadList(true, arrayListOf(OrderDetailWrapper.PlaceOrderPersonInfos(data),
                        if (data.shipmentType == 2) OrderDetailWrapper.PickupAddress(data) else OrderDetailWrapper.OrderRecipientsInfo(data),
                        OrderDetailWrapper.OrderInfo(data), OrderDetailWrapper.OrderInvoiceInfo(data), OrderDetailWrapper.OrderOperate(data)))
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // The error shows inside the list; entity keeps any earlier answer.
                    mAdapter.errorVisitable(apiThrowable.message)
                }
            })
    }

    /**
     * Only the tapped view's id matters here; position is not read.
     */
    override fun itemClick(view: View, position: Int) {
        val data = entity ?: return
        when (view.id) {
            // Uses the mobile number from the loaded order.
            R.id.contact_buyer -> callPhone(data.mobile)
            // tag 0: 订单发货
            R.id.logistics_tracking -> if (view.tag == 0) launchActivityForResult(ExpressCompanyActivity::class.java, 1, Bundle())
        }
    }

    /** The express company picked: the order is shipped with it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the only one launched here. A cancelled pick or a result with no
        // intent returns before anything is sent.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null) return
        // The order code comes from the loaded detail, and the company id and name come from the
        // picker's extras; a missing extra is sent as an empty string.
        ApiCreate.createIicService(ReturnOrderApi::class.java)
            .deliverOrderGoods(FormUtils.getRequestBody(mapOf("orderCode" to entity!!.orderCode!!,
                "logisticsCompanyId" to (data.getStringExtra("LogisticsCompanyId") ?: ""),
                "logisticsCompany" to (data.getStringExtra("LogisticsCompany") ?: ""))))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                // After the success toast, the detail is fetched again so the actions row reflects
                // the shipped order.
                override fun onData(data: SimpleEntity) {
                    ToastHelper.showShort("发货成功")
                    reload()
                }

                // On failure only a toast appears; the order stays as it was loaded.
                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }
}
