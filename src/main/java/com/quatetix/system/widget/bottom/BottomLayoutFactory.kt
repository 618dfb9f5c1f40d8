package com.quatetix.system.widget.bottom

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.system.R

/**
 * Stand-in for the goods detail bottom bar factory (missing): puts the bottom bar of the product's
 * zone into the container and hands each click of its buttons to the callback, written from
 * GoodsDetailActivity.
 */
class BottomLayoutFactory {
    private var callBack: ((View, String?) -> Unit)? = null
    private var bottomView: View? = null

    fun setCallBack(callBack: (View, String?) -> Unit) {
        this.callBack = callBack
    }

    fun bind(activity: Activity, subject: String?, container: ViewGroup) {
        val layout = when (subject) {
            ZoneCodeEnum.PRESALE.zoneCode -> R.layout.presell_bottom
            ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode -> R.layout.supply_presell_bottom
            ZoneCodeEnum.LIMITED_TIME_SALE.zoneCode -> R.layout.limmit_sell_bottom
            ZoneCodeEnum.VOUCHERS_EXCHANGE.zoneCode -> R.layout.voucher_bottom
            else -> R.layout.normal_bottom
        }
        container.removeAllViews()
        val view = LayoutInflater.from(activity).inflate(layout, container, true)
        bottomView = view
        for (id in intArrayOf(
            R.id.atv_shop, R.id.atv_customer_service, R.id.atv_collection, R.id.atv_add_cart,
            R.id.atv_buy_now, R.id.atv_pre_add_order, R.id.atv_pre_immediate_buy,
            R.id.atv_immediate_payment
        )) {
            view.findViewById<View>(id)?.setOnClickListener { callBack?.invoke(it, subject) }
        }
    }

    //1 已收藏 0 未收藏
    fun setCollectState(state: Int) {
        bottomView?.findViewById<View>(R.id.atv_collection)?.isSelected = state == 1
    }
}
