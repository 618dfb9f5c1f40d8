/*
 * Lists invoices handed over in the launching intent and opens the withdrawal details screen for a
 * tapped row. initConfig reads the parcelable list stored under "DATA". bindData then builds the
 * adapter and RecyclerView and fills them. getOpenInvoiceDetails wraps every entity as an
 * OpenInvoice item for the adapter, so no request is made here.
 */
package com.quatetix.square.ui.activity.supply.invoice

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.square.supply.InvoiceEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import com.quatetix.common.ui.BaseActivity
import app.ui.decoration.DividerDecoration
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.square.supply.adapter.InvoiceListAdapter
import app.square.wrapper.supply.InvoiceListWrapper

class OpenInvoiceDetails : BaseActivity() {
    /**
     * This is set in initConfig and read by getOpenInvoiceDetails, so initConfig has to run before
     * bindData or the lateinit access throws.
     */
    private lateinit var array: ArrayList<InvoiceEntity>
    /**
     * This is created in bindData, and the click listener reads rows from it by position.
     */
    private lateinit var mAdapter: InvoiceListAdapter

    override fun setContentId(): Int = R.layout.activity_open_invoice_details

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle("开票详情")
                .setTranslucent(true)
                .setShadowVisible(true)
                .setTitleCentered(true)
                .setNavigationIcon(R.drawable.ic_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .build()

        //获取传递数据
        array = intent.getParcelableArrayListExtra("DATA")
    }

    override fun injectListener() {
    }

    override fun bindData() {
        mAdapter = InvoiceListAdapter(Support(SimpleImageLoad<String>(this), object : ItemEventListener {
            override fun itemClick(view: View, position: Int) {
                val bundle = Bundle()
                // The tapped row's entity supplies the withdrawCode under the key that
                // InvoiceShowDetailsActivity reads from its intent.
                bundle.putString("withdrawCode", mAdapter.items[position].entity()!!.withdrawCode)
                launchActivity(InvoiceShowDetailsActivity::class.java, bundle)
            }

            // Reload rebuilds the rows from the same intent list, so it cannot bring in invoices
            // that were not passed at launch.
            override fun reload() {
                getOpenInvoiceDetails()
            }
        }))

        findViewById<RecyclerView>(R.id.recycler_view).let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this)

            // This draws a divider of width 10 in the floral_white colour between rows.
            val dividerDecoration = DividerDecoration()
            dividerDecoration.setColor(ContextCompat.getColor(this, R.color.floral_white))
            dividerDecoration.setDividerWidth(10)
            recyclerView.addItemDecoration(dividerDecoration)

            recyclerView.adapter = mAdapter
        }
        getOpenInvoiceDetails()
    }

    private fun getOpenInvoiceDetails() {
        val list = ArrayList<InvoiceListWrapper.ListVisitable>()
        // Each entity becomes one OpenInvoice wrapper in the same order, and an empty array gives
        // an empty list.
        for (entity in array) list.add(InvoiceListWrapper.OpenInvoice(entity))
        mAdapter.apply(list)
    }
}
