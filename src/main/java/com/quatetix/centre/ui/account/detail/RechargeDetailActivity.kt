/*
 * Shows the detail of one recharge on a list screen. initConfig builds the title bar and the
 * RecyclerView with its adapter. bindData then asks the view model for the record named by the
 * intent's "ID" extra. Each result replaces the list with two rows built from that one record.
 * Errors from the view model are added to the same list, and reload repeats the request.
 */
package com.quatetix.centre.ui.account.detail

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.Support
import app.billing.detail.BillingDetailAdapter
import app.billing.detail.BillingDetailWrapper
import app.billing.ui.AccountViewModel
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.centre.R
import com.quatetix.common.entity.req.RechargeDetailReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import com.quatetix.common.ui.BaseLifecycleActivity

/**
 * 充值详情 (a row of the recharge list; ID is its recharge code): the order, then the paying account.
 */
class RechargeDetailActivity : BaseLifecycleActivity<AccountViewModel>(), ListCallback {

    /**
     * Assigned in initConfig, which therefore has to run before bindData or reload use the
     * adapter.
     */
    private lateinit var adapter: BillingDetailAdapter

    override fun providerVMClass(): Class<AccountViewModel> = AccountViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_recharge_detail

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle("充值详情")
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
        // Support pairs an image loader with this activity as the ListCallback, which is how
        // reload and itemClick are reached from the list's rows.
        adapter = BillingDetailAdapter(Support(SimpleImageLoad<String>(this), this))
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
    }

    override fun bindData() {
        // A missing "ID" extra reaches RechargeDetailReq as null. With true as the second
        // argument, each new result clears the list before adding the order row and then the
        // account row, so repeated results never stack.
        mViewModel.rechargeDetail(RechargeDetailReq(intent.getStringExtra("ID"))).observe(this, Observer {
            adapter.addItems(listOf(BillingDetailWrapper.RechargeAccountVisitable(it), BillingDetailWrapper.RechargeAccountInfoVisitable(it)), true)
        })
        // Each error is appended as another row; it does not replace the rows already shown.
        mViewModel.error.observe(this, Observer { adapter.addItem(it) })
    }

    override fun injectListener() {}

    override fun itemClick(view: View, position: Int) {}

    /**
     * Calls bindData again, which starts a new detail request and registers a further pair of
     * observers on this activity.
     */
    override fun reload() = bindData()
}
