/*
 * Shows a member's sign-in calendar and lets them sign in for today. bindData observes the view
 * model's error and loading streams, then requests sign status and marks the returned days as
 * schemes in the calendar's current month. initConfig fills the avatar and year and month labels,
 * and injectListener wires the month arrows, the sign button and the calendar listeners. hasSign
 * and totalSign are filled from the status response; they gate the sign button and seed the total
 * shown after a successful addSign.
 */
package com.quatetix.centre.ui.sign

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import app.centre.dialog.SignDialogFragment
import com.quatetix.common.entity.SignEntity
import com.quatetix.common.entity.req.AddSignReq
import com.quatetix.common.entity.req.MemberReq
import centre.sign.SignViewModel
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.util.ToastHelper
import com.quatetix.common.ui.BaseLifecycleActivity
import app.base.util.applyToolBar
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_sign.*

@Route(path = "/centre/SignActivity")
class SignActivity : BaseLifecycleActivity<SignViewModel>(),
    CalendarView.OnYearChangeListener,
    CalendarView.OnMonthChangeListener,
    CalendarView.OnCalendarInterceptListener {

    // False until the status response reports a sign-in; while true, taps on iv_sign_label do
    // nothing. sign() sets it after success.
    private var hasSign: Boolean = false
    // Created in initConfig and shown only through showDialog.
    private lateinit var signDialogFragment: SignDialogFragment
    // Last total from the status response. sign() displays it plus one but never stores the new
    // value.
    private var totalSign: Int = 0

    override fun bindData() {
        mViewModel.error.observe(this, ToastObserver)
        mViewModel.showDialog.observe(this, object : Observer<Boolean> {
            override fun onChanged(isShow: Boolean) {
                if (isShow) {
                    loadingDialog()
                } else {
                    dismissDialog()
                }
            }
        })
        // The loading dialog opens before the status request and is closed by the observer below.
        loadingDialog()
        mViewModel.sign(MemberReq()).observe(this, object : Observer<SignEntity> {
            override fun onChanged(signEntity: SignEntity) {
                dismissDialog()
                // A null isSign leaves the icon and hasSign unchanged. 0 means not signed and any
                // other value means signed.
                signEntity.isSign?.let {
                    if (it.toInt() == 0) {
                        iv_sign_label.setImageResource(R.drawable.ic_sign_label)
                        hasSign = false
                    } else {
                        iv_sign_label.setImageResource(R.drawable.has_sign)
                        hasSign = true
                    }
                }
                signEntity.totalDay?.let {
                    val totalCount = it.toInt()
                    totalSign = totalCount
                    atv_sign_total_day.text = "累计签到天数：$totalCount"
                }

                // Returned days are placed in the calendar's current year and month. With curMonth
                // 5 and a list of "3" and "15", days 3 and 15 of month 5 get schemes.
                val year: Int = calendarView.curYear
                val month: Int = calendarView.curMonth

                val map = HashMap<String, Calendar>()
                signEntity.list?.forEach {
                    val day = it.toInt()
                    // The map is keyed by the calendar's string form, so two entries for the same
                    // day collapse into one.
                    val key = getSchemeCalendar(year, month, day).toString()
                    map[key] = getSchemeCalendar(year, month, day)
                }
                // Replaces the calendar's scheme marks with this map.
                calendarView.setSchemeDate(map)
            }
        })
    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        applyToolBar(this)
        val avatar = intent.getStringExtra("PARAMS")

        SimpleImageLoad<String>(this).loadCircle(
            iv_head, avatar, R.drawable.ic_default_head,
            R.drawable.ic_default_head
        )
        // Shows the last two digits of the current year, as onYearChange does.
        val year =
            "${calendarView.curYear}".substring(2, "${calendarView.curYear}".length)

        // Keeps the last two digits, so 2031 shows as "31".
        atv_year.text = year
        atv_month.text = "${calendarView.curMonth}月"

        signDialogFragment = SignDialogFragment()
    }

    override fun injectListener() {
        // Moving the pager changes the month, and onMonthChange then refreshes the month label.
        iv_date_left.setOnClickListener {
            calendarView.monthViewPager.currentItem =
                calendarView.monthViewPager.currentItem - 1

        }
        iv_date_right.setOnClickListener {
            calendarView.monthViewPager.currentItem =
                calendarView.monthViewPager.currentItem + 1
        }
        iv_sign_label.setOnClickListener {
            if (!hasSign) {
                // Interception is lifted only while calendarView.scrollToCurrent(true) runs, then restored, so
                // every later date tap is still blocked by onCalendarIntercept.
                calendarView.setOnCalendarInterceptListener(null)
                // Jumps the view to today's month before signing, so the new mark added by sign()
                // is visible.
                calendarView.scrollToCurrent(true)
                calendarView.setOnCalendarInterceptListener(this)
                sign()
            }

        }
        calendarView.setOnMonthChangeListener(this)
        calendarView.setOnYearChangeListener(this)
        calendarView.setOnCalendarInterceptListener(this)

    }

    private fun showDialog() {
        signDialogFragment.safeShow(supportFragmentManager)
    }

    override fun onMonthChange(year: Int, month: Int) {
        atv_month.text = "${month}月"
    }

    override fun onYearChange(year: Int) {
        // Same trim as initConfig: 2031 becomes "31".
        val tempYear = "$year".substring(2, "$year".length)
        atv_year.text = tempYear
    }

    override fun providerVMClass(): Class<SignViewModel> = SignViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_sign

    // Builds a calendar entry for the given date, marked with a scheme
    private fun getSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.setYear(year)
        calendar.setMonth(month)
        calendar.setDay(day)
        // The scheme text joins year, month and day with no separators, so 2031, 5, 3 gives
        // "203153".
        calendar.setScheme("" + year + month + day)
        return calendar
    }

    // Returning true for every date blocks all date selection. Taps go to
    // onCalendarInterceptClick, which does nothing.
    override fun onCalendarIntercept(calendar: Calendar?): Boolean {
        return true
    }

    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
    }

    private fun sign() {

        // Each call observes a new LiveData from addSign, and one toast reports the result.
        mViewModel.addSign(
            AddSignReq()
        ).observe(this, object : Observer<Boolean> {
            override fun onChanged(isSuccess: Boolean) {
                if (isSuccess) {
                    iv_sign_label.setImageResource(R.drawable.has_sign)
                    // java.util.Calendar months start at 0, so adding 1 matches the 1-based months
                    // used with calendarView in bindData.
                    val c = java.util.Calendar.getInstance()
                    val hasSignCalendar =
                        getSchemeCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                            c.get(java.util.Calendar.DAY_OF_MONTH))
                    calendarView.addSchemeDate(hasSignCalendar)
                    // With totalSign 12 this shows 13.
                    atv_sign_total_day.text = "累计签到天数：" + totalSign.plus(1)
                    hasSign = true
                    ToastHelper.showShort("签到成功！")
                } else {
                    ToastHelper.showShort("签到失败")
                }
            }
        })
    }

    // Shows each error message from the view model as a short toast.
    object ToastObserver : Observer<String> {
        override fun onChanged(t: String) {
            ToastHelper.showShort(t)
        }
    }
}
