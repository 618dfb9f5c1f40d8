/*
 * Turns account record entities into rows of a recycler list and binds them. An AccountLog item
 * reports layoutId as its view type. Factory maps that view type to an EarningHolder and hands
 * every other view type to the base factory. The holder's bind then fills the row from the item's
 * entity. The account type given to Factory is copied into each holder it creates and picks the
 * styling branch in bind. Loading, Error and Empty are placeholder items whose view types come
 * from ViewType.instance and that carry no entity.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper2

import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.square.ResourceIds
import app.square.ResourceIds.Color2
import app.square.ResourceIds.DrawableRes
import app.square.ResourceIds.IdRes
import com.quatetix.common.entity.square.supply.AccountRecordEntity

class AccountLogWrapper : AbsWrapper<AccountRecordEntity>() {

    companion object {
        /**
         * The layout resource doubles as the view type, so AccountLog.viewType and the Factory
         * branch must use this same value.
         */
        @LayoutRes
        val layoutId = ResourceIds.LayoutRes.account_log_item
    }

    interface ListVisitable : PropertyVisitable {
        fun entity(): AccountRecordEntity?
    }

    /**
     * accountType is read only when a holder is created; changing it later affects only holders
     * made afterwards, since each EarningHolder keeps its own copy.
     */
    class Factory(var accountType:Int): AbsFactory() {
        override fun create(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return when (viewType) {
                layoutId -> EarningHolder(itemView, support, accountType)
                else -> super.create(viewType, itemView, support)
            }
        }
    }

    class EarningHolder(itemView: View, support: Support,
                        val accountType:Int) : BaseViewHolder(itemView, support) {
        init {
            // The position is read when the click happens, not at bind time, so a row that has
            // moved reports its current adapter position.
            itemView.setOnClickListener { support.callBack.itemClick(itemView, adapterPosition) }
        }
        override fun bind(data: Visitable) {
            // Only AccountLog items may reach this holder, because any other Visitable fails this
            // cast with a ClassCastException; the let blocks below run only when entity() is
            // non-null.
            val item = data as AccountLog
            // Account types 10 and 20 show the amount in light blue, all others use the red frame style
            if (accountType != 10 && accountType != 20) {
                item.entity()?.let{entity->
                    itemView.findViewById<AppCompatTextView>(IdRes.all_money).showText((if (entity.operationType != 1)"+" else "") +"${entity.operationAmount}")
                    itemView.findViewById<AppCompatTextView>(IdRes.source_desc).setBackgroundResource(DrawableRes.shape_red_frame)
                    itemView.findViewById<AppCompatTextView>(IdRes.source_desc).setTextColorRes(Color2.money_integral)
                    itemView.findViewById<AppCompatTextView>(IdRes.source_desc).showText(entity.sourceDesc)
                    itemView.findViewById<AppCompatTextView>(IdRes.all_state).showText(entity.createTime)
                    itemView.findViewById<AppCompatTextView>(IdRes.order_num).showText(entity.recordCode.toString())
                }
            } else {
                item.entity()?.let {entity->
                    itemView.findViewById<AppCompatTextView>(IdRes.all_money).showText((if (entity.operationType != 1)"+" else "") +"${entity.operationAmount}")
                    itemView.findViewById<AppCompatTextView>(IdRes.all_money).setTextColorRes(Color2.light_blue)
                    itemView.findViewById<AppCompatTextView>(IdRes.source_desc).showText(entity.sourceDesc)
                    itemView.findViewById<AppCompatTextView>(IdRes.all_state).showText(entity.createTime)
                    itemView.findViewById<AppCompatTextView>(IdRes.order_num).showText(entity.recordCode.toString())
                }
            }
        }
    }

    class AccountLog(private val entity:AccountRecordEntity): ListVisitable{
        override val viewType: Int
            get() = layoutId
        override fun entity(): AccountRecordEntity? = entity
        override val name2: String
            get() = "Earning"
        override val message: String
            get() = ""
    }

    open class Loading : ListVisitable {
        override val viewType: Int
            get() = ViewType.instance.loadingType
        override val name2: String
            get() = "Loading"
        override val message: String
            get() = ""
        override fun entity(): AccountRecordEntity? = null
    }

    open class Error(override val message:String?) : ListVisitable {
        override val viewType: Int
            get() = ViewType.instance.errorType
        override val name2: String
            get() = "Error"
        override fun entity(): AccountRecordEntity? = null
    }

    open class Empty : ListVisitable {
        override val viewType: Int
            get() = ViewType.instance.emptyType
        override val name2: String
            get() = "Empty"
        override val message: String
            get() = ""
        override fun entity(): AccountRecordEntity? = null
    }
}
