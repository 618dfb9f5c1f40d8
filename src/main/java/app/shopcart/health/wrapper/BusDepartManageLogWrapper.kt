/*
 * Builds the rows of a log screen: a date-range picker, a total-income line, per-order income
 * entries and entries that raise or lower an amount. Each visitable returns a view type that is a
 * layout resource id from the companion object, and Factory maps that id to the holder whose bind
 * casts the item back to its own visitable type. The date holder writes the chosen range and mode
 * back into its DateVisitable before it calls boundSupport.callBack.itemClick. A caller handling
 * that click can therefore read begin, end and dateType from the same visitable. The Factory also
 * serves a pay-log row whose holder comes from SellManageLogWrapper.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.shopcart.health.wrapper

import app.base.recycler.PropertyVisitable
import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.shopcart.R
import app.util.DateUtils
import com.quatetix.common.entity.shopcart.res.BusDepIncomesEntity
import com.quatetix.common.entity.shopcart.res.BusDepTakesEntity

class BusDepartManageLogWrapper : CommonWrapper() {

    /**
     * Picks a holder by view type, and each view type is one of the layout ids in the companion
     * object. Any other id goes to the parent factory, so a new row kind needs both a companion id
     * and a branch here.
     */
    class Factory : CommonWrapper.CommonFactory() {

        override fun createViewHolder(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            return when (viewType) {
                layoutDate ->
                    DateHolder(itemView, support)
                layoutTotalIncome ->
                    TotalIncomeHolder(itemView, support)
                layoutLog ->
                    LogHolder(itemView, support)
                layoutTakesLog ->
                    TakesLogHolder(itemView, support)
                // No visitable in this file returns itemSellPayLog, so items of that type come
                // from elsewhere and bind with SellManageLogWrapper.PayHolder.
                itemSellPayLog ->
                    SellManageLogWrapper.PayHolder(itemView, support)
                else ->
                    super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * 日期选择
     */
    class DateVisitable(var begin: String, var end: String,
                        var dateType: Int// 1：近1天 2：今天 3：本周 4：上一月 5：自定义
    ) : CommonWrapper.CommonVisitable(), PropertyVisitable {

        // The log list's names for the two dates
        var beginDate: String
            get() = begin
            set(value) { begin = value }
        var endDate: String
            get() = end
            set(value) { end = value }


        /**
         * Ties this item to the date layout, so Factory builds a DateHolder for it.
         */
        override val viewType: Int
            get() = layoutDate

        override fun getName2(): String {
            return "DateVisitable"
        }

        /**
         * Each visitable in this file returns an empty message and a fixed class-name string from
         * getName2.
         */
        override fun getMessage(): String? {
            return ""
        }

    }

    /**
     * Binds the date row. It shows the stored mode and range, then installs listeners that change
     * the same visitable, so the range the query sees is whatever the user last picked.
     */
    class DateHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        // Suppresses the check-change callback while the radio group is cleared programmatically
        var isClear: Boolean = false

        override fun bind(data: Visitable) {
            val visitable = data as DateVisitable

            val radioGroupDate = itemView.findViewById<RadioGroup>(R.id.rg_date_choice)

            // Modes 1 to 4 each select one radio button. Mode 5, or any other value, passes -1,
            // which RadioGroup takes as no selection.
            when (visitable.dateType) {
                1// 1：近1天
                -> radioGroupDate.check(R.id.rb_date_yesterday)
                2// 2：今天
                -> radioGroupDate.check(R.id.rb_date_today)
                3// 3：本周
                -> radioGroupDate.check(R.id.rb_date_week)
                4// 4：上一月
                -> radioGroupDate.check(R.id.rb_date_month)
                else// 5：自定义
                -> radioGroupDate.check(-1)
            }
            itemView.findViewById<TextView>(R.id.tv_begin_date).text = visitable.begin
            itemView.findViewById<TextView>(R.id.tv_end_date).text = visitable.end

            // Each branch computes the range from DateUtils, formats it, stores the range and
            // mode, refreshes both labels and then reports the click. The position it reports is
            // the mode minus one.
            radioGroupDate.setOnCheckedChangeListener { group, checkedId ->
                if (isClear) return@setOnCheckedChangeListener
                // For example, tapping the today button sets dateType to 2, fills begin and end
                // with today's start and end, and calls itemClick(group, 1).
                if (checkedId == R.id.rb_date_yesterday) {
                    visitable.begin = DateUtils.formatDateTime(DateUtils.getYesterdayStart())
                    visitable.end = DateUtils.formatDateTime(DateUtils.getYesterdayEnd())
                    visitable.dateType = 1

                    itemView.findViewById<TextView>(R.id.tv_begin_date).text = visitable.begin
                    itemView.findViewById<TextView>(R.id.tv_end_date).text = visitable.end
                    // Reports position 0 with the RadioGroup as the view, so the receiver can tell
                    // a preset pick from a custom-date tap, which reports -1.
                    boundSupport.callBack.itemClick(group, 0)
                } else if (checkedId == R.id.rb_date_today) {
                    visitable.begin = DateUtils.formatDateTime(DateUtils.getTodayStart())
                    visitable.end = DateUtils.formatDateTime(DateUtils.getTodayEnd())
                    visitable.dateType = 2

                    itemView.findViewById<TextView>(R.id.tv_begin_date).text = visitable.begin
                    itemView.findViewById<TextView>(R.id.tv_end_date).text = visitable.end
                    boundSupport.callBack.itemClick(group, 1)
                } else if (checkedId == R.id.rb_date_week) {
                    visitable.begin = DateUtils.formatDateTime(DateUtils.getWeekStart())
                    visitable.end = DateUtils.formatDateTime(DateUtils.getThisWeekEnd())
                    visitable.dateType = 3

                    itemView.findViewById<TextView>(R.id.tv_begin_date).text = visitable.begin
                    itemView.findViewById<TextView>(R.id.tv_end_date).text = visitable.end
                    boundSupport.callBack.itemClick(group, 2)
                } else if (checkedId == R.id.rb_date_month) {
                    // Last month starts from the firstDayOfLastMonth property, while the other
                    // presets call a start method.
                    visitable.begin = DateUtils.formatDateTime(DateUtils.firstDayOfLastMonth)
                    visitable.end = DateUtils.formatDateTime(DateUtils.getLastMonthEnd())
                    visitable.dateType = 4

                    itemView.findViewById<TextView>(R.id.tv_begin_date).text = visitable.begin
                    itemView.findViewById<TextView>(R.id.tv_end_date).text = visitable.end
                    boundSupport.callBack.itemClick(group, 3)
                }
            }

            // Tapping either date label switches to custom mode. The preset buttons are cleared,
            // the mode becomes 5 and the click is passed on with position -1, so the receiver can
            // open a date picker for the tapped view.
            itemView.findViewById<TextView>(R.id.tv_begin_date).setOnClickListener {
                isClear = true
                // clearCheck calls the checked-change listener, and the isClear flag set around it
                // makes the listener return at once.
                itemView.findViewById<RadioGroup>(R.id.rg_date_choice).clearCheck()
                isClear = false
                // The mode is set after the clear, so a later bind shows no preset selected.
                visitable.dateType = 5
                boundSupport.callBack.itemClick(it, -1)
            }
            itemView.findViewById<TextView>(R.id.tv_end_date).setOnClickListener {
                isClear = true
                itemView.findViewById<RadioGroup>(R.id.rg_date_choice).clearCheck()
                isClear = false
                visitable.dateType = 5
                boundSupport.callBack.itemClick(it, -1)
            }
            // The query button also reports -1. The receiver tells it apart from the date labels
            // by the view that was clicked.
            itemView.findViewById<Button>(R.id.btn_query).setOnClickListener {
                boundSupport.callBack.itemClick(it, -1)
            }
        }
    }

    /**
     * Holds the total already formatted as text, so the holder only adds the currency sign.
     */
    class TotalIncomeVisitable(val total: String?) : CommonWrapper.CommonVisitable(), PropertyVisitable {

        override val viewType: Int
            get() = layoutTotalIncome

        override fun getName2(): String {
            return "TotalIncomeVisitable"
        }

        override fun getMessage(): String? {
            return ""
        }

    }

    class TotalIncomeHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            val visitable = data as TotalIncomeVisitable

            // Kotlin string concatenation turns a null total into the text "null" after the sign.
            itemView.findViewById<TextView>(R.id.tv_total_incom).text =
                "￥" + visitable.total
        }

    }

    /**
     * Wraps one income entity for the per-order log row.
     */
    class LogVisitable(var entity: BusDepIncomesEntity) : CommonWrapper.CommonVisitable(), PropertyVisitable {

        override val viewType: Int
            get() = layoutLog

        override fun getName2(): String {
            return "LogVisitable"
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    class LogHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            val visitable = data as LogVisitable
            val entity = visitable.entity

            // A non-zero orderType labels the amount as a refunded order amount. Zero labels it as
            // an earnings amount.
            itemView.findViewById<TextView>(R.id.tv_health_earning).text = (if (entity.orderType != 0) "退单金额" else "收益金额") + "：" + entity.incomeMoney
            itemView.findViewById<TextView>(R.id.tv_order_time).text = entity.disTime
            itemView.findViewById<TextView>(R.id.tv_order_number).text = "订单号：" + entity.orderNo

        }

    }

    /**
     * Wraps one BusDepTakesEntity for the row that shows an amount change.
     */
    class TakesLogVisitable(var entity: BusDepTakesEntity) : CommonWrapper.CommonVisitable(), PropertyVisitable {

        override val viewType: Int
            get() = layoutTakesLog

        override fun getName2(): String {
            return "TakesLogVisitable"
        }

        override fun getMessage(): String? {
            return ""
        }

    }

    class TakesLogHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            val visitable = data as TakesLogVisitable
            val entity = visitable.entity

            this.setText(itemView.findViewById(R.id.tv_takes_money), "金额：" + entity.incomeMoney)
            // A non-zero disType shows the entry as a decrease, and zero shows it as an increase.
            this.setText(itemView.findViewById(R.id.tv_takes_state), if (entity.disType != 0) "减少" else "增加")
            this.setText(itemView.findViewById(R.id.tv_takes_time), entity.disTime)
        }

    }

    companion object {

        /**
         * These ids serve both as view types and as the keys Factory matches on, so every
         * visitable and the factory must use the same values.
         */
        val layoutDate: Int = R.layout.layout_bus_depmanage_logdate

        val layoutTotalIncome: Int = R.layout.layout_bus_depmanage_total_income

        val layoutLog: Int = R.layout.item_bus_depmanage_log

        val layoutTakesLog: Int = R.layout.item_bus_depmanage_takes_log

        val itemSellPayLog: Int = R.layout.item_sell_pay_log
    }
}
