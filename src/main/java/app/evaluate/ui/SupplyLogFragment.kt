/*
 * Shows a time-range filter (begin and end time text plus a radio group of preset ranges) above a
 * SupplyLogListFragment hosted in frame_layout. initConfigure reads the type argument, fills in
 * today's range and wires the radio group, and bindLiveData adds the first list only if
 * frame_layout is empty. Picking a preset rewrites both time fields and rebuilds the list at once;
 * the date pickers only rewrite the text, and the query button rebuilds the list. The begin_time
 * and end_time views are the shared state: each new list takes their current text as strings when
 * it is built.
 */
package app.evaluate.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentTransaction
import app.base.BaseFragment
import app.common.helper.PickerHelper
import app.square.R
import app.util.DateUtils
import kotlinx.android.synthetic.main.fragment_supply_log.*
import kotlinx.android.synthetic.main.fragment_supply_log.view.*

class SupplyLogFragment : BaseFragment(), View.OnClickListener {
    // Holds the "TYPE" argument, or 0 when it is absent, and is passed unchanged to every list
    // this fragment builds.
    private var type = 0
    override fun setLayoutId() = R.layout.fragment_supply_log

    override fun initConfigure(view: View) {
        // Every list built later reads type, so it must be set before any child list is created.
        type = arguments?.getInt("TYPE") ?: 0
        begin_time.text = DateUtils.instance.formatDateTime(DateUtils.instance.todayStart)
        end_time.text = DateUtils.instance.formatDateTime(DateUtils.instance.todayEnd)
        // The loop visits every child of the group and casts each one to RadioButton, so a child
        // that is not a RadioButton would throw here; the checked button gets the triangle and all
        // others are cleared.
        view.radio_group.setOnCheckedChangeListener { _, checkedId ->
            for (i in 0 until view.radio_group.childCount) {
                val button = view.radio_group.getChildAt(i) as RadioButton
                if (button.id == checkedId) {
                    var drawable =
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_blue_triangle, null)
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its minimum size first.
                    drawable!!.setBounds(
                        0,
                        0,
                        drawable!!.getMinimumWidth(),
                        drawable.getMinimumHeight()
                    )
                    // The triangle goes in the bottom slot, under the selected label.
                    button.setCompoundDrawables(null, null, null, drawable)
                    if (checkedId == R.id.yesterday_rb) {
                        begin_time.text =
                            DateUtils.instance.formatDateTime(DateUtils.instance.yesterdayStart)
                        end_time.text =
                            DateUtils.instance.formatDateTime(DateUtils.instance.yesterdayEnd)
                        // Each preset writes both fields before calling queryReplace, because
                        // queryReplace reads the range from those text views.
                        queryReplace()
                    } else if (checkedId == R.id.today_rb) {
                        begin_time.text =
                            DateUtils.instance.formatDateTime(DateUtils.instance.todayStart)
                        end_time.text =
                            DateUtils.instance.formatDateTime(DateUtils.instance.todayEnd)
                        queryReplace()
                    } else if (checkedId == R.id.week_rb) {
                        begin_time.text =
                            DateUtils.instance.formatDateTime(DateUtils.instance.weekStart)
                        end_time.text =
                            DateUtils.instance.formatDateTime(DateUtils.instance.thisWeekEnd)
                        queryReplace()
                    } else if (checkedId == R.id.month_rb) {
                        begin_time.text =
                            DateUtils.instance.formatDateTime(DateUtils.instance.firstDayOfLastMonth)
                        end_time.text =
                            DateUtils.instance.formatDateTime(DateUtils.instance.lastMonthEnd)
                        queryReplace()
                    }
                } else {
                    button.setCompoundDrawables(null, null, null, null)
                }
            }
        }
    }

    // replace drops the current list, so each query starts from a fresh fragment with its own
    // range instead of reloading the old one.
    private fun queryReplace() {
        childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(
                R.id.frame_layout, SupplyLogListFragment.newInstance(
                    type,
                    begin_time.text.toString(),
                    end_time.text.toString()
                )
        ).commit()
    }

    override fun injectListener() {
        begin_time_layout.setOnClickListener(this)
        end_time_layout.setOnClickListener(this)
        supply_query_btn.setOnClickListener(this)
    }

    override fun bindLiveData() {
        // The null check stops a second list being added when frame_layout already has a child,
        // for example one the child fragment manager restored.
        if (childFragmentManager.findFragmentById(R.id.frame_layout) == null) childFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).add(
            R.id.frame_layout,
            SupplyLogListFragment.newInstance(
                type,
                begin_time.text.toString(),
                end_time.text.toString()
            )
        ).commit()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.begin_time_layout -> {
                // The result is only written into the field, and a null result leaves it as it
                // was; no list is built until a preset is picked or the query button is pressed.
                PickerHelper().showYearToSecondPicker(activity as Activity) { s ->
                    if (s != null) {
                        begin_time.text = DateUtils.instance.formatDateTime(s)
                    }
                }
            }
            R.id.end_time_layout -> {
                PickerHelper().showYearToSecondPicker(activity as Activity) { s ->
                    if (s != null) {
                        end_time.text = DateUtils.instance.formatDateTime(s)
                    }
                }
            }
            R.id.supply_query_btn -> {
                queryReplace()
            }
            else -> {}
        }
    }

    override fun requestData() {
    }

    companion object {
        /**
         * The "TYPE" key must match the key that initConfigure reads.
         */
        fun newInstance(type: Int): SupplyLogFragment {
            val args = Bundle()
            val fragment = SupplyLogFragment()
            args.putInt("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }
}
