/*
 * Shows an account's total amount and lets the user pick a time range for querying that account's
 * log through AccountViewModel. bindData reads the AccountEntity passed under the "PARAMS" extra
 * and renders the amount. It then builds mHelper with today's start and end, plus the account type
 * as keyword, and posts the first request. Radio presets and the two date pickers only rewrite the
 * visible labels and mHelper; later requests are posted when the query button is tapped. mHelper
 * is the one piece of state shared by every listener, so bindData must assign it before any of
 * them fires.
 */
package com.quatetix.centre.ui.account

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.entity.AccountEntity
import app.billing.ui.AccountParamsHelper
import app.billing.ui.AccountViewModel
import app.common.helper.PickerHelper
import app.base.util.applyToolBar
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.DateUtils
import app.util.SpannedText
import app.util.ToastHelper
import com.statusbar.util.StatusBarUtils
import java.text.DecimalFormat
import java.util.Date

@Route(path = "/centre/AccountLogActivity")
class AccountLogActivity : BaseLifecycleActivity<AccountViewModel>(), View.OnClickListener {

    /**
     * Lateinit: reading it before bindData runs throws UninitializedPropertyAccessException, and
     * every radio, picker and query handler uses it.
     */
    private lateinit var mHelper: AccountParamsHelper

    override fun providerVMClass(): Class<AccountViewModel> {
        return AccountViewModel::class.java
    }

    override fun setContentId(): Int {
        return R.layout.activity_account_log
    }

    override fun initConfig() {
        StatusBarUtils.setStatusBarColor(this, 0, null)
        applyToolBar(this)
    }

    override fun bindData() {

        // The double-bang throws if the starting intent carries no parcelable under "PARAMS", so
        // callers must always supply one.
        val entity: AccountEntity = intent.getParcelableExtra("PARAMS")!!

        // The "0.00" pattern always prints two fraction digits and a separator, so sep is never
        // -1; e.g. 1234.5 becomes "1234.50", sep is 4, splitting into "1234" and ".50".
        val amtFormat = DecimalFormat("0.00")
        val amt = amtFormat.format(entity.totalAmount)
        // The separator comes from the format's locale symbols, so a locale that writes "1234,50"
        // is split at the comma in the same way.
        val sep = amt.indexOf(amtFormat.decimalFormatSymbols.decimalSeparator)
        // Building the text in two pieces lets the 1.2 relative size be applied around the integer
        // part, apart from the fraction.
        SpannedText.create(this, "￥")
            .append(amt.substring(0, sep))
            .setRelativeSize(1.2f)
            .append(amt.substring(sep, amt.length))
            .into(findViewById(R.id.atv_money))

        val startTime = DateUtils.instance.formatDateTime(DateUtils.instance.getTodayStart())
        val endTime = DateUtils.instance.formatDateTime(DateUtils.instance.getTodayEnd())

        findViewById<AppCompatTextView>(R.id.begin_time).text = startTime
        findViewById<AppCompatTextView>(R.id.end_time).text = endTime

        // The initial range is today, matching the labels just set, so the first request and the
        // visible dates agree.
        mHelper = AccountParamsHelper(startTime, endTime)
        mHelper.keyword = entity.accountType

        mViewModel.postAccountTimeFrame(mHelper)
    }

