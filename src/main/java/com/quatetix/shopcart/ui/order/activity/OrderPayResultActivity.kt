/*
 * Shows the result of a payment passed in as a PayResUIEntity and then sends the user to the order
 * list for the order's zone. initConfig stores the entity in result, builds the title bar and
 * shows either the success card (order number, payment method, amount) or the failure card (its
 * message). Both cards' buttons call gotoOrderList. That method checks isSuccess and zoneCode
 * again to choose the target screen and its arguments, then finishes this activity.
 */
package com.quatetix.shopcart.ui.order.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.shopcart.res.PayResUIEntity
import com.quatetix.common.ui.BaseActivity
import com.quatetix.shopcart.ui.health.activity.OrderRecoredActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.app.shopcart.R

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.activity_order_pay_result.*

import java.text.DecimalFormat

class OrderPayResultActivity : BaseActivity() {

    /**
     * Set only in initConfig. Because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException instead of giving null.
     */
    lateinit var result: PayResUIEntity

    override fun setContentId(): Int = R.layout.activity_order_pay_result

    @SuppressLint("SetTextI18n")
    override fun initConfig() {
        // The launching screen must put the payment result under the "PARAMS" key, because every
        // other part of this class reads it through result.
        result = intent.getParcelableExtra("PARAMS")
        NormalNavigationBar.Builder(
                this,
                ll_root)
                .setTitle("支付结果")
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        // Only one of the two cards is shown. The other is set to GONE, so it takes no layout
        // space.
        if (result.isSuccess) {
            card_success.visibility = View.VISIBLE
            card_fail.visibility = View.GONE

            tv_success_info.text = result.info
            tv_order_num.text = result.orderNo
            tv_pay_methord.text = result.payMethod
            // Always two decimals after a yuan sign: a payMoney of 12.5 becomes "¥12.50" and 3
            // becomes "¥3.00".
            tv_pay_money.text = "¥" + DecimalFormat("0.00").format(result.payMoney)

            // The success and failure buttons share one handler. gotoOrderList branches on
            // isSuccess itself, so the same zone can lead to different screens depending on the
            // outcome.
            tv_pay_success_list.setOnClickListener {
                gotoOrderList()
            }
        } else {
            card_success.visibility = View.GONE
            card_fail.visibility = View.VISIBLE

            tv_fail_info.text = result.info
            bt_back_order_list.setOnClickListener {
                gotoOrderList()
            }
        }
    }

    // Opens the order list that belongs to the zone of the paid order
    private fun gotoOrderList() {
        // Success branch: each zone maps to one destination, and every branch ends with finish(),
        // so pressing back on the destination does not return to this result screen.
        if (result.isSuccess) {
            if (result.zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode) {
                // Preference and presell orders are listed together. ZONE_CODE carries both codes
                // joined by a comma, and the presell branch below sends the same string.
                launchActivity(OrderRecoredActivity::class.java, Bundle().apply { putString("ZONE_CODE", ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode + "," + ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode) });
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode) {
                launchActivity(OrderRecoredActivity::class.java, Bundle().apply { putString("ZONE_CODE", ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode) });
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode) {
                launchActivity(OrderRecoredActivity::class.java, Bundle().apply { putString("ZONE_CODE", ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode) });
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode) {
                launchActivity(OrderRecoredActivity::class.java, Bundle().apply { putString("ZONE_CODE", ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode + "," + ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode) });
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_AURORA_ORDER.zoneCode) {
                // Credit store zones go through one ARouter path with a PARAMS tag. Both aurora
                // zones send "AURORA", both heaven zones send "SKY", and the health credit zone
                // sends "OPTIMIZATION".
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "AURORA").navigation();
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_AURORA_RECEIVING_SUBSIDY.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "AURORA").navigation();
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "SKY").navigation();
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_SUBSIDY_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "SKY").navigation();
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_HEALTH_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "OPTIMIZATION").navigation();
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.ENERGY_TREASURE.zoneCode) {
                // On success these two zones open the centre order list with CENTRE_ORDER 2. That
                // is the same target as the fallback below, so they behave like any unmatched
                // zone.
                ARouter.getInstance().build("/centre/CentreOrderActivity").withInt("CENTRE_ORDER", 2).navigation();
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_RECEIVING_GIFTS.zoneCode) {
                ARouter.getInstance().build("/centre/CentreOrderActivity").withInt("CENTRE_ORDER", 2).navigation();
                finish();
            }
            else {
                // Any other zone code ends up here.
                ARouter.getInstance().build("/centre/CentreOrderActivity").withInt("CENTRE_ORDER", 2).navigation();
                finish();
            }
        } else {
            // Failure branch: the health and credit zones route exactly as on success. Only the
            // last three cases differ.
            if (result.zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode) {
                launchActivity(OrderRecoredActivity::class.java, Bundle().apply { putString("ZONE_CODE", ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode + "," + ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode) });
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode) {
                launchActivity(OrderRecoredActivity::class.java, Bundle().apply { putString("ZONE_CODE", ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode) });
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode) {
                launchActivity(OrderRecoredActivity::class.java, Bundle().apply { putString("ZONE_CODE", ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode) });
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode) {
                launchActivity(OrderRecoredActivity::class.java, Bundle().apply { putString("ZONE_CODE", ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode + "," + ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode) });
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_AURORA_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "AURORA").navigation();
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_AURORA_RECEIVING_SUBSIDY.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "AURORA").navigation();
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "SKY").navigation();
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_SUBSIDY_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "SKY").navigation();
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_HEALTH_ORDER.zoneCode) {
                ARouter.getInstance().build("/centre/CreditStoreOrderActivity").withString("PARAMS", "OPTIMIZATION").navigation();
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.ENERGY_TREASURE.zoneCode) {
                // After a failed payment these two zones open no list. finish() just returns to
                // the screen beneath.
                finish()
            } else if (result.zoneCode == ZoneCodeEnum.CREDIT_AREA_RECEIVING_GIFTS.zoneCode) {
                finish()
            } else {
                // Unmatched zones send CENTRE_ORDER 1 here instead of the 2 used on success, so
                // the value depends on the payment outcome.
                ARouter.getInstance().build("/centre/CentreOrderActivity").withInt("CENTRE_ORDER", 1).navigation();
                finish()
            }
        }
    }

    /**
     * Empty, because all views are filled in initConfig straight from the intent data.
     */
    override fun bindData() {
    }


    override fun injectListener() {

    }


}
