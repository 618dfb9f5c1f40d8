/*
 * Builds the rows of a billing detail list. Each row is a visitable object that carries an account
 * record or recharger entity and reports a view type. The nested Factory turns that view type into
 * the matching view holder, and the holder's bind casts the visitable back and fills text views
 * from its entity. The five layout resource ids in the companion object serve as the view-type
 * codes, so one value pairs a visitable, its layout and its holder. Empty, error and loading rows
 * report ViewType constants instead and are left to the base factory. Three of the holders forward
 * clicks to the shared Support callback with the row's adapter position.
 */
package app.billing.detail

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.centre.R
import com.quatetix.common.entity.AccountRecordEntity
import com.quatetix.common.entity.RechargerEntity
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable

/**
 * The type argument is AccountRecordEntity, but recharge rows hold a RechargerEntity and return
 * null from entity(), so any code that reads entity() has to handle null for them.
 */
class BillingDetailWrapper : AbsWrapper<AccountRecordEntity>() {
    /**
     * Adds the row's record and a position value to Visitable. Because getId defaults to name(), a
     * consume row yields its record's sourceId, and both recharge account rows yield an empty
     * string.
     */
    interface BillingDetailVisitable : Visitable {
        fun entity(): AccountRecordEntity?
        fun position(): Int

        // The row's id that a click hands on (the recharge code of a recharge row)
        fun getId(): String = name()
    }

    /**
     * Empty, Error and Loading are open placeholder rows that carry no entity and return 0 from
     * position(). Their ViewType codes match no branch in Factory, so their holders come from the
     * base factory.
     */
    internal open class Empty : BillingDetailVisitable {
        override fun viewType(): Int = ViewType.EMPTY

        override fun name(): String = "Empty"

        override fun message(): String = ""

        override fun entity(): AccountRecordEntity? = null

        override fun position(): Int = 0
    }

    /**
     * Unlike the other placeholders, this row passes its message through, and that message may be
     * null.
     */
    internal open class Error(private val message: String?) : BillingDetailVisitable {
        override fun message(): String? = message

        override fun viewType(): Int = ViewType.ERROR

        override fun name(): String = "Error"

        override fun entity(): AccountRecordEntity? = null

        override fun position(): Int = 0
    }

    internal open class Loading : BillingDetailVisitable {
        override fun viewType(): Int = ViewType.LOADING

        override fun name(): String = "Loading"

        override fun message(): String = ""

        override fun entity(): AccountRecordEntity? = null

        override fun position(): Int = 0
    }


    /**
     * Consume row wrapping one AccountRecordEntity. It is the only visitable whose entity()
     * returns a value.
     */
    internal class ConsumeVisitable(val record: AccountRecordEntity) : BillingDetailVisitable {

        override fun name(): String = record.sourceId

        override fun message(): String? = null

        override fun viewType(): Int = consumeLayout

        override fun entity(): AccountRecordEntity? = record

        override fun position(): Int = 1

    }

    /**
     * The WeChat and Alipay recharge rows differ only in view type. A null rechargeCode gives
     * name(), and so getId(), an empty string rather than null.
     */
    class RechargeWeChatVisitable(val rechargerEntity: RechargerEntity) : BillingDetailVisitable {

        override fun name(): String = rechargerEntity.rechargeCode ?: ""

        override fun message(): String? = null

        override fun viewType(): Int = wechatLayout

        override fun entity(): AccountRecordEntity? = null

        override fun position(): Int = 1

    }

    class RechargeAliPayVisitable(val rechargerEntity: RechargerEntity) : BillingDetailVisitable {

        override fun name(): String = rechargerEntity.rechargeCode ?: ""

        override fun message(): String? = null

        override fun viewType(): Int = alipayLayout

        override fun entity(): AccountRecordEntity? = null

        override fun position(): Int = 1
    }

    /**
     * The entity is held in a var, so it can be swapped after construction, and the holder reads
     * whatever is set at bind time. Among the rows that carry data, this is the only one whose
     * position() is 0.
     */
    class RechargeAccountVisitable(var rechargerEntity: RechargerEntity) : BillingDetailVisitable {


        override fun name(): String = ""

        override fun message(): String? = null

        override fun viewType(): Int = rechargeAccountLayout

        override fun entity(): AccountRecordEntity? = null

        override fun position(): Int = 0


    }
    /**
     * Wraps the same kind of entity as RechargeAccountVisitable but is bound to the
     * account-details layout, and it also returns an empty name.
     */
    class RechargeAccountInfoVisitable(var rechargerEntity: RechargerEntity) : BillingDetailVisitable {


        override fun name(): String = ""

        override fun message(): String? = null

        override fun viewType(): Int = rechargeAccountInfoLayout

        override fun entity(): AccountRecordEntity? = null

        override fun position(): Int = 1


    }

