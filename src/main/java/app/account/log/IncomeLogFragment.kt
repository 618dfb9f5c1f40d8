/*
 * Shows an income log screen with two pager pages, captioned 金额 and 待激活权益凭证积分, both filtered by a
 * begin/end time range kept as text in two fields. Setup fills the range with today, builds both
 * child pages from it, then replaces the tabs the pager would create with two custom tabs whose
 * upper labels hold balances. Preset radio buttons and two date pickers change the range text, and
 * the query button hands the current text to both pages. A separate account request for the
 * current user fills the two tab labels with the cash settlement balance and the certificate
 * receipt points.
 */
package app.account.log

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi
import app.base.BaseFragment
import app.common.adapter.FragmentListPagerAdapter
import app.common.helper.PickerHelper
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.R
import app.util.DateUtils
import app.util.ToastHelper
import com.quatetix.common.entity.AccountListEntity
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.AccountTypeReq
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.DecimalFormat

/**
 * 收益日志
 */
class IncomeLogFragment : BaseFragment(), View.OnClickListener {

    /**
     * Child pages kept so the query button can pass them a new range; they are assigned in
     * initConfigure, so before that the safe calls in onClick do nothing.
     */
    private var leftFragment: IncomeMoneyFragment? = null
    private var rightFragment: IncomeIntegralFragment? = null

    /**
     * Upper text of each custom tab: it shows the balance from getAccountInfo, and its color marks
     * which tab is selected.
     */
    private var mUpTextLeft: TextView? = null
    private var mUpTextRight: TextView? = null


    /**
     * The same views as R.id.begin_time and R.id.end_time, which every range change writes into;
     * their text when the query button is pressed is the range sent to the pages.
     */
    var beginTimeView: TextView? = null
    var endTimeView: TextView? = null

