/*
 * Lets the user pick products against a subsidy and then opens the confirm-order screen. The
 * "PARAMS" extra sets mType: "AURORA" picks the receiving-subsidy title, order type, extra-info
 * key and zone code, and any other value picks the sales-subsidy ones. The required count from
 * "NUM" is shown in atv_num and passed to ProductListFragment. SubsidyViewModel's product LiveData
 * updates the selected list and the running buyNum total. The settle button compares the two
 * counters before routing. A local "REFRESH_BALANCE" broadcast, registered in bindData and
 * unregistered in onDestroy, closes the screen.
 */
package com.quatetix.centre.ui.creditgrant.subsidy

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.util.ToastHelper
import app.base.util.ViewAnimator
import app.base.util.lockClick
import app.common.toolbar.normal.NormalNavigationBar
import app.config.AppResources
import app.core.centre.ui.credit.subsidy.ProductListFragment
import app.credit.subsidy.SubsidyViewModel

import com.alibaba.android.arouter.launcher.ARouter

import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.req.ConfimProduct
import com.quatetix.common.ui.BaseActivity

import kotlinx.android.synthetic.main.activity_credit_aurora_subsidy.*

class CreditAuroraSubsidyActivity : BaseActivity() {

    override fun setContentId(): Int = AppResources.LayoutIds.activity_credit_aurora_subsidy

    override fun initConfig() {
        // Any value other than "AURORA" takes the sales-subsidy branch here and at each later
        // mType check.
        mType = intent.getStringExtra("PARAMS")
        // A missing "NUM" extra falls back to 0.0, so the required count becomes 0.
        val num = intent.getDoubleExtra("NUM", 0.0)
        val title = if (mType == "AURORA") AppResources.StringRes.receiver_subside else AppResources.StringRes.sale_subsidy
        NormalNavigationBar.Builder(this, ll_root)
                .setTitleRes(title)
                .setTranslucent(true)
                .setNavigationIcon(AppResources.DrawableIds.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, AppResources.ColorIds.colorPrimary))
                .setBackgroundRes(AppResources.ColorIds.colorPrimary)
                .build()
        // The notice view cycles through a fixed list of messages using the marquee in/out
        // animations.
        cvf_notice_information.setInAnimation(this, AppResources.AnimIds.animal_marquee_in)
        cvf_notice_information.setOutAnimation(this, AppResources.AnimIds.animal_marquee_out)
        cvf_notice_information.adapter = NoticeAdapter(this, listOf("每月上旬审核上一月的补助，请耐心等待！", "2018年8月份补助申请补贴", "2018年9月份补助申请补贴"))
        cvf_notice_information.flipInterval = 2000

        atv_content.text = "暂无接口数据"
        // toInt() truncates, so 3.7 shows as "3". injectListener reads this text back as the
        // required total, so the shown value is the threshold.
        atv_num.text = num.toInt().toString()
        ViewAnimator.show(ll_bottom)
        supportFragmentManager.beginTransaction().replace(AppResources.ViewIds.fragments, ProductListFragment.newInstance(mType, num)).commit()
        // viewModel is lateinit and bindData observes it, so this assignment must run before
        // bindData.
        viewModel = ViewModelProviders.of(this).get(SubsidyViewModel::class.java)
    }

    // Stays null until the LiveData first emits, and the settle check treats null the same as
    // empty.
    private var products: List<ConfimProduct>? = null

    override fun bindData() {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter().apply {
            addAction("REFRESH_BALANCE")
        })
        viewModel.getProductsLiveData().observe(this, Observer {
            products = it
            // Sums buyNum over the selection: items with buyNum 2 and 3 give 5, shown as "5" and
            // in the settle label.
            val num = it.fold(0, { total, product ->
                total + product.buyNum
            })
            atv_has_num.text = num.toString()
            atv_close_account.text = "结算(${num})"
        })
    }


    override fun injectListener() {
        val code = intent.getStringExtra("SUBSIDY_CODE")
        // Read once, from the text initConfig set, so initConfig must have run before this.
        val total = atv_num.text.toString().toInt()
        atv_close_account.lockClick {
            // Read on every click from the counter the observer keeps current.
            val has = atv_has_num.text.toString().toInt()
            if (products.isNullOrEmpty()) {
                ToastHelper.show("请选择商品")
            } else {
                // With total 5 and has 3 the toast reports 2 missing. has ≥ total passes, so
                // picking more than required is allowed.
                if (has < total) {
                    ToastHelper.show("还差${total - has}个商品，才可结算")
                } else {
                    // The isNullOrEmpty branch above guarantees products is non-null here. The
                    // "SUBSIDY_CODE" extra is passed under a key that matches the order type: 3
                    // for AURORA, 4 otherwise.
                    val request = if (mType == "AURORA") {
                        ConfimOrderReq(orderType = 3, sourceType = 0, detailList = products!!, addtionalInfo = mapOf("credit.aurora.subsidyCode" to code))
                    } else {
                        ConfimOrderReq(orderType = 4, sourceType = 0, detailList = products!!, addtionalInfo = mapOf("zone.manager.allowanceId" to code))
                    }
                    // The zone code goes with the request as "ZONE_CODE", while the request itself
                    // goes under "PARAMS".
                    val type = if (mType == "AURORA") ZoneCodeEnum.CREDIT_AREA_AURORA_RECEIVING_SUBSIDY.zoneCode else ZoneCodeEnum.SALES_SUBSIDY.zoneCode
                    ARouter.getInstance()
                            .build("/shopcart/ConfirmOrderActivity")
                            .withParcelable("PARAMS", request)
                            .withString("ZONE_CODE", type)
                            .navigation()
                }
            }
        }
    }

    private lateinit var mType: String

    private lateinit var viewModel: SubsidyViewModel

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val bundle = Bundle()
        // No item ids are handled here, so every selection goes to the superclass.
        return when (item.itemId) {
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Closes this screen once the balance has been refreshed
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Other actions, or a null intent, match no branch and are ignored.
            when (intent?.action) {
                "REFRESH_BALANCE" -> {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in bindData, so the receiver cannot call finish() after this
        // activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
}
