/*
 * Builds the rows of an invoice selection list for a recycler adapter based on AbsWrapper. Each
 * InvoiceEntity is wrapped in an InvoiceList or OpenInvoice visitable, while the Error, Loading
 * and Empty placeholder rows carry no entity. A row's view type is its layout resource ID, and
 * Factory matches that ID to choose InvoiceListHolder or OpenInvoiceHolder, passing any other type
 * to the base factory. Each holder casts the visitable back to its own row class in bind and fills
 * the text views. Clicks go to the callback from Support along with the holder's adapter position.
 */
package app.square.wrapper.supply

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.R
import app.util.FormUtils
import com.quatetix.common.entity.square.supply.InvoiceEntity

class InvoiceListWrapper : AbsWrapper<InvoiceEntity>() {

    /**
     * Common row type, so the adapter can ask any row for its entity; the placeholder rows answer
     * null.
     */
    interface ListVisitable : Visitable {
        fun entity(): InvoiceEntity?
    }

    /**
     * Row for an invoice with a checkbox; its view type sends it to InvoiceListHolder.
     */
    class InvoiceList(private val invoiceEntity: InvoiceEntity) : ListVisitable {

        override fun getViewType(): Int {
            return invoiceItemLayout
        }

        override fun entity(): InvoiceEntity? {
            return invoiceEntity
        }

        /**
         * Uses the entity's id as the row name, or an empty string when the id is null.
         */
        override fun getName2(): String {
            return invoiceEntity.id ?: ""
        }

        override fun getMessage(): String {
            return ""
        }
    }

    /**
     * Row for an invoice shown without a checkbox, bound by OpenInvoiceHolder.
     */
    class OpenInvoice(private val invoiceEntity: InvoiceEntity) : ListVisitable {

        override fun getViewType(): Int {
            return openInvoiceItemLayout
        }

        override fun entity(): InvoiceEntity? {
            return invoiceEntity
        }

        override fun getName2(): String {
            return invoiceEntity.id ?: ""
        }

        override fun getMessage(): String {
            return ""
        }
    }

    /**
     * The placeholder rows here take their view types from ViewType, so the base factory builds
     * their holders, not the layout branches below; msg may be null.
     */
    open class Error(private var msg: String?) : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.getInstance().getErrorType()
        }

        override fun getName2(): String {
            return "Error"
        }

        override fun getMessage(): String? {
            return msg
        }

        override fun entity(): InvoiceEntity? {
            return null
        }
    }

    open class Loading : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.getInstance().getLoadingType()
        }

        override fun getName2(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): InvoiceEntity? {
            return null
        }
    }

    open class Empty : ListVisitable {
        override fun getViewType(): Int {
            return ViewType.getInstance().getEmptyType()
        }

        override fun getName2(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): InvoiceEntity? {
            return null
        }
    }

    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                invoiceItemLayout -> InvoiceListHolder(itemView, support)
                openInvoiceItemLayout -> {
                    OpenInvoiceHolder(itemView,support)
                }
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    internal class InvoiceListHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            // The checkbox click passes the checkbox itself instead of the row, so the callback
            // can tell a checkbox tap from a row tap; adapterPosition is read when the click
            // happens, not when the holder is built.
            itemView.findViewById<AppCompatCheckBox>(R.id.invoice_item_cb)
                    .setOnClickListener { support.getCallBack().itemClick(itemView.findViewById<AppCompatCheckBox>(R.id.invoice_item_cb), adapterPosition) }
            itemView.setOnClickListener{support.getCallBack().itemClick(itemView, adapterPosition)}
        }

        override fun bind(data: Visitable) {
            // The cast holds because Factory creates this holder only for invoiceItemLayout, and
            // only InvoiceList reports that view type.
            val entity = (data as InvoiceList).entity()
            if (null != entity) {
                // One line joins transferTime, a fixed label, the amount from
                // FormUtils.formatTwoDecimals and a unit suffix; withdrawAmount and serviceCharge
                // must be non-null, or the !! throws while binding.
                setText(itemView.findViewById(R.id.time_money),
                            StringBuilder().apply {
                                append(entity.transferTime)
                                append(" 成功提现")
                                append(FormUtils.getInstance().formatTwoDecimals(entity.withdrawAmount!!))
                                append("元") }.toString())

                // After the service charge, the checkbox's selected and checked states are both
                // reset from entity.isSelect on every bind, because a recycled holder otherwise
                // keeps the previous row's state.
                setText(itemView.findViewById(R.id.service_charge),
                            FormUtils.getInstance().formatTwoDecimals(entity.serviceCharge!!))

                (itemView.findViewById<AppCompatCheckBox>(R.id.invoice_item_cb)).isSelected = entity.isSelect
                (itemView.findViewById<AppCompatCheckBox>(R.id.invoice_item_cb)).isChecked = entity.isSelect
            }
        }
    }

    internal class OpenInvoiceHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            itemView.setOnClickListener{support.getCallBack().itemClick(itemView, adapterPosition)}
        }

        override fun bind(data: Visitable) {
            // Same cast rule as InvoiceListHolder: only OpenInvoice rows reach this holder, and it
            // fills the same two fields with no checkbox to sync.
            val entity = (data as OpenInvoice).entity()
            if (null != entity) {
                setText(itemView.findViewById(R.id.time_money),
                        StringBuilder().apply {
                            append(entity.transferTime)
                            append(" 成功提现")
                            append(FormUtils.getInstance().formatTwoDecimals(entity.withdrawAmount!!))
                            append("元") }.toString())

                setText(itemView.findViewById(R.id.service_charge),
                        FormUtils.getInstance().formatTwoDecimals(entity.serviceCharge!!))
            }
        }
    }

    companion object {
        /**
         * Layout resource IDs double as view types, so each row kind maps to exactly one layout
         * and one holder.
         */
        val invoiceItemLayout: Int = app.square.R.layout.invoice_item
        val openInvoiceItemLayout: Int = app.square.R.layout.open_invoice_item
    }
}
