/*
 * Adapts NoSettlementBean rows and three placeholder rows (loading, error, empty) into Visitable
 * items for a recycler list. Each item's viewType() is what the Factory branches on to pick a
 * holder. A real row reports the layout resource id itself as its view type. The placeholders
 * report the shared values from ViewType.instance and are handed back to AbsFactory. Row clicks
 * are forwarded to support.callBack along with the holder's adapter position.
 */
package app.square.wrapper.supply

import android.view.View
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.square.entity.supply.NoSettlementBean

class NoSettlementWrapper : AbsWrapper<NoSettlementBean>() {

    /**
     * Placeholder rows return null from entity(), so any caller reading it must handle null.
     */
    interface ListVisitable : Visitable {
        fun entity(): NoSettlementBean?
    }

    companion object {
        @JvmStatic
        val itemLayout = app.square.R.layout.no_settlement_itme
    }

    /**
     * The view type is the layout id, which is exactly the value Factory compares against to build
     * a NoSettlementHolder.
     */
    class NoSettlement(private val entityValue: NoSettlementBean) : ListVisitable {
        override fun viewType(): Int {
            return itemLayout
        }

        override fun entity(): NoSettlementBean? {
            return entityValue
        }

        override fun getName(): String {
            return "NoSettlement"
        }

        override fun message(): String {
            return ""
        }
    }

    class Loading : ListVisitable {
        override fun viewType(): Int {
            return ViewType.instance.loadingType
        }

        override fun getName(): String {
            return "Loading"
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): NoSettlementBean? {
            return null
        }
    }

    /**
     * message() returns the constructor value as-is, so a null message stays null.
     */
    class Error(private val message: String?) : ListVisitable {
        override fun viewType(): Int {
            return ViewType.instance.errorType
        }

        override fun getName(): String {
            return "Error"
        }

        override fun message(): String? {
            return message
        }

        override fun entity(): NoSettlementBean? {
            return null
        }
    }

    class Empty : ListVisitable {
        override fun viewType(): Int {
            return ViewType.instance.emptyType
        }

        override fun getName(): String {
            return "Empty"
        }

        override fun message(): String {
            return ""
        }

        override fun entity(): NoSettlementBean? {
            return null
        }
    }

    class Factory : AbsWrapper.AbsFactory() {

        /**
         * For example, itemLayout yields a NoSettlementHolder, while loadingType, errorType or
         * emptyType fall through to AbsFactory's default holders.
         */
        override fun createViewHolder(type: Int, view: View, support: Support): BaseViewHolder {
            return if (type == itemLayout) {
                NoSettlementHolder(view, support)
            } else {
                super.createViewHolder(type, view, support)
            }
        }
    }

    class NoSettlementHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        init {
            // adapterPosition is read when the click happens, not at construction, so it reflects
            // the row's current place in the list.
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {
            // The cast relies on Factory creating this holder only for itemLayout, which only
            // NoSettlement reports; binding any other item here would throw ClassCastException.
            val item = data as NoSettlement

        }
    }
}
