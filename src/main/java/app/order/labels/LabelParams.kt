/*
 * Supplies a fixed list of 26 Chinese label strings as the resource of a ParamsHelper typed to
 * ArrayList<String>, in the order written below.
 */
package app.order.labels

import com.quatetix.common.entity.ParamsHelper

class LabelParams: ParamsHelper<ArrayList<String>>() {

    init {
        // The list is built inside init, so every new LabelParams instance gets its own list, and
        // index positions follow the literal order.
        resource = arrayListOf(
                "购物车",
                "确认订单",
                "健康优选确认订单",
                "选择门店",
                "选择收货地址",
                "选择快递",
                "支付",
                "支付结果",
                "健康优选专区",
                "健康优选管理",
                "领取能量宝",
                "健康优选专区定货",
                "订货记录",
                "订单详情-订货单",
                "签署协议",
                "订货单",
                "代金券兑换专区",
                "钱包",
                "领取能量宝",
                "健康优选订货-添加福利专区",
                "我要订货",
                "健康精品专区",
                "规格字数过多",
                "代理商扶持（代金券）",
                "健康优选代理商专享区",
                "自营店"
        )
    }

}
