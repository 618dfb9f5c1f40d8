/*
 * Lets the user pick a start and end date-time and shows a TreatyDetailListFragment for that range
 * in the frame layout. initConfigure fills both time labels with the start of today and the
 * current moment, then embeds the first list at once. Tapping either time layout opens a picker
 * that only rewrites its label. The query button rebuilds the list from whatever the labels hold.
 * The labels' text is the only place the range is kept, so the list sees a new pick only after the
 * query button is pressed.
 */
package app.evaluate.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentTransaction
import app.base.BaseFragment
import app.common.helper.PickerHelper
import app.square.R
import app.util.DateUtils
import java.util.Date

class TreatyDetailFragment : BaseFragment(), View.OnClickListener {
    
    /**
     * Type read from the arguments and passed to every list this fragment creates; it is 0 when no
     * argument was set.
     */
    private var tabType: Int = 0
    
    companion object {
        /**
         * Stores the type under "TYPE", the key initConfigure reads back.
         */
        fun newInstance(type: Int): TreatyDetailFragment {
            return TreatyDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                }
            }
        }
    }
    
    override fun setLayoutId(): Int {
        return R.layout.fragment_treaty_detail
    }
    
    override fun initConfigure(view: View) {
        tabType = arguments?.getInt("TYPE") ?: 0
        val startTimeTv = requireView().findViewById<AppCompatTextView>(R.id.start_time_tv)
        // The default range runs from the start of today to the moment the view is configured, and
        // both ends are formatted the same way the pickers format them.
        startTimeTv.text = DateUtils.formatDateTime(DateUtils.getTodayStart())
        val endTimeTv = requireView().findViewById<AppCompatTextView>(R.id.end_time_tv)
        endTimeTv.text = DateUtils.formatDateTime(Date(System.currentTimeMillis()))
        
        // The list receives the labels' formatted text, so the range it requests is exactly what
        // the user sees.
        childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.frame_layout, TreatyDetailListFragment.newInstance(
                type = tabType,
                startTime = startTimeTv.text.toString(),
                endTime = endTimeTv.text.toString()
            )).commit()
    }
    
    override fun injectListener() {
        // All three views share onClick, which branches on the view id.
        requireView().findViewById<LinearLayout>(R.id.start_time_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.end_time_layout).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.query_btn).setOnClickListener(this)
    }
    
    override fun onClick(v: View) {
        when (v.id) {
            R.id.start_time_layout -> {
                val pickerHelper = PickerHelper()
                // A null date from the picker leaves the label unchanged.
                pickerHelper.showYearToSecondPicker(activity as Activity) { date: Date? ->
                    if (date != null) {
                        // Only the label changes here; the list shown keeps its old range until
                        // the query button is pressed.
                        requireView().findViewById<AppCompatTextView>(R.id.start_time_tv).text = DateUtils.formatDateTime(date)
                    }
                }
            }
            
            R.id.end_time_layout -> {
                val pickerHelper = PickerHelper()
                pickerHelper.showYearToSecondPicker(activity as Activity) { date: Date? ->
                    if (date != null) {
                        requireView().findViewById<AppCompatTextView>(R.id.end_time_tv).text = DateUtils.formatDateTime(date)
                    }
                }
            }
            
            R.id.query_btn -> {
                // Replaces the current list with a new instance, so paging starts over with the
                // labels' current range.
                childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.frame_layout, TreatyDetailListFragment.newInstance(
                        type = tabType,
                        startTime = requireView().findViewById<AppCompatTextView>(R.id.start_time_tv).text.toString(),
                        endTime = requireView().findViewById<AppCompatTextView>(R.id.end_time_tv).text.toString()
                    )).commit()
            }
        }
    }
    
    override fun bindLiveData() {
    }
    
    override fun requestData() {
    }
}
