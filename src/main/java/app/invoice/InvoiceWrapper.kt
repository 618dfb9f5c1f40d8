/*
 * Builds RecyclerView rows for an invoice screen. Each list item implements InvoiceVisitable and
 * reports a viewType. The Factory maps that type to a holder, and the holder's bind casts the item
 * back to its concrete class. Invoice headers (Rise) and invoice records (Record) get dedicated
 * holders here. Loading, error and empty items are not matched and go to the base factory. View
 * type numbers are layout resource IDs, so one number both picks the holder and names the layout.
 * Clicks pass the holder's adapter position through support.callBack.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.invoice

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.centre.R
import com.quatetix.common.entity.InvoiceEntity
import com.quatetix.common.entity.InvoiceRecordEntity
import app.base.recycler.AbsWrapper
import app.base.recycler.PropertyVisitable
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable

class InvoiceWrapper : AbsWrapper<InvoiceEntity>() {

    class Factory : AbsWrapper.AbsFactory() {

        /**
         * Any type not listed, including emptyItemType and the ViewType loading and error types,
         * falls through to the base factory's createViewHolder.
         */
        override fun createViewHolder(viewType: Int, view: View, support: Support): AbsWrapper.BaseViewHolder = when (viewType) {
            riseItemType -> InvoiceRiseViewHolder(view, support)
            recordItemType -> InvoiceRecordViewHolder(view, support)
            else -> super.createViewHolder(viewType, view, support)
        }
    }

    companion object {

        /**
         * Returning layout IDs keeps the three types distinct from one another as long as the
         * layouts are different resources.
         */
        @JvmStatic
        val riseItemType: Int
            get() = R.layout.item_invoice_rise

        @JvmStatic
        val emptyItemType: Int
            get() = R.layout.item_invoice_empty

        @JvmStatic
        val recordItemType: Int
            get() = R.layout.item_invoice_record
    }

    class InvoiceRiseViewHolder(view: View, support: Support) : AbsWrapper.BaseViewHolder(view, support) {

        init {
            // Only the update text view reports clicks, not the whole row. adapterPosition is read
            // when the click happens, not when the listener is set, so it follows later moves of
            // the row.
            view.findViewById<AppCompatTextView>(R.id.atv_invoice_update)
                .setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(visitable: Visitable) {
            // The cast relies on the factory pairing riseItemType only with Rise; any other
            // visitable reaching this holder throws ClassCastException.
            val rise = visitable as Rise
            val atvInvoiceTitle = itemView.findViewById<AppCompatTextView>(R.id.atv_invoice_title)
            setText(atvInvoiceTitle, rise.invoiceEntity.invoiceHead)
        }
    }

    class InvoiceRecordViewHolder(view: View, support: Support) : AbsWrapper.BaseViewHolder(view, support) {

        init {
            // Here the whole row is clickable, unlike the header holder, which listens only on its
            // update button.
            view.setOnClickListener { support.callBack.itemClick(it, adapterPosition) }
        }

        override fun bind(visitable: Visitable) {
            val invoiceRecordEntity = (visitable as Record).recordEntity
            val atvMoney = itemView.findViewById<AppCompatTextView>(R.id.atv_money)
            // The amount is converted with toString first so it fills the %s placeholder of the
            // pattern.
            setFormattedText(atvMoney, "%s元", invoiceRecordEntity.payTotalAmount.toString())

            val atvInvoiceRise = itemView.findViewById<AppCompatTextView>(R.id.atv_invoice_rise)
            setFormattedText(atvInvoiceRise, "发票抬头：%s", invoiceRecordEntity.invoiceName)

            val invoiceType = invoiceRecordEntity.invoiceType
            // Types 1 and 2 each show their own icon. Null or any other value sets the view to
            // GONE, which also removes an icon left over when a recycled holder is rebound.
            if (invoiceType != null && invoiceType == 1) {
                val iv_type = itemView.findViewById<ImageView>(R.id.iv_type)
                iv_type.visibility = View.VISIBLE
                setImage(iv_type, R.drawable.ic_pager_electronic)
            } else if (invoiceType != null && invoiceType == 2) {
                val iv_type = itemView.findViewById<ImageView>(R.id.iv_type)
                iv_type.visibility = View.VISIBLE
                setImage(iv_type, R.drawable.ic_pager_invoice)
            } else {
                val iv_type = itemView.findViewById<ImageView>(R.id.iv_type)
                iv_type.visibility = View.GONE
            }

            val invoiceStatus = invoiceRecordEntity.invoiceStatus
            // Status codes 1, 0 and 2 map to fixed labels. Null or any other code yields an empty
            // string, so the text is blanked rather than kept from a previous binding.
            val invoiceStatusStr = when {
                invoiceStatus != null && invoiceStatus == 1 -> "已开票"
                invoiceStatus != null && invoiceStatus == 0 -> "待开票"
                invoiceStatus != null && invoiceStatus == 2 -> "开票失败"
                else -> ""
            }
            val atvInvoiceState = itemView.findViewById<AppCompatTextView>(R.id.atv_invoice_state)
            setText(atvInvoiceState, invoiceStatusStr)
        }
    }

    /**
     * Only Rise returns a non-null entity, so a null entity marks a row that is not an invoice
     * header.
     */
    interface InvoiceVisitable : PropertyVisitable {

        val id: String

        val entity: InvoiceEntity?

        val title: String

    }

    class Rise(var invoiceEntity: InvoiceEntity) : InvoiceVisitable {

        override val viewType: Int
            get() = riseItemType

        override val id: String
            get() = invoiceEntity.id

        override val entity: InvoiceEntity?
            get() = invoiceEntity

        override val title: String
            get() = invoiceEntity.invoiceHead

        override val message: String
            get() = ""
    }

    class Record(var recordEntity: InvoiceRecordEntity) : InvoiceVisitable {
        override val entity: InvoiceEntity?
            get() = null

        override val viewType: Int
            get() = recordItemType

        /**
         * Both id and title come from orderCode, so two records sharing an order code have the
         * same id.
         */
        override val id: String
            get() = recordEntity.orderCode

        override val title: String
            get() = recordEntity.orderCode

        override val message: String
            get() = ""
    }

    open class Loading : InvoiceVisitable {

        override val viewType: Int
            get() = ViewType.loadingType

        /**
         * The id is a constant, so every Loading instance shares it, as do all Error and all Empty
         * instances with their own constants.
         */
        override val id: String
            get() = "Loading"

        override val entity: InvoiceEntity?
            get() = null

        override val title: String
            get() = "Loading"

        override val message: String
            get() = ""
    }

    /**
     * The message comes straight from the constructor and may be null, unlike the non-null id and
     * title.
     */
    open class Error(override val message: String?) : InvoiceVisitable {

        override val viewType: Int
            get() = ViewType.errorType

        override val id: String
            get() = "Error"

        override val entity: InvoiceEntity?
            get() = null

        override val title: String
            get() = "Error"
    }

    open class Empty(var emptyMessage: String?) : InvoiceVisitable {

        /**
         * The no-argument form supplies a fixed default message; passing null explicitly makes
         * message null instead.
         */
        constructor() : this("您当前没有可申请发票的订单！")

        override val message: String?
            get() = emptyMessage

        override val viewType: Int
            get() = emptyItemType

        override val id: String
            get() = "Empty"

        override val entity: InvoiceEntity?
            get() = null

        override val title: String
            get() = "Empty"
    }
}
