/*
 * Shows a clickable list of account records, each row giving the amount, source description,
 * creation time and record code of one AccountRecordEntity. The Factory maps layoutId to an
 * EarningHolder and passes its type on to it. TreatyDetail items report that view type, while
 * Loading, Empty and Error use the shared placeholder types with a null entity. Row clicks go to
 * support.callBack with the holder's adapter position, so the receiver finds the clicked item by
 * position.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper.supply

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.square.ResourceIds
import com.quatetix.common.entity.square.supply.AccountRecordEntity

/**
 * 享受额度列表
 *
 */
class TreatyDetailWrapper : AbsWrapper<AccountRecordEntity>() {
    companion object {
        /**
         * Matched by Factory and returned by TreatyDetail.viewType.
         */
        val layoutId: Int = ResourceIds.LayoutRes.account_log_item


    }

    interface ListVisitable : PropertyVisitable {

        /**
         * 获取数据源
         */
        fun entity(): AccountRecordEntity?

    }

    class Factory(private val type: Int) : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            if (viewType == layoutId) {
                return EarningHolder(itemView, support, type)
            }
            // Other view types, including the placeholder types, are handed to the base factory.
            return super.createViewHolder(viewType, itemView, support)
        }
    }

    /**
     * 开始加载
     */
    open class Loading : ListVisitable {
        override val message: String
            get() = ""

        override fun name(): String {
            return "Loading"
        }

        override fun viewType(): Int {
            return ViewType.instance.getLoadingType()
        }


        override fun entity(): AccountRecordEntity? {
            return null
        }
    }

    /**
     * 无数据时显示
     */
    open class Empty : ListVisitable {
        override val message: String
            get() = ""

        override fun name(): String {
            return "Empty"
        }

        override fun viewType(): Int {
            return ViewType.instance.getEmptyType()
        }


        override fun entity(): AccountRecordEntity? {
            return null
        }
    }

    /**
     * 错误时
     */
    open class Error(override val message: String?) : ListVisitable {

        override fun name(): String {
            return "Error"
        }

        override fun viewType(): Int {
            return ViewType.instance.getErrorType()
        }

        override fun entity(): AccountRecordEntity? {
            return null
        }
    }


    /**
     * 账户记录项
     */
    class EarningHolder(itemView: View, support: Support,private val type:Int) : BaseViewHolder(itemView, support) {
        init {
            // The listener is set once per holder, not per bind. adapterPosition is read at click
            // time, so it gives the row's current position.
            itemView.setOnClickListener {
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }
        override fun bind(data: Visitable) {
            // Throws ClassCastException for anything but TreatyDetail, the only item in this file
            // that reports layoutId.
            val listVisitable = data as TreatyDetail
            val income: AccountRecordEntity = listVisitable.entity
            /**账户变额*/
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.all_money).showText("金额："+income.operationAmount)
            // Text colours are set on every bind rather than left to the recycled view's previous
            // state. The amount and the record code are joined to their labels as text, so a null
            // value shows as "null".
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.all_money).setTextColorRes(ResourceIds.Color2.color_333333)

            /**收益类型**/
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.source_desc).showText(income.sourceDesc)
            /**收益时间*/
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.all_state).showText(income.createTime)
            /**订单号*/
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.order_num).showText("订单号："+income.recordCode)
            itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.order_num)
                .setTextColorRes(ResourceIds.Color2.color_999999)

        }
    }

    class TreatyDetail(entity: AccountRecordEntity) : ListVisitable {
        /**
         * A public var that entity() returns, so replacing it changes what the next bind shows.
         */
        var entity = entity


        override fun name(): String {
            // The !! makes a non-null recordCode a precondition: naming a TreatyDetail whose
            // recordCode is null throws NullPointerException.
            return entity.recordCode!!
        }

        override val message: String
            get() = ""

        override fun viewType(): Int {
            return layoutId
        }

        override fun entity(): AccountRecordEntity? {
            return entity
        }
    }
}
