/*
 * Shows one order's receiver, then its shop, payment and store rows, loaded by the order code from
 * the ID extra. initConfig builds the adapter and the list first; bindData then reads the code,
 * hooks the error feed and sends the first request. reload empties the rows and requests again.
 * Each answer fills the header text views and replaces the adapter's rows, while a failed request
 * replaces them with a single error row.
 */
package com.quatetix.centre.ui.order.detail

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.util.applyToolBar
import app.centre.order.OrderProductListAdapter
import app.credit.click.OrderDetailWrapper
import com.quatetix.centre.R
import com.quatetix.common.entity.OrderProduct
import com.quatetix.common.entity.req.OrderReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ItemCallback
import com.quatetix.common.recycler.ListCallback
import com.quatetix.common.ui.BaseLifecycleActivity

/**
 * The detail of an order the shop delivers or the buyer fetches (ID: the order code), which the
 * tree lacks: receiver, then the shop rows of OrderDetailWrapper (StoreShop, pay info, StoreInfo)
 * in the way of the other order detail screens.
 */
class OrderStoreToDetailActivity : BaseLifecycleActivity<OrderDetailViewModel>(), ListCallback, ItemCallback<OrderProduct> {

    private lateinit var mAdapter: OrderDetailAdapter
    /**
     * Read once from the ID extra in bindData, and sent by every request, first or reload; a
     * missing extra leaves it null.
     */
    private var orderCode: String? = null

    override fun setContentId(): Int = R.layout.activity_order_store_to_detail

    override fun providerVMClass(): Class<OrderDetailViewModel> = OrderDetailViewModel::class.java

    override fun initConfig() {
        applyToolBar(this)
        // The product adapter gets this activity as both list and item callback, and both
        // callbacks do nothing here.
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

    override fun injectListener() {}

    private fun request() {
        mViewModel.queryOrderDetail(OrderReq(orderCode = orderCode)).observe(this, Observer {
            findViewById<AppCompatTextView>(R.id.atv_name).text = it.shipmentReceiver
            findViewById<AppCompatTextView>(R.id.atv_phone).text = it.shipmentPhone
            // Shipment type 1 shows the shipment address; every other type shows the store's
            // address.
            findViewById<AppCompatTextView>(R.id.atv_address).text =
                if (it.shipmentType == 1) it.shipmentParams.shipmentAddress else it.shipmentParams.storeAddress
            val list = mutableListOf<OrderDetailWrapper.OrderDetailVisitable>(OrderDetailWrapper.StoreShopVisitable(it))
            val discounts = it.orderDiscountInfoDTOList.orEmpty()
            // For n discounts, the first n-1 become basic pay rows carrying n-2, and the last
            // becomes the pay info row. With n = 3 the rows are basic(0,1), basic(1,1),
            // payInfo(2).
            discounts.forEachIndexed { index, discount ->
                if (index == discounts.size - 1) list.add(OrderDetailWrapper.OrderPayInfoVisitable(index, discount))
                else list.add(OrderDetailWrapper.OrderPayInfoBasicVisitable(index, discounts.size - 2, discount))
            }
            // Store info gets the last discount index plus 2, never below 2: three discounts give
            // 4, and none gives 2.
            list.add(OrderDetailWrapper.StoreInfoVisitable(it, maxOf(discounts.size - 1, 0) + 2))
            mAdapter.setData(true, list)
        })
    }

    override fun itemClick(view: View, position: Int) {}

    override fun onItemResult(entity: OrderProduct) {}

    override fun reload() {
        mAdapter.clearItems()
        request()
    }
}
