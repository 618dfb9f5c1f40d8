/*
 * Shows recharge, withdrawal and refund order details as list rows, alongside loading, error and
 * empty placeholder rows. Each Visitable reports a view type, and for the three detail rows that
 * type is a layout resource id from the companion object. Factory turns that id back into the
 * matching holder, and each holder's bind casts the item to the Visitable class that carries that
 * same id. Every detail holder copies entity fields into text views and maps a numeric status code
 * to a fixed label, using a blank for unknown codes. Row clicks go to support.callBack with the
 * holder's position.
 */
package app.square.wrapper.supply

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.ResourceIds
import com.quatetix.common.entity.RechargerEntity
import com.quatetix.common.entity.square.supply.RelevancyEntity
import com.quatetix.common.entity.square.supply.WidthdrawOrderDetailEntity

/**
 * Wrapper typed on RelevancyEntity, although the rows built here read RechargerEntity and
 * WidthdrawOrderDetailEntity through their Visitables.
 */
class RechargeDetailWrapper : AbsWrapper<RelevancyEntity>() {

    /**
     * Common item type for this list. Only RechargeVisitable returns a non-null entity(); the
     * other rows return null or keep their data in their own fields.
     */
    interface ListVisitable : Visitable {

        fun entity(): RechargerEntity?

    }