    override fun injectListener() {

        // Each check change restyles every child, which relies on all children of the group being
        // RadioButtons; any other view type would fail the cast.
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { _, checkedId ->

            val radioGroup = findViewById<RadioGroup>(R.id.radio_group)

            for (i in 0 until radioGroup.childCount) {

                val radioButton = radioGroup.getChildAt(i) as RadioButton

                if (radioButton.id == checkedId) {

                    val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_red_down, null)!!
                    // setCompoundDrawables draws with the drawable's own bounds, so without
                    // setBounds the indicator would have zero size and not appear.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    radioButton.setCompoundDrawables(null, null, null, drawable)
                    radioButton.setTextColor(ContextCompat.getColor(this, R.color.light_red))

                    // An id outside the four presets is still restyled but leaves the labels and
                    // mHelper unchanged.
                    if (checkedId == R.id.yesterday_rb) {
                        val startTime = DateUtils.instance.formatDateTime(DateUtils.instance.getYesterdayStart())
                        val endTime = DateUtils.instance.formatDateTime(DateUtils.instance.getYesterdayEnd())
                        findViewById<AppCompatTextView>(R.id.begin_time).text = startTime
                        findViewById<AppCompatTextView>(R.id.end_time).text = endTime
                        // Only the labels and mHelper change here; nothing is sent until atv_query
                        // is tapped.
                        mHelper.setStartTime(startTime)
                        mHelper.setEndTime(endTime)
                    } else if (checkedId == R.id.today_rb) {
                        val startTime = DateUtils.instance.formatDateTime(DateUtils.instance.getTodayStart())
                        val endTime = DateUtils.instance.formatDateTime(DateUtils.instance.getTodayEnd())
                        findViewById<AppCompatTextView>(R.id.begin_time).text = startTime
                        findViewById<AppCompatTextView>(R.id.end_time).text = endTime
                        mHelper.setStartTime(startTime)
                        mHelper.setEndTime(endTime)
                    } else if (checkedId == R.id.week_rb) {
                        val startTime = DateUtils.instance.formatDateTime(DateUtils.instance.getWeekStart())
                        val endTime = DateUtils.instance.formatDateTime(DateUtils.instance.getThisWeekEnd())
                        findViewById<AppCompatTextView>(R.id.begin_time).text = startTime
                        findViewById<AppCompatTextView>(R.id.end_time).text = endTime
                        mHelper.setStartTime(startTime)
                        mHelper.setEndTime(endTime)
                    } else if (checkedId == R.id.month_rb) {
                        val startTime = DateUtils.instance.formatDateTime(DateUtils.instance.getFirstDayOfLastMonth())
                        val endTime = DateUtils.instance.formatDateTime(DateUtils.instance.getLastMonthEnd())
                        findViewById<AppCompatTextView>(R.id.begin_time).text = startTime
                        findViewById<AppCompatTextView>(R.id.end_time).text = endTime
                        mHelper.setStartTime(startTime)
                        mHelper.setEndTime(endTime)
                    }

                } else {
                    // Clearing both the colour and the drawable on every unchecked button keeps
                    // just the checked one highlighted.
                    radioButton.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                    radioButton.setCompoundDrawables(null, null, null, null)
                }

            }

        }

        findViewById<LinearLayout>(R.id.begin_time_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.end_time_layout).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.atv_query).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.begin_time_layout) {

            // A null date from the picker is ignored, so the previous label and start time stay;
            // start and end are not checked against each other until a query.
            PickerHelper().showYearToSecondPicker(this) { date: Date? ->
                if (date != null) {
                    val time = DateUtils.instance.formatDateTime(date)
                    findViewById<AppCompatTextView>(R.id.begin_time).text = time
                    mHelper.setStartTime(time)
                }
            }

        } else if (id == R.id.end_time_layout) {

            PickerHelper().showYearToSecondPicker(this) { date: Date? ->
                if (date != null) {
                    val time = DateUtils.instance.formatDateTime(date)
                    findViewById<AppCompatTextView>(R.id.end_time).text = time
                    mHelper.setEndTime(time)
                }
            }

        } else if (id == R.id.atv_query) {

            // reject a range whose start lies after its end
            if (mHelper.getStartTime().compareTo(mHelper.getEndTime()) > 0) {
                // The check compares formatted strings, so it orders times correctly only if
                // formatDateTime writes fixed-width fields from year downward; equal times pass.
                // On rejection only the end label is cleared: mHelper keeps its old end time, and
                // no request is posted.
                findViewById<AppCompatTextView>(R.id.end_time).text = ""
                ToastHelper.showShort("结束时间不能小于开始时间")
                return
            }
            // Posts the same helper instance that bindData posted, now carrying whatever range the
            // presets or pickers last set.
            mViewModel.postAccountTimeFrame(mHelper)
        }

    }

}
