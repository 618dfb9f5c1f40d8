/*
 * Builds three fixed option lists for the billing filter dialogs: payment method, order status and
 * online or offline channel.
 */
package app.billing.detail

import app.dialog.list.DialogEntity
import app.dialog.list.DialogListWrapper

/**
 * Each FilterOptions instance builds its own lists. In every list only the leading id "0" entry
 * has its flag set to true. In firstFilters, ids 0, 1 and 2 match the type codes that fetchOrders
 * documents: all, WeChat Pay and Alipay.
 */
class FilterOptions {

    /**交易方式**/
    val firstFilters: ArrayList<DialogListWrapper.DialogListVisitable> = arrayListOf(
        DialogListWrapper.ItemRight(DialogEntity("0", "全部", true)),
        DialogListWrapper.ItemRight(DialogEntity("1", "微信付款", false)),
        DialogListWrapper.ItemRight(DialogEntity("2", "支付宝付款", false))
    )
    /**交易状态**/
    val secondFilters: ArrayList<DialogListWrapper.DialogListVisitable> = arrayListOf(
        DialogListWrapper.ItemRight(DialogEntity("0", "全部", true)),
        DialogListWrapper.ItemRight(DialogEntity("1", "待付款", false)),
        DialogListWrapper.ItemRight(DialogEntity("2", "待发货", false)),
        DialogListWrapper.ItemRight(DialogEntity("2", "待确认", false)),
        DialogListWrapper.ItemRight(DialogEntity("2", "待评价", false)),
        DialogListWrapper.ItemRight(DialogEntity("2", "待退款", false)),
        DialogListWrapper.ItemRight(DialogEntity("2", "已完成", false))
    )
    /**联动或者门店**/
    val thirdFilters: ArrayList<DialogListWrapper.DialogListVisitable> = arrayListOf(
        DialogListWrapper.ItemRight(DialogEntity("0", "全部", true)),
        DialogListWrapper.ItemRight(DialogEntity("1", "线上", false)),
        DialogListWrapper.ItemRight(DialogEntity("2", "线下", false))
    )

}