    class Factory : AbsWrapper.AbsFactory() {
        /**
         * Checks the layout-id view types in turn. Each visitable's viewType() must map here to
         * the holder whose bind casts to that visitable, or bind throws ClassCastException. Any
         * other code, such as ViewType.EMPTY, falls through to the base factory.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return if (viewType == alipayLayout) {
                RechargeAliPayViewHolder(itemView, support)
            } else if (viewType == wechatLayout) {
                RechargeWeChatRecordViewHolder(itemView, support)
            } else if (viewType == consumeLayout) {
                ConsumeRecordViewHolder(itemView, support)
            } else if (viewType == rechargeAccountLayout) {
                RechargeAccountViewHolder(itemView, support)
            } else if (viewType == rechargeAccountInfoLayout) {
                RechargeAccountInfoViewHolder(itemView, support)
            } else {
                super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    internal class ConsumeRecordViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        init {
            // Reads adapterPosition when the click happens rather than capturing it at
            // construction, so a holder that has been recycled or moved reports its current place.
            // The callback receives the clicked view and that position.
            itemView.setOnClickListener { support.callBack.itemClick(it, this@ConsumeRecordViewHolder.adapterPosition) }
        }

        override fun bind(data: Visitable) {
            // The cast holds only while Factory creates this holder just for consumeLayout, which
            // only ConsumeVisitable reports. Any other visitable here would throw
            // ClassCastException.
            val visitable = data as ConsumeVisitable
            val recordEntity = visitable.record
            // Each bind looks its views up again with findViewById, and nothing is cached on the
            // holder.
            val atv_consume_order_number = itemView.findViewById<AppCompatTextView>(R.id.atv_consume_order_number)
            atv_consume_order_number.setFormattedText("", recordEntity.recordCode)
            val atv_consume_order_time = itemView.findViewById<AppCompatTextView>(R.id.atv_consume_order_time)
            atv_consume_order_time.showText(recordEntity.createTime)
            if (recordEntity.operationType == 1){
                val atv_consume_order_money = itemView.findViewById<AppCompatTextView>(R.id.atv_consume_order_money)
                atv_consume_order_money.setFormattedText("", recordEntity.operationAmount.toString())
            }else{
                val atv_consume_order_money = itemView.findViewById<AppCompatTextView>(R.id.atv_consume_order_money)
                atv_consume_order_money.setFormattedText("", recordEntity.operationAmount.toString())
            }
            val atv_pay_state = itemView.findViewById<AppCompatTextView>(R.id.atv_pay_state)
            // The state text comes straight from sourceDesc, whereas the recharge holders derive
            // theirs from status.
            atv_pay_state.showText(recordEntity.sourceDesc)
        }
    }

    internal class RechargeWeChatRecordViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            // Forwards clicks the same way the consume holder does, passing the position read at
            // click time.
            itemView.setOnClickListener { support.callBack.itemClick(it, this@RechargeWeChatRecordViewHolder.adapterPosition) }
        }

        override fun bind(data: Visitable) {
            val visitable = data as RechargeWeChatVisitable
            val rechargerEntity = visitable.rechargerEntity
            val atv_chat_order_number = itemView.findViewById<AppCompatTextView>(R.id.atv_chat_order_number)
            atv_chat_order_number.setFormattedText("", rechargerEntity.rechargeCode)
            val atv_chat_order_time = itemView.findViewById<AppCompatTextView>(R.id.atv_chat_order_time)
            // This row shows payTime, while consume rows show createTime.
            atv_chat_order_time.showText(rechargerEntity.payTime)

            val atv_chat_order_money = itemView.findViewById<AppCompatTextView>(R.id.atv_chat_order_money)
            // The amount goes through showText, whereas the consume row passes its amount through
            // setFormattedText.
            atv_chat_order_money.showText(rechargerEntity.rechargeAmount.toString())
            // Maps the numeric status onto the text for the state view, and any value outside 1 to
            // 4 takes the else branch.
            val rechargerState = when (rechargerEntity.status) {
                1 -> {
                    ""
                }
                2 -> {
                    ""
                }
                3 -> {
                    ""
                }
                4 -> {
                    ""
                }
                else -> {
                    ""
                }
            }
            val atv_chat_order_state = itemView.findViewById<AppCompatTextView>(R.id.atv_chat_order_state)
            atv_chat_order_state.showText(rechargerState)
        }


    }

    /**
     * Fills the same fields as the WeChat holder, using the view ids of the Alipay layout.
     */
    internal class RechargeAliPayViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            // Uses the same click forwarding as the other recharge row, so Alipay and WeChat rows
            // reach the callback alike.
            itemView.setOnClickListener { support.callBack.itemClick(it, this@RechargeAliPayViewHolder.adapterPosition) }
        }

