/*
 * Shows account log records for one record type and time window, hosting the list as a child
 * fragment in frame_layout. newInstance packs the type, extra params and member number into
 * arguments, and initConfigure reads them back into fields and fills both time labels with today's
 * range. Those fields and the label text are the shared state: the pickers and the radio group
 * rewrite the labels, and each list is built from their current text. The first load adds a child
 * only when the container is empty, and later queries swap it out.
 */
package app.account.log

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentTransaction
import app.common.helper.PickerHelper
import app.base.BaseFragment
import app.util.DateUtils
import com.app.square.R
import kotlinx.android.synthetic.main.fragment_log_account.*
import kotlinx.android.synthetic.main.fragment_log_account.view.*

/**
 * 账户流水数据
 */
class AccountLogFragment : BaseFragment(), View.OnClickListener {

    //记录类型
    private var accountType: Int = 0
    //记录类型额外参数
    private var accountExtraIdentify: String? = null
    //端口MemberNo
    private var memberNo: String? = null

    companion object {
        /**
         * 获取实例
         *
         * @param type 记录类型
         * @param params 额外参数
         */
        fun newInstance(type: Int, params: String?, memberNo: String?): AccountLogFragment {
            val bundle = Bundle()
            val factory = AccountLogFragment()
            // These keys must match the ones initConfigure reads back; a mismatch leaves type 0
            // and null strings.
            bundle.putInt("TYPE", type)
            //额外参数
            bundle.putString("PARAMS", params)
            bundle.putString("MEMBER_NO", memberNo)
            factory.arguments = bundle
            return factory
        }
    }

    // Swaps any child in frame_layout for a new one built from the current fields and label text,
    // so the old list is dropped on each query.
    private fun queryReplace() {
        childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.frame_layout, LogFragmentFactory
                        .create(
                                accountType,
                                accountExtraIdentify,
                                memberNo,
                                begin_time.text.toString(),
                                end_time.text.toString()
                        )
                )
                .commit()
    }

    // Builds the same child as queryReplace but adds it, only while frame_layout is empty, so a
    // restored child is kept and no second list is stacked over it.
    override fun requestData() {
        if (childFragmentManager.findFragmentById(R.id.frame_layout) == null) childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.frame_layout, LogFragmentFactory
                        .create(
                                accountType,
                                accountExtraIdentify,
                                memberNo,
                                begin_time.text.toString(),
                                end_time.text.toString()
                        )
                )
                .commit()
    }

    // Sends both time rows and the query button to onClick.
    override fun injectListener() {
        begin_time_layout.setOnClickListener(this)
        end_time_layout.setOnClickListener(this)
        service_query_btn.setOnClickListener(this)
    }

    override fun setLayoutId(): Int = R.layout.fragment_log_account

    // Picking a time only rewrites a label, and nothing is queried until service_query_btn is
    // tapped, so several edits can be made first.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.begin_time_layout -> {
                // The cast throws if the fragment has no activity, so this expects an attached
                // fragment.
                PickerHelper()
                        .showYearToSecondPicker(activity as Activity) {
                            // A null pick leaves the label as it was.
                            if (it != null) {
                                begin_time.text = DateUtils.formatDateTime(it)
                            }
                        }
            }
            R.id.end_time_layout -> {
                PickerHelper()
                        .showYearToSecondPicker(activity as Activity) {
                            if (it != null) {
                                end_time.text = DateUtils.formatDateTime(it)
                            }
                        }
            }
            R.id.service_query_btn -> {
                queryReplace()
            }
        }
    }

    override fun initConfigure(view: View) {

        // With no arguments or no TYPE key, the type is 0 (Bundle.getInt also yields 0 for a
        // missing key), and the strings stay null.
        accountType = arguments?.getInt("TYPE") ?: 0

        accountExtraIdentify = arguments?.getString("PARAMS")

        memberNo = arguments?.getString("MEMBER_NO")

        // Gives the first requestData a window of today, start to end.
        begin_time.text = DateUtils.formatDateTime(DateUtils.getTodayStart())
        end_time.text = DateUtils.formatDateTime(DateUtils.getTodayEnd())


        // Puts a marker under the checked button and clears the others. For the four known ids it
        // also resets both labels and queries at once.
        view.radio_group.setOnCheckedChangeListener { _, checkedId ->
            val count = view.radio_group.childCount
            for (i in 0 until count) {
                val rb = view.radio_group.getChildAt(i) as RadioButton
                if (rb.id == checkedId) {

                    val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_red_triangle, null)
                    // setCompoundDrawables draws nothing without bounds, so they are set from the
                    // drawable's minimum size. The !! throws if the resource yields null.
                    drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    rb.setCompoundDrawables(null, null, null, drawable)
                    // Any other checked id only moves the marker and leaves the labels and list
                    // unchanged.
                    when (checkedId) {
                        R.id.yesterday_rb -> {
                            begin_time.text = DateUtils.formatDateTime(DateUtils.getYesterdayStart())
                            end_time.text = DateUtils.formatDateTime(DateUtils.getYesterdayEnd())
                            queryReplace()
                        }
                        R.id.today_rb -> {
                            begin_time.text = DateUtils.formatDateTime(DateUtils.getTodayStart())
                            end_time.text = DateUtils.formatDateTime(DateUtils.getTodayEnd())
                            queryReplace()
                        }
                        R.id.week_rb -> {
                            begin_time.text = DateUtils.formatDateTime(DateUtils.getWeekStart())
                            end_time.text = DateUtils.formatDateTime(DateUtils.getThisWeekEnd())
                            queryReplace()
                        }
                        R.id.month_rb -> {
                            begin_time.text = DateUtils.formatDateTime(DateUtils.getFirstDayOfLastMonth())
                            end_time.text = DateUtils.formatDateTime(DateUtils.getLastMonthEnd())
                            queryReplace()
                        }
                    }
                } else {
                    // Clearing the unchecked buttons keeps exactly one marker visible.
                    rb.setCompoundDrawables(null, null, null, null)
                }
            }
        }
    }

    override fun bindLiveData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