    companion object {
        /**
         * Builds the fragment with an empty argument bundle; nothing in this class reads
         * arguments.
         */
        fun newInstance(): Fragment {
            val fragment = IncomeLogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Sends one request for two account types of the current user, showing the loading state from
     * subscription until the stream ends either way. The reply is handled on the main thread and
     * fills both tab labels; a failure shows its message as a short toast and leaves the labels as
     * they were.
     */
    private fun getAccountInfo() {
        val accountReq =
            AccountReq(
                accountTypes = listOf(
                    AccountTypeReq(
                        accountType = AccountTypeEnum.CONTRACT_OPERATIONTEAM_CERTIFICATE_RECEIPT_ACCOUNT.values,
                        targetUserId = BaseConfig.getCurrentUserId()
                    ),
                    AccountTypeReq(
                        accountType = AccountTypeEnum.CONTRACT_OPERATIONTEAM_CASH_SETTLEMENT_ACCOUNT.values,
                        targetUserId = BaseConfig.getCurrentUserId()
                    )
                )
            )

        ApiCreate.createIicService(AuroraApi::class.java)
            .getAccount(
                accountReq
            )
            .subscribeOn(RxSchedulers.ApiSchedulers.getScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object :
                ResponseDataObserver<AccountListEntity>(compositeDisposable) {

                @SuppressLint("SetTextI18n")
                override fun onData(t: AccountListEntity) {
                    // The entry is picked by comparing its accountType string to the enum's values
                    // turned to a string, so the order of the returned list does not matter; a
                    // missing list or entry shows 0.00. Example: totalAmount 1234.5 is written as
                    // 余额：￥1234.50.
                    mUpTextLeft?.text = "余额：￥"+ DecimalFormat("0.00").format(
                        t.accountList?.firstOrNull {
                            it.accountType == AccountTypeEnum.CONTRACT_OPERATIONTEAM_CASH_SETTLEMENT_ACCOUNT.values.toString()
                        }?.totalAmount ?: 0.0)


                    // The right label takes the certificate receipt account the same way, with the
                    // same two-decimal format and the same 0.0 fallback.
                    mUpTextRight?.text =
                        "待激活权益凭证积分：" +DecimalFormat("0.00").format(t.accountList?.firstOrNull {
                            it.accountType == AccountTypeEnum.CONTRACT_OPERATIONTEAM_CERTIFICATE_RECEIPT_ACCOUNT.values.toString()
                        }?.totalAmount ?: 0.0)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }

            })
    }

    override fun requestData() {

    }


    /**
     * Each call sends a fresh account request; the labels are written through safe calls, so a
     * reply that arrives while they are still null updates nothing.
     */
    override fun bindLiveData() {
        getAccountInfo()
    }

    /**
     * Routes the two time rows and the query button to onClick; requireView throws if the
     * fragment's view does not exist yet.
     */
    override fun injectListener() {
        requireView().findViewById<LinearLayout>(R.id.begin_time_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.end_time_layout).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.service_query_btn).setOnClickListener(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_income_log
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.begin_time_layout -> {
                //日期选择
                val helper = PickerHelper()

                // The callback writes only a non-null date, so a dismissed or empty pick keeps the
                // old text; the cast throws if the fragment has no activity.
                helper.showYearToSecondPicker(activity as Activity) { date ->
                    if (date != null) {
                        requireView().findViewById<AppCompatTextView>(R.id.begin_time).text =
                            DateUtils.formatDateTime(date)
                    }
                }
            }

            R.id.end_time_layout -> {
                //日期选择
                val helper = PickerHelper()

                // Same as the begin picker but for the end field; each picker sets only its own
                // field.
                helper.showYearToSecondPicker(activity as Activity) { date ->
                    if (date != null) {
                        requireView().findViewById<AppCompatTextView>(R.id.end_time).text =
                            DateUtils.formatDateTime(date)
                    }
                }
            }

            R.id.service_query_btn -> {
                // The query button refreshes both pages with the range the time fields show.
                leftFragment?.resetLoading(beginTimeView?.text.toString(), endTimeView?.text.toString())
                // Both pages receive the same two strings, and a page that has not been created
                // yet is skipped by the safe call.
                rightFragment?.doSearch(beginTimeView?.text.toString(), endTimeView?.text.toString())
            }

        }
    }

    /**
     * Builds the screen in this order: time fields with today's range, the preset listener, the
     * child pages from that text, then the pager and the custom tabs. The pages must be built
     * after the defaults are written, or they would start from whatever text the layout holds.
     */
    override fun initConfigure(view: View) {

        beginTimeView = requireView().findViewById(R.id.begin_time)
        endTimeView = requireView().findViewById(R.id.end_time)

        // The triangle mark is drawn only by the listener below, so it first appears on the first
        // selection change.
        requireView().findViewById<AppCompatTextView>(R.id.begin_time).text =
            DateUtils.formatDateTime(DateUtils.getTodayStart())
        requireView().findViewById<AppCompatTextView>(R.id.end_time).text =
            DateUtils.formatDateTime(DateUtils.getTodayEnd())

        // 监听单选框的选择变化
        view.findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener { group, checkedId ->
                //设置选择的效果元素
                // 遍历所有的 RadioButton，将选中的在底部添加三角标，未选中的清除
                val group = view.findViewById<RadioGroup>(R.id.radio_group)
                // Every child of the group is cast to RadioButton, so any other child type would
                // throw; the checked button gets the triangle and sets the range, and all others
                // lose their bottom drawable.
                for (i in 0 until group.childCount) {
                    val button: RadioButton =
                        view.findViewById<RadioGroup>(R.id.radio_group).getChildAt(i) as RadioButton
                    if (button.id == checkedId) {
                        // 选中时在底部添加三角标
                        val arrow = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_red_triangle, null
                        )
                        // setCompoundDrawables uses the bounds already on the drawable, so without
                        // setBounds the triangle would have empty bounds and not show; the !!
                        // throws if the drawable cannot be loaded.
                        arrow!!.setBounds(0, 0, arrow.minimumWidth, arrow.minimumHeight)
                        button.setCompoundDrawables(null, null, null, arrow)

                        // Each preset overwrites both fields but sends nothing to the child pages,
                        // which only get the range from the query button. A checked id other than
                        // these four draws the triangle and leaves the text unchanged.
                        if (checkedId == R.id.yesterday_rb) {
                            requireView().findViewById<AppCompatTextView>(R.id.begin_time).text =
                                DateUtils.formatDateTime(DateUtils.getYesterdayStart())
                            requireView().findViewById<AppCompatTextView>(R.id.end_time).text =
                                DateUtils.formatDateTime(DateUtils.getYesterdayEnd())
                        } else if (checkedId == R.id.today_rb) {
                            requireView().findViewById<AppCompatTextView>(R.id.begin_time).text =
                                DateUtils.formatDateTime(DateUtils.getTodayStart())
                            requireView().findViewById<AppCompatTextView>(R.id.end_time).text =
                                DateUtils.formatDateTime(DateUtils.getTodayEnd())
                        } else if (checkedId == R.id.week_rb) {
                            requireView().findViewById<AppCompatTextView>(R.id.begin_time).text =
                                DateUtils.formatDateTime(DateUtils.getWeekStart())
                            requireView().findViewById<AppCompatTextView>(R.id.end_time).text =
                                DateUtils.formatDateTime(DateUtils.getThisWeekEnd())
                        } else if (checkedId == R.id.month_rb) {
                            requireView().findViewById<AppCompatTextView>(R.id.begin_time).text =
                                DateUtils.formatDateTime(DateUtils.getFirstDayOfLastMonth())
                            requireView().findViewById<AppCompatTextView>(R.id.end_time).text =
                                DateUtils.formatDateTime(DateUtils.getLastMonthEnd())
                        }
                    } else {
                        // 非选中项清除底部图标
                        button.setCompoundDrawables(null, null, null, null)
                    }

                }
            }

        // List order sets pager positions: the left page is 0 and the right page is 1, matching
        // the tab positions used below.
        val fragmentList = ArrayList<Fragment>()

        // Both child pages start with the range set above; the query button hands them the
        // range shown at that time.
        leftFragment = IncomeMoneyFragment.newInstance(
            startTime = beginTimeView?.text.toString(),
            endTime = endTimeView?.text.toString()
        )
        // If either time view were null, the safe call gives null and toString turns it into the
        // string "null", which the page would receive.
        rightFragment = IncomeIntegralFragment.newInstance(
            startTime = beginTimeView?.text.toString(),
            endTime = endTimeView?.text.toString()
        )
        // The !! holds because both pages were assigned just above.
        fragmentList.add(leftFragment!!)
        fragmentList.add(rightFragment!!)

        // The adapter uses childFragmentManager, so the pages belong to this fragment rather than
        // to the activity.
        val adapter = FragmentListPagerAdapter(childFragmentManager, fragmentList)
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = adapter

        // setupWithViewPager links the tabs to page changes and fills the tab layout from the
        // adapter; those default tabs are removed next so the two custom tabs can take their
        // places.
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(
            requireView().findViewById<ViewPager?>(
                R.id.view_pager
            )
        )

        requireView().findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
        // Each custom tab inflates vertical_text_view, with up_text for the balance and down_text
        // for the caption; the !! calls rely on customView being set just before.
        var customViewLayout = requireView().findViewById<TabLayout>(R.id.tab_layout).newTab()
        customViewLayout.setCustomView(R.layout.vertical_text_view)

        mUpTextLeft = customViewLayout.customView!!.findViewById<AppCompatTextView>(R.id.up_text) as TextView
        // The left label starts in the selected color, since TabLayout selects the first tab added
        // to an empty layout; 0.00 shows until the account reply arrives.
        mUpTextLeft!!.setTextColor(
            ContextCompat.getColor(
                activity!!,
                R.color.money_integral
            )
        )
        mUpTextLeft!!.text = "0.00"

        // 可以根据需求设置自定义布局的内容
        customViewLayout.customView!!.findViewById<AppCompatTextView>(R.id.down_text)!!.setTextColor(
            ContextCompat.getColor(
                activity!!,
                R.color.color_999999
            )
        )
        customViewLayout.customView!!.findViewById<AppCompatTextView>(R.id.down_text)!!.text = "金额"
        // Inserted at position 0 so this tab lines up with the left page.
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .addTab(customViewLayout, 0)

        // The variable is reused for the second tab; mUpTextLeft keeps its own reference to the
        // first label.
        customViewLayout = requireView().findViewById<TabLayout>(R.id.tab_layout).newTab()
        customViewLayout.setCustomView(R.layout.vertical_text_view)
        // 可以根据需求设置自定义布局的内容

        mUpTextRight = customViewLayout.customView!!.findViewById<AppCompatTextView>(R.id.up_text) as TextView
        // The right label starts grey, as the tab that is not selected.
        mUpTextRight!!.setTextColor(
            ContextCompat.getColor(
                activity!!,
                R.color.color_999999
            )
        )
        mUpTextRight!!.text = "0.00"

        customViewLayout.customView!!.findViewById<AppCompatTextView>(R.id.down_text)!!.setTextColor(
            ContextCompat.getColor(
                activity!!,
                R.color.color_999999
            )
        )
        customViewLayout.customView!!.findViewById<AppCompatTextView>(R.id.down_text)!!.text =
            "待激活权益凭证积分"
        // Inserted at position 1 to line up with the right page.
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .addTab(customViewLayout, 1)

        // Recolors only the upper text: the selected tab turns money_integral and the unselected
        // one turns grey, while captions stay grey. Positions other than 0 and 1 are ignored, and
        // tabs without a custom view are skipped.
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tab.customView != null) {
                        when (tab.position) {
                            0 -> {
                                mUpTextLeft!!.setTextColor(
                                    ContextCompat.getColor(
                                        activity!!,
                                        R.color.money_integral
                                    )
                                )
                            }

                            1 -> {
                                mUpTextRight!!.setTextColor(
                                    ContextCompat.getColor(
                                        activity!!,
                                        R.color.money_integral
                                    )
                                )
                            }
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView != null) {
                        when (tab.position) {
                            0 -> {
                                mUpTextLeft!!.setTextColor(
                                    ContextCompat.getColor(
                                        activity!!,
                                        R.color.color_999999
                                    )
                                )
                            }

                            1 -> {
                                mUpTextRight!!.setTextColor(
                                    ContextCompat.getColor(
                                        activity!!,
                                        R.color.color_999999
                                    )
                                )
                            }
                        }
                    }
                }

                // Reselecting a tab changes nothing, so tapping the current tab keeps its color.
                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })

    }

    /**
     * Only calls super; the label, time view and page fields keep their references after the view
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