    /**
     * Maps view types to holders. Because layout ids double as view types, a row's getViewType
     * must return one of the companion ids for these holders to be chosen.
     */
    class Factory : AbsFactory() {

        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // Any type other than the three detail layouts goes to the base factory, such as the
            // loading, error and empty types that Loading, Error and Empty report.
            return if (viewType == rechargeDetailLayout) RechargeDetailHolder(itemView, support)
            else if (viewType == withdrawDetailLayout) WithdrawDetailHolder(itemView, support)
            else if(viewType == refundDetailLayout) RefundDetailHolder(itemView,support)
            else super.createViewHolder(viewType, itemView, support)
        }

    }

    class RechargeDetailHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * This delegates to bindRecharge, which needs data to be a RechargeVisitable. Any other
         * Visitable fails the cast, so the view-type pairing in Factory must hold.
         */
        override fun bind(data: Visitable) {
            bindRecharge(data)
        }

        init {
            // adapterPosition is read when the click happens rather than when the listener is set,
            // so a row that has moved reports its current position.
            itemView.setOnClickListener { support.callBack.itemClick(itemView, adapterPosition) }
        }

        private fun bindRecharge(data: Visitable) {
            // A null entity returns before any view is set, so a reused row keeps the text from
            // its previous binding.
            val one = (data as RechargeVisitable).entity() ?: return
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_title), one.rechargeAmount.toString())
            // Status codes 1 to 4 each pick one fixed label. For example, status 3 shows the third
            // label, and any other value, 0 included, shows an empty string.
            val state = when (one.status) {
                1 -> "已提交"
                2 -> "成功"
                3 -> "失败"
                4 -> "已取消"
                else -> ""
            }
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_state), state)
            // Only a payType equal to the string "0" gets the fixed unpaid label. Every other
            // value shows payAccountName instead.
            var str = when (one.payType) {
                "0" -> "未支付"
                else -> one.payAccountName
            }
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_pay_style), str)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_create_time_normal), one.createTime)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_pay_time_normal), one.payTime)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_order_number_normal), one.rechargeCode)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_vip_number), one.memberNo)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_account_name), one.accountName)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_pay_account_number), one.accountCode)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_account_time), one.receiveTime)
        }

    }

    class WithdrawDetailHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            bindWithdraw(data)
        }

        private fun bindWithdraw(data: Visitable) {
            // The cast requires a WithdrawVisitable. The amounts then come from that class's
            // withdrawEntity field, not from entity(), which returns null for this row.
            val visitable = data as WithdrawVisitable
            val entity = visitable.withdrawEntity
            // The "%.2f" pattern asks for two decimal places, so a withdrawAmount of 12.5 would be
            // shown as 12.50. The same pattern is used for the fee and the arrived amount.
            setFormattedText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_withdraw_title), "%.2f", entity.withdrawAmount)
            setFormattedText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_server_money), "%.2f", entity.serviceCharge)
            setFormattedText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_with_draw_arrive_amount), "%.2f", entity.toAmount)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_withdraw_style), entity.accountName)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_withdraw_time_normal), entity.createTime)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_withdraw_arrive_time_normal), entity.transferTime)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_withdraw_order_number), entity.withdrawCode)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_withdraw_member_no), entity.memberNo)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_withdraw_person_name), entity.toName)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_open_bank), entity.createBank)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_card_number), entity.toAccount)
            // This checks processType, not a status field. Codes 1 to 4 cover the review states
            // and a completed withdrawal, and any other code leaves the label blank.
            val withdrawStateStr = when (entity.processType) {
                1 -> "待审核"
                2 -> "审核成功"
                3 -> "审核失败"
                4 -> "提现成功"
                else -> ""
            }
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_withdraw_state), withdrawStateStr)
        }
    }

    class RefundDetailHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView,adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            // The method here is also named bindRecharge, but it casts to RefundVisitable and
            // reads refundEntity.
            bindRecharge(data)
        }

        private fun bindRecharge(data: Visitable) {
            val visitable = data as RefundVisitable
            val entity = visitable.refundEntity
            // A refund uses the same entity class as a withdrawal, so the refund amount is read
            // from withdrawAmount and the order number from withdrawCode.
            setFormattedText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_title), "%.2f", entity.withdrawAmount)
            setFormattedText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_refund_server_money), "%.2f", entity.serviceCharge)
            setFormattedText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_arrive_amount), "%.2f", entity.toAmount)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_refund_style), entity.accountName)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_refund_time_normal), entity.createTime)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_arrive_time_normal), entity.transferTime)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_refund_order_number), entity.withdrawCode)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_refund_member_no), entity.memberNo)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_refund_person_name), entity.toName)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_refund_open_bank), entity.createBank)
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_refund_card_number), entity.toAccount)
            // This uses the same codes as the withdrawal holder, with one difference: code 4 shows
            // the refund-complete label instead of the withdrawal-complete one.
            val withdrawStateStr = when (entity.processType) {
                1 -> "待审核"
                2 -> "审核成功"
                3 -> "审核失败"
                4 -> "退款成功"
                else -> ""
            }
            setText(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.atv_state), withdrawStateStr)
        }
    }

    /**
     * This is the only row whose entity() returns its data. Its view type points Factory to
     * RechargeDetailHolder.
     */
    class RechargeVisitable(private val rechargerEntity: RechargerEntity) : ListVisitable {


        override fun getViewType(): Int {
            return rechargeDetailLayout
        }

        override fun entity(): RechargerEntity? {
            return rechargerEntity
        }

        override fun getName2(): String {
            return "RechargeVisitable"
        }

        override fun getMessage(): String {
            return ""
        }
    }

    /**
     * The withdrawal data is a public var, so a caller can swap it. A change only shows up on the
     * next bind.
     */
    class WithdrawVisitable(var withdrawEntity: WidthdrawOrderDetailEntity) : ListVisitable {


        override fun getViewType(): Int {
            return withdrawDetailLayout
        }

        override fun entity(): RechargerEntity? {
            return null
        }

        override fun getName2(): String {
            return "WithdrawVisitable"
        }

        override fun getMessage(): String {
            return ""
        }
    }

    class RefundVisitable(var refundEntity: WidthdrawOrderDetailEntity):ListVisitable{
        override fun entity(): RechargerEntity? {
            return null
        }

        override fun getViewType(): Int {
            return refundDetailLayout
        }

        override fun getName2(): String {
            return "RefundVisitable"
        }

        override fun getMessage(): String {
            return ""
        }
    }

    /**
     * This is open so callers can subclass it. It returns the shared loading type from ViewType,
     * so Factory hands it to the base factory.
     */
    open class Loading : ListVisitable {


        override fun getViewType(): Int {
            return ViewType.getLoadingType()
        }

        override fun entity(): RechargerEntity? {
            return null
        }

        override fun getName2(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }
    }

    /**
     * This is the only row whose getMessage can return null. It passes through whatever message
     * was given to the constructor, while the other rows return an empty string.
     */
    open class Error(private val errorMessage: String?) : ListVisitable {


        override fun getViewType(): Int {
            return ViewType.getErrorType()
        }

        override fun entity(): RechargerEntity? {
            return null
        }

        override fun getName2(): String {
            return "Error"
        }

        override fun getMessage(): String? {
            return errorMessage
        }
    }

    /**
     * This placeholder for an empty list uses ViewType's empty type. Like Loading and Error, it
     * carries no entity.
     */
    open class Empty : ListVisitable {


        override fun getViewType(): Int {
            return ViewType.getEmptyType()
        }

        override fun entity(): RechargerEntity? {
            return null
        }

        override fun getName2(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }
    }

    /**
     * These getters read ResourceIds on every access instead of caching the value. The same ids
     * serve both as layouts and as view types in Factory.
     */
    companion object {

        val rechargeDetailLayout: Int
            get() = ResourceIds.LayoutRes.item_recharge_detail

        val withdrawDetailLayout: Int
            get() = ResourceIds.LayoutRes.item_withdraw_detail

        val refundDetailLayout: Int
            get() = ResourceIds.LayoutRes.item_refund_detail
    }

}
