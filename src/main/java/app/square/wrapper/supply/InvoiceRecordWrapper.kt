/*
 * Builds the rows of an invoice record list for a recycler adapter. Each InvoiceRecorEntity is
 * wrapped in an InvoiceRecord visitable, while the Error, Loading and Empty rows carry no entity
 * and take their view types from ViewType. Factory builds InvoiceRecordHolder only for the record
 * layout ID and leaves every other type to the base factory. The holder's bind casts the row back,
 * shows the paid total, and turns the numeric invoice type and status codes into display text.
 */
package app.square.wrapper.supply

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.R
import app.util.FormUtils
import com.quatetix.common.entity.square.supply.InvoiceRecorEntity

class InvoiceRecordWrapper : AbsWrapper<InvoiceRecorEntity>() {

    interface ListVisitable : Visitable {
        fun entity(): InvoiceRecorEntity?
    }

    /**
     * Every record row reports the same fixed name instead of an entity id.
     */
    class InvoiceRecord(private val invoiceRecord: InvoiceRecorEntity) : ListVisitable {

        override fun getViewType(): Int {
            return invoiceRecordItemLayout
        }

        override fun entity(): InvoiceRecorEntity? {
            return invoiceRecord
        }

        override fun getName2(): String {
            return "InvoiceList"
        }

        override fun getMessage(): String {
            return ""
        }
    }

    /**
     * Placeholder with a nullable message; entity() is null here, as it is for Loading and Empty.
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

        override fun entity(): InvoiceRecorEntity? {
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

        override fun entity(): InvoiceRecorEntity? {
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

        override fun entity(): InvoiceRecorEntity? {
            return null
        }
    }

    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                invoiceRecordItemLayout -> InvoiceRecordHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    internal class InvoiceRecordHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        init {
            // adapterPosition is read at click time, so the reported position follows the row if
            // it has moved.
            itemView.setOnClickListener{
                support.getCallBack().itemClick(itemView, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            // type starts empty and stays empty for any invoiceType other than 1 or 2, so an
            // unknown code shows a blank field instead of stale text from a recycled row.
            var type :String? =""
            // The cast relies on Factory pairing this holder only with invoiceRecordItemLayout,
            // which only InvoiceRecord reports.
            val entity = (data as InvoiceRecord).entity()
            if (null != entity) {

                val invoiceMoney = itemView.findViewById<AppCompatTextView>(R.id.invoice_money);
                // payTotalAmount must be non-null, or the !! throws during bind.
                setText(invoiceMoney, FormUtils.getInstance().formatTwoDecimals(entity.payTotalAmount!!))

                // Code 1 shows the electronic-invoice label and code 2 the paper-invoice label.
                when(entity.invoiceType){
                    1-> type = "电子发票"
                    2 -> type = "纸质发票"
                }
                setText(itemView.findViewById(R.id.sent_type), type)
                // The title is a fixed prefix followed by invoiceName; StringBuilder appends a
                // null name as the text null.
                setText(itemView.findViewById(R.id.invoice_title),
                        StringBuilder().apply {
                            append("发票抬头：")
                            append(entity.invoiceName) }.toString())

                var status :String? = ""
                // Status codes 0, 1 and 2 map to pending review, approved and rejected; any other
                // code leaves the status field empty.
                when(entity.invoiceStatus){
                    0 -> status="未审核"
                    1 -> status="审核通过"
                    2 -> status="审核拒绝"
                }
                setText(itemView.findViewById(R.id.check_status), status)
            }
        }
    }

    companion object {
        /**
         * The layout resource ID is also this row's view type.
         */
        val invoiceRecordItemLayout: Int = app.square.R.layout.invoice_record_item
    }
}
