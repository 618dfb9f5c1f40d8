/*
 * Builds the rows of a payment list from four layouts: an amount line, a static tip, and voucher
 * and cash account rows. Each visitable returns its layout resource as its view type, Factory maps
 * that type to a holder, and the holder's bind casts the item back and fills the views. Voucher
 * and cash rows attach their account entity to the clicked view under R.id.tag_first and pass the
 * click and adapter position to boundSupport.callBack. The check mark is read from
 * accountInfo.isChecked on each bind, so a selection change shows up only after that field is
 * updated and the row is bound again.
 */
package com.quatetix.shopcart.ui.order.wrapper

import android.view.View
import com.quatetix.common.entity.shopcart.res.PayInfoAccountEntity
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.util.DensityUtils
import app.util.ScreenUtils
import com.quatetix.shopcart.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.android.synthetic.main.item_order_pay_cash.view.*
import kotlinx.android.synthetic.main.item_order_pay_money.view.*
import kotlinx.android.synthetic.main.item_order_pay_voucher.view.*
import java.text.DecimalFormat

class OrderPayWrapper : CommonWrapper() {

    /**
     * Layout IDs serve as view types; Factory matches the same layout IDs, so a visitable's
     * getViewType and a Factory branch must name the same layout or the row falls through to the
     * default holder.
     */
    companion object {
        val moneyType = R.layout.item_order_pay_money
        val tipType = R.layout.item_order_pay_tip
        val voucherType = R.layout.item_order_pay_voucher
        val cashType = R.layout.item_order_pay_cash
    }

    class Factory : CommonFactory() {
        override fun createHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            val holder: BaseViewHolder?
            when (viewType) {
                R.layout.item_order_pay_money -> {
                    holder = SholdPayHolder(itemView, support)
                }
                R.layout.item_order_pay_tip -> {
                    holder = PayTipHolder(itemView, support)
                }
                R.layout.item_order_pay_voucher -> {
                    holder = VoucherHolder(itemView, support)
                }
                R.layout.item_order_pay_cash -> {
                    holder = CashHolder(itemView, support)
                }
                else -> {
                    // View types not listed here go to CommonFactory's own holders.
                    holder = super.createHolder(viewType, itemView, support)
                }
            }
            return holder
        }
    }

    class SholdPayHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // The cast fails if some other visitable reports moneyType.
            val item = data as SholdPayVisitable
            val type = item.type
            // Type 1 shows the amount with a currency sign and type 2 without it; any other type
            // sets neither text view.
            if (type == 1) {
                itemView.tv_key.showText("现金:　")
                // The pattern always prints two decimals, for example 12.5 becomes "12.50" and 3
                // becomes "3.00".
                itemView.tv_value.showText("${"¥" + DecimalFormat("0.00").format(item.amount)}" )
            } else if (type == 2) {
                itemView.tv_key.showText("余额|积分抵扣:　")
                itemView.tv_value.showText("${DecimalFormat("0.00").format(item.amount)}" )
            }
        }
    }

    class PayTipHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // Only the cast runs, so the tip layout shows whatever its XML holds.
            data as PayTipVisitable
        }
    }

    class VoucherHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val item = data as VoucherVisitable
            // The row and its check button send the same click, so tapping either reaches the
            // callback the same way; layoutPosition is read when the click happens, not when the
            // row is bound.
            itemView.setOnClickListener {
                val view = it
                it.setTag(R.id.tag_first, item.accountInfo)
                boundSupport.callBack.itemClick(view, layoutPosition)

            }
            itemView.rb_check.setOnClickListener {
                val view = it
                it.setTag(R.id.tag_first, item.accountInfo)
                boundSupport.callBack.itemClick(view, layoutPosition)
            }
            itemView.iv_icon.maxHeight = DensityUtils.dp2px(itemView.context, 30)
            itemView.iv_icon.maxWidth = ScreenUtils.screenWidth(itemView.context)
            itemView.rb_check.isChecked = item.accountInfo.isChecked
            // DiskCacheStrategy.NONE keeps the icon out of Glide's disk cache, so each load
            // fetches it again.
            loadImage(itemView.iv_icon, item.accountInfo.accountImgUrl, diskCacheStrategy = DiskCacheStrategy.NONE)
            // A showTotalAmount of 0 shows the name alone; any other value adds a space and the
            // total, for example name "A" with total 8.0 gives "A 8.00", and a null total prints
            // "0.00".
            if (item.accountInfo.showTotalAmount == 0) {
                itemView.tv_name.showText("${item.accountInfo.accountName}")
            } else {
                itemView.tv_name.showText(
                    "${item.accountInfo.accountName
                            + " " + DecimalFormat("0.00").format(
                        item.accountInfo.totalAmount ?: 0.00
                    )}"
                )
            }
        }
    }

    class CashHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val item = data as CashVisitable
            itemView.setOnClickListener {
                val view = it
                it.setTag(R.id.tag_first, item.accountInfo)
                boundSupport.callBack.itemClick(view, layoutPosition)

            }
            itemView.rb_check_cash.setOnClickListener {
                val view = it
                it.setTag(R.id.tag_first, item.accountInfo)
                boundSupport.callBack.itemClick(view, layoutPosition)
            }
            itemView.iv_icon_cash.maxHeight = DensityUtils.dp2px(itemView.context, 30)
            itemView.iv_icon_cash.maxWidth = ScreenUtils.screenWidth(itemView.context)
            itemView.rb_check_cash.isChecked = item.accountInfo.isChecked
            // Same binding as VoucherHolder but on the cash layout's views, with circle passed as
            // false.
            loadImage(itemView.iv_icon_cash, item.accountInfo.accountImgUrl, circle = false, diskCacheStrategy = DiskCacheStrategy.NONE)
            if (item.accountInfo.showTotalAmount == 0) {
                itemView.tv_name_cash.showText(item.accountInfo.accountName)
            } else {
                itemView.tv_name_cash.showText(
                    "${item.accountInfo.accountName
                            + " " + DecimalFormat("0.00").format(
                        item.accountInfo.totalAmount ?: 0.00
                    )}"
                )
            }
        }
    }


    /**
     * getName2 gives the type number as text, and getMessage is empty.
     */
    class SholdPayVisitable(var type: Int, var amount: Double) : CommonVisitable() {
        override fun getName2(): String {
            return "" + type
        }

        override fun getMessage(): String? {
            return ""
        }

        override fun getViewType(): Int {
            return moneyType
        }
    }

    class PayTipVisitable : CommonVisitable() {
        override fun getName2(): String {
            return ""
        }

        override fun getMessage(): String? {
            return ""
        }

        override fun getViewType(): Int {
            return tipType
        }
    }


    class VoucherVisitable(payAccountInfo: PayInfoAccountEntity) : CommonVisitable() {
        /**
         * Holds the entity reference that both the check state and the click tag read, so changes
         * to it show on the next bind.
         */
        var accountInfo: PayInfoAccountEntity = payAccountInfo

        override fun getName2(): String {
            return "" + accountInfo.accountType    // 券的类型
        }

        override fun getMessage(): String? {
            return ""
        }

        override fun getViewType(): Int {
            return voucherType
        }
    }

    /**
     * Same shape as VoucherVisitable; only the returned view type differs, which sends the row to
     * CashHolder.
     */
    class CashVisitable(payAccountInfo: PayInfoAccountEntity) : CommonVisitable() {
        var accountInfo: PayInfoAccountEntity = payAccountInfo

        override fun getName2(): String {
            return "" + accountInfo.accountType
        }

        override fun getMessage(): String? {
            return ""
        }

        override fun getViewType(): Int {
            return cashType
        }
    }
}
