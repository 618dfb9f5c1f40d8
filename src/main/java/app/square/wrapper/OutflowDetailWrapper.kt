/*
 * Renders account records as list rows: the factory builds OutflowDetailHolder for the
 * account_log_item layout id, and the holder fills amount, source, time and record code from an
 * AccountRecordEntity and forwards row clicks with the adapter position. Every list item is a
 * ListVisitable whose viewType decides which holder the factory builds. OutflowDetail carries a
 * record, while Loading, Error and Empty carry none and use shared placeholder view types.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper

import android.view.View
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.square.R
import app.square.entity.service.EarningBean
import com.quatetix.common.entity.AccountRecordEntity
import kotlinx.android.synthetic.main.account_log_item.view.*

@Suppress("unused")
class OutflowDetailWrapper : AbsWrapper<EarningBean>() {

    class Factory: AbsWrapper.AbsFactory() {
        override fun createHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // Only layoutId gets OutflowDetailHolder; the loading, error and empty types fall
            // through to the base factory.
            return when(viewType) {
                layoutId -> OutflowDetailHolder(itemView, support)
                else -> super.createHolder(viewType, itemView, support)
            }
        }

    }

    class OutflowDetailHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        init {
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }

        override fun bind(data: Visitable) {

            // The cast holds only because the factory builds this holder solely for layoutId,
            // which only OutflowDetail reports; any other Visitable here would throw
            // ClassCastException.
            val entity = (data as OutflowDetail).entity()

            // The amount and order number get text prefixes; OutflowDetail's entity() returns its
            // non-null field, so the safe calls never turn the entity into "null" text here.
            itemView.all_money.showText("金额：${entity?.operationAmount}")
            itemView.all_money.setTextColorRes(R.color.color_333333)
            itemView.source_desc.showText(entity?.sourceDesc)
            itemView.all_state.showText(entity?.createTime)
            itemView.order_num.showText("订单号：${entity?.recordCode}")
            itemView.order_num.setTextColorRes(R.color.color_999999)
        }
    }

    class OutflowDetail(var entity: AccountRecordEntity) : ListVisitable {

        override fun entity(): AccountRecordEntity? = entity

        override val viewType: Int
            get() = layoutId

        /**
         * Falls back to an empty string when the record has no code.
         */
        override val name2: String
            get() = entity.recordCode ?: ""

        override val message: String
            get() = ""
    }

    open class Loading : ListVisitable {

        override val viewType: Int
            get() = ViewType.ViewTypeConstants.loadingType

        override val name2: String
            get() = "Loading"

        override fun entity(): AccountRecordEntity? = null

        override val message: String
            get() = ""
    }

    // Only this item carries a real message, and its nullable errorMessage is passed through
    // unchanged; the other items report an empty string.
    open class Error(var errorMessage: String?) : ListVisitable {
        override val viewType: Int
            get() = ViewType.ViewTypeConstants.errorType

        override fun entity(): AccountRecordEntity? = null

        override val name2: String
            get() = "Error"

        override val message: String?
            get() = errorMessage
    }

    open class Empty : ListVisitable {
        override val viewType: Int
            get() = ViewType.ViewTypeConstants.emptyType

        override fun entity(): AccountRecordEntity? = null

        override val name2: String
            get() = "Empty"

        override val message: String
            get() = ""
    }

    interface ListVisitable : PropertyVisitable {
        fun entity(): AccountRecordEntity?
    }

    companion object {
        /**
         * OutflowDetail.viewType and the factory both use this value, so they must match for
         * records to get OutflowDetailHolder.
         */
        val layoutId = R.layout.account_log_item
    }
}
