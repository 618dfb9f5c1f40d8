/*
 * Builds two fixed lists of choice rows from drawable and string resource ids. moneyItems and
 * refundItems hold the same two entries in the same order, so a screen shows the same choices
 * whichever list it uses.
 */
package app.order.refund.choose

import app.R
import app.order.refund.choose.model.ChooseServerEntity

class ChooseServerDataSource {
    val moneyItems = arrayListOf(
        ChooseServerEntity(
            R.drawable.ic_hand_money,
            R.string.only_money,
            R.string.only_money_tip
        ),
        ChooseServerEntity(
            R.drawable.ic_hand_goods,
            R.string.goods_money,
            R.string.goods_money_tip
        )
    )

    val refundItems = arrayListOf(
        ChooseServerEntity(
            R.drawable.ic_hand_money,
            R.string.only_money,
            R.string.only_money_tip
        ),
        ChooseServerEntity(
            R.drawable.ic_hand_goods,
            R.string.goods_money,
            R.string.goods_money_tip
        )
    )
}