        override fun bind(data: Visitable) {
            val visitable = data as RechargeAliPayVisitable
            val rechargerEntity = visitable.rechargerEntity
            val atv_order_number = itemView.findViewById<AppCompatTextView>(R.id.atv_order_number)
            atv_order_number.setFormattedText("", rechargerEntity.rechargeCode)
            val atv_order_time = itemView.findViewById<AppCompatTextView>(R.id.atv_order_time)
            atv_order_time.showText(rechargerEntity.payTime)
            val atv_order_money = itemView.findViewById<AppCompatTextView>(R.id.atv_order_money)
            atv_order_money.showText(rechargerEntity.rechargeAmount.toString())
            val rechargerState = when (rechargerEntity.status) {
                1 -> {
                    ""
                }
                2 -> {
                    ""
                }
                3 -> {
                    ""
                }
                4 -> {
                    ""
                }
                else -> {
                    ""
                }
            }
            val atv_order_state = itemView.findViewById<AppCompatTextView>(R.id.atv_order_state)
            atv_order_state.showText(rechargerState)
        }

    }

    /**
     * This holder sets no click listener, so tapping the row never reaches support.callBack.
     */
    internal class RechargeAccountViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val visitable = data as RechargeAccountVisitable
            val rechargerEntity = visitable.rechargerEntity
            val atv_title = itemView.findViewById<AppCompatTextView>(R.id.atv_title)
            atv_title.showText(rechargerEntity.rechargeAmount.toString())
            // Uses the same status-to-text mapping as the WeChat and Alipay holders, with unlisted
            // values going to else.
            val rechargerState = when (rechargerEntity.status) {
                1 -> {
                    ""
                }
                2 -> {
                    ""
                }
                3 -> {
                    ""
                }
                4 -> {
                    ""
                }
                else -> {
                    ""
                }
            }
            val atv_state = itemView.findViewById<AppCompatTextView>(R.id.atv_state)
            atv_state.showText(rechargerState)
            // Compares payType with the string "1" using ==, so a null payType falls to the else
            // branch without throwing.
            if (rechargerEntity.payType == "1") {
                val atv_pay_style = itemView.findViewById<AppCompatTextView>(R.id.atv_pay_style)
                atv_pay_style.showText("")
            } else {
                val atv_pay_style = itemView.findViewById<AppCompatTextView>(R.id.atv_pay_style)
                atv_pay_style.showText("")
            }
            //交易批次
            val atv_pay_batch = itemView.findViewById<AppCompatTextView>(R.id.atv_pay_batch)
            // The batch number, creation time, payment time and recharge code below are shown
            // exactly as the entity holds them, with no formatting in this class.
            atv_pay_batch.showText(rechargerEntity.rechargeBatchno)
            //订单创建时间
            val atv_create_time_normal = itemView.findViewById<AppCompatTextView>(R.id.atv_create_time_normal)
            atv_create_time_normal.showText(rechargerEntity.createTime)
            //订单支付时间
            val atv_pay_time_normal = itemView.findViewById<AppCompatTextView>(R.id.atv_pay_time_normal)
            atv_pay_time_normal.showText(rechargerEntity.payTime)
            //订单流水号
            val atv_order_number_normal = itemView.findViewById<AppCompatTextView>(R.id.atv_order_number_normal)
            atv_order_number_normal.showText(rechargerEntity.rechargeCode)
        }
    }

    /**
     * Also has no click listener. It shows the member and payer account fields of the entity.
     */
    internal class RechargeAccountInfoViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val visitable = data as RechargeAccountInfoVisitable
            val recordEntity = visitable.rechargerEntity
            val atv_vip_number = itemView.findViewById<AppCompatTextView>(R.id.atv_vip_number)
            // The local variable is named recordEntity, but it holds the RechargerEntity from the
            // visitable.
            atv_vip_number.showText(recordEntity.memberNo)
            val atv_account_name = itemView.findViewById<AppCompatTextView>(R.id.atv_account_name)
            atv_account_name.showText(recordEntity.payAccountName)
            val atv_pay_account_number = itemView.findViewById<AppCompatTextView>(R.id.atv_pay_account_number)
            atv_pay_account_number.showText(recordEntity.accountCode)
            val atv_account_time = itemView.findViewById<AppCompatTextView>(R.id.atv_account_time)
            atv_account_time.showText(recordEntity.receiveTime)
        }
    }
    /**
     * Layout resource ids double as view types. Since each is a separate resource, no two row
     * kinds share a code, and none may equal a ViewType constant, or Factory would take the layout
     * branch for that constant.
     */
    companion object {
        internal val alipayLayout = R.layout.item_recharge_alipay
        internal val wechatLayout = R.layout.item_recharge_wechat
        internal val consumeLayout = R.layout.item_consume
        internal val rechargeAccountLayout = R.layout.item_recharge_account
        internal val rechargeAccountInfoLayout = R.layout.item_recharge_account_info
    }
}
