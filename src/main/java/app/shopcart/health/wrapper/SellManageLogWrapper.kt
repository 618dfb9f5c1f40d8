/*
 * Renders a sales log with two row kinds: income entries from IncomeApiDTO and payout entries from
 * AccountRecordEntity. Each visitable returns its own layout id as view type. The Factory maps
 * incomeLayoutId to Incomelder and payLayoutId to PayHolder, and passes every other id to the
 * inherited factory. Each holder casts the bound item to its matching visitable and writes
 * labelled text into fixed TextViews. No click handling is set up here.
 */
package app.shopcart.health.wrapper

import android.view.View
import android.widget.TextView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.shopcart.R
import com.quatetix.common.entity.AccountRecordEntity
import com.quatetix.common.entity.shopcart.res.IncomeApiDTO
import java.text.DecimalFormat

class SellManageLogWrapper : CommonWrapper() {
    companion object {
        /**
         * The two ids must differ, because the factory picks the holder by matching them.
         */
        val incomeLayoutId = R.layout.item_sell_income_log
        val payLayoutId = R.layout.item_sell_pay_log

    }

    class Factory : CommonFactory() {
        override fun create(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return when (viewType) {
                incomeLayoutId -> Incomelder(itemView, support)
                payLayoutId -> PayHolder(itemView, support)
                else -> super.create(viewType, itemView, support)
            }
        }
    }

    class IncomeVisitable constructor(income: IncomeApiDTO) : CommonVisitable() {
        var income = income
        override fun getViewType(): Int = incomeLayoutId
        /**
         * A null orderNo becomes an empty string here, but bind interpolates the raw value.
         */
        override fun getName2(): String = income.orderNo ?: ""
        override fun getMessage(): String? = ""
    }

    class PayVisitable constructor(release: AccountRecordEntity) : CommonVisitable() {
        var record = release
        override fun getViewType(): Int = payLayoutId
        /**
         * A null recordCode becomes an empty string.
         */
        override fun getName2(): String = record.recordCode ?: ""
        override fun getMessage(): String? = ""
    }

    class Incomelder : AbsWrapper.BaseViewHolder {

        constructor(itemView: View, boundSupport: Support) : super(itemView, boundSupport)

        override fun bind(data: Visitable) {
            // The cast relies on the factory sending only incomeLayoutId rows to this holder.
            val item = data as IncomeVisitable

            // order type 0 is an earning, anything else (including none) a refund
            itemView.findViewById<TextView>(R.id.tv_health_earning)
                .showText("${if (item.income.orderType == 0) "收益金额" else "退单金额"}：${item.income.preIncome}")

            // The string templates print a null field as the text "null".
            itemView.findViewById<TextView>(R.id.tv_health_source).showText("来源：${item.income.buyerNo}")
            itemView.findViewById<TextView>(R.id.tv_order_number).showText("订单号：${item.income.orderNo}")
            itemView.findViewById<TextView>(R.id.tv_order_time).showText("${item.income.preDisTime}")
        }
    }

    class PayHolder : AbsWrapper.BaseViewHolder {

        constructor(itemView: View, boundSupport: Support) : super(itemView, boundSupport)

        override fun bind(data: Visitable) {
            val item = data as PayVisitable

            // The "0.00" pattern always gives two decimals and at least one integer digit, for
            // example 5 gives "5.00" and 3.456 gives "3.46". A new formatter is made on every
            // bind.
            itemView.findViewById<TextView>(R.id.tv_health_pay)
                .showText("发放金额：￥${DecimalFormat("0.00").format(item.record.operationAmount)}")

            // createTime is shown exactly as its string form, with no formatting.
            itemView.findViewById<TextView>(R.id.tv_health_time).showText("${item.record.createTime}")

        }
    }


}
