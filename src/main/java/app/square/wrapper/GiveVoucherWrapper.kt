/*
 * Builds the rows of the give-voucher screen: a ticket summary, an amount input, the receiving
 * member, and a reason picker. Each row model reports a layout id as its view type. Factory turns
 * the four ids declared here into holders and passes every other type, such as the Loading, Error
 * and Empty rows, to the base factory. The amount holder writes edits back into its GiveAmount, so
 * the screen reads the entered value from that model rather than from the view. Clicks on the
 * amount row and on the reason area go to support.callBack.itemClick with the adapter position.
 */
package app.square.wrapper

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.voucher.GiveVoucherBean
import com.quatetix.common.entity.shopcart.res.ConsumerPortEntity
import com.quatetix.common.entity.shopcart.res.QueryTicketEntity

/**
<p><center><b>赠送消费券</b></center></p>
 */
class GiveVoucherWrapper : AbsWrapper<GiveVoucherBean>() {
    companion object {
        val giveInfoLayout = ResourceIds.LayoutRes.give_info_item

        val giveAmountLayout = ResourceIds.LayoutRes.give_amount_item

        val givePersonInfoLayout = ResourceIds.LayoutRes.give_person_info_item

        val giveReasonLayout = ResourceIds.LayoutRes.give_reason_item
    }

    class Factory : AbsWrapper.AbsFactory() {
        override fun createViewHolder(type: Int, itemView: View, support: Support): BaseViewHolder {
            return when (type) {
                giveInfoLayout -> GiveVoucherInfoHolder(itemView, support)
                giveAmountLayout -> GiveAmountHolder(itemView, support)
                givePersonInfoLayout -> GivePersonInfoHolder(itemView, support)
                giveReasonLayout -> GiveReasonHolder(itemView, support)
                else -> super.createViewHolder(type, itemView, support)
            }
        }
    }

    /**
     * A marker interface with no members that groups this screen's row models.
     */
    interface GiveVoucherVisitable : Visitable {

    }

    class GiveVoucherInfoHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            data as GiveVoucherInfo
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_today_money).showText("今日还可赠送额度：￥${data.ticket.todayLeftAmount}")
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_already_set).showText("￥${data.ticket.totalAmount}")
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_remain_total).showText("￥${data.ticket.leftAmount}")
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_already_give).showText("￥${data.ticket.todayGiveAmount}")
        }
    }

    class GiveAmount : GiveVoucherVisitable {
        /**
         * Holds the raw text of the input field, unparsed, and stays null until the user edits the
         * field.
         */
        var amount: String? = null

        override fun getViewType() = giveAmountLayout
        override fun getName2() = "GiveAmount"
        override fun getMessage() = ""
    }

    class GivePersonInfo(
            var person: ConsumerPortEntity?
    ) : GiveVoucherVisitable {
        override fun getViewType() = givePersonInfoLayout
        override fun getName2() = "GivePersonInfo"
        override fun getMessage() = ""
    }

    class GiveReason(
            var reason: String
    ) : GiveVoucherVisitable {
        override fun getViewType() = giveReasonLayout
        override fun getName2() = "GiveReason"
        override fun getMessage() = ""
    }

    /**
     * These types use shared ViewType ids that Factory does not match, so the base factory creates
     * their holders.
     */
    open class Loading : GiveVoucherVisitable {
        override fun getViewType() = ViewType.instance.loadingType
        override fun getName2() = "Loading"
        override fun getMessage() = ""
    }

    open class Error(
            var errorMessage: String?
    ) : GiveVoucherVisitable {
        override fun getViewType() = ViewType.instance.errorType
        override fun getName2() = "Error"
        /**
         * The error text is passed through as the row's message and may be null.
         */
        override fun getMessage() = errorMessage
    }

    open class Empty : GiveVoucherVisitable {
        override fun getViewType() = ViewType.instance.emptyType
        override fun getName2() = "Empty"
        override fun getMessage() = ""
    }

    class GiveAmountHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        private var voucherWatcher: VoucherTextWatcher? = null

        init {
            // A tap anywhere on the amount row reports the row view and its adapter position.
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            data as GiveAmount
            val etVoucher = itemView.findViewById<AppCompatEditText>(ResourceIds.IdRes.et_voucher)
            // Holders are recycled, so the previous watcher must be detached first. Without this
            // step, typing would also overwrite the amount of an earlier bound GiveAmount, and
            // watchers would pile up on the field.
            voucherWatcher?.let { etVoucher.removeTextChangedListener(it) }
            val watcher = VoucherTextWatcher(data)
            voucherWatcher = watcher
            etVoucher.addTextChangedListener(watcher)
        }

        class VoucherTextWatcher(
                private val data: Visitable
        ) : TextWatcher {
            /**
             * Each change replaces amount with the field's whole current text. For example, typing
             * 1 and then 5 leaves "15".
             */
            override fun afterTextChanged(editable: Editable?) {
                (data as GiveAmount).amount = editable.toString()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            }

        }
    }

    class GivePersonInfoHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            data as GivePersonInfo
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_name).showText("姓名：${data.person?.memberName}")
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.tv_number).showText("会员编号：${data.person?.auroraCode}")
        }
    }

    class GiveReasonHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            // Only the reason area is clickable, and the callback receives that layout view, not
            // the whole row.
            itemView.findViewById<LinearLayout>(ResourceIds.IdRes.give_reason_layout).setOnClickListener {
                support.callBack.itemClick(itemView.findViewById<LinearLayout>(ResourceIds.IdRes.give_reason_layout), adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            // The text shown comes from the model, so changing the reason means updating
            // GiveReason.reason and rebinding the row.
            val reason = data as GiveReason
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.give_reason_tv).showText(reason.reason)
        }
    }

    /**
     * Carries the ticket summary that GiveVoucherInfoHolder formats into the four amount labels.
     */
    class GiveVoucherInfo(
            var ticket: QueryTicketEntity
    ) : GiveVoucherVisitable {

        override fun getViewType() = giveInfoLayout
        override fun getName2() = "GiveVoucherInfo"
        override fun getMessage() = ""
    }
}
