/*
 * Supplies fixed subsidy texts: an instance holds a list of messages as its resource, and a shared
 * map pairs entry texts with status texts.
 */
package app.credit.subsidy

import com.quatetix.common.entity.ParamsHelper

class CreditAuroraSubsidyParamsHelper : ParamsHelper<ArrayList<String>>() {

    init {
        resource = arrayListOf("领取奖励商品，需支付邮费25元", "亲，您2018年9月份可以申请补贴 1 单", "周末大放送")
    }

    companion object {

        /**
         * Lookups must match a key exactly, including its trailing space.
         */
        val statusMessages: Map<String, String> = mapOf(
                "2018年9月份补助申请补贴 " to "系统审核中",
                "2018年8月份补助申请补贴 " to "系统已通过",
                "周末大放送" to "系统已通过")
    }
}
