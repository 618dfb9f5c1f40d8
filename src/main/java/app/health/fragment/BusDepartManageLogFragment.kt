/*
 * Shows a paged list for one group in one of two modes, chosen by the position argument. At 0 it
 * shows an income log, with a date row and the total income on the first page; otherwise it shows
 * a list of account records. newInstance stores groupId and position in the arguments, onCreate
 * reads them back, and bindLiveData then observes only the view model streams of that mode.
 * requestListSafe sends the matching request for each page, and the observers turn each result
 * into Visitable rows for the base list, while clicks on the date row change beginTime, endTime
 * and timeType and refresh.
 */
package app.health.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.recycler.Visitable
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountRecordReq
import com.quatetix.common.entity.shopcart.req.GroupIncomesReq
import app.common.helper.PickerHelper
import com.quatetix.common.ui.CommonSmartRefreshFragment
import app.util.DateUtils
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.viewmodel.BusDepManageViewModel
import app.shopcart.health.wrapper.BusDepartManageLogWrapper
import app.shopcart.health.wrapper.BusDepartManageLogWrapper.DateVisitable
import app.shopcart.health.wrapper.BusDepartManageLogWrapper.LogVisitable
import app.shopcart.health.wrapper.BusDepartManageLogWrapper.TotalIncomeVisitable
import app.shopcart.health.wrapper.SellManageLogWrapper

/**
 * 商家管理记录界面
 */
class BusDepartManageLogFragment :
    CommonSmartRefreshFragment<BusDepManageViewModel>(BusDepartManageLogWrapper.Factory()) {

    companion object {
        fun newInstance(groupId: String, position: Int): BusDepartManageLogFragment {
            val fragment = BusDepartManageLogFragment()
            val bundle = Bundle()
            bundle.putString("groupId", groupId)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read from the arguments in onCreate; position decides the mode for the whole life of the
     * fragment.
     */
    private var groupId: String? = null
    private var position = 0
    /**
     * Chosen start and end of the income query; while null, both the request and the date row use
     * today's start and end.
     */
    var beginTime: String? = null
    var endTime: String? = null
    /**
     * Set to 1–4 by the date choice and to 5 by a manual pick, but only handed to the date row
     * when that row is first created.
     */
    var timeType: Int? = 2
    /**
     * Created on the first income result and then kept, so every first page reuses the same row
     * object.
     */
    var dateUI: DateVisitable? = null

    override fun providerVMClass(): Class<BusDepManageViewModel> {
        return BusDepManageViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the arguments that newInstance sets; a fragment created without them fails on the
        // !!.
        groupId = arguments!!.getString("groupId")
        position = arguments!!.getInt("position")
    }

    override fun bindLiveData() {
        // Only the streams of the current mode are observed, so results of the other mode never
        // reach the list.
        if (position == 0) {
            viewModel.incomesData.observe(this, {
                val dataList = mutableListOf<Visitable>()
                //选择日期界面
                if (dateUI == null) {
                    dateUI = DateVisitable(
                        beginTime ?: DateUtils.formatDateTime(DateUtils.todayStart),
                        endTime ?: DateUtils.formatDateTime(DateUtils.todayEnd),
                        timeType ?: 5
                    )
                } else {
                    // Later loads copy in the current range, falling back to today for a null
                    // bound.
                    dateUI?.beginDate = beginTime ?: DateUtils.formatDateTime(DateUtils.todayStart)
                    dateUI?.endDate = endTime ?: DateUtils.formatDateTime(DateUtils.todayEnd)
                }
                //第一页需要加载日期界面
                if (index == 1) {
                    // index is the inherited page counter; only page 1 starts with the date row
                    // and the total income, and later pages carry just log rows.
                    dataList.add(dateUI!!)
                    //总收益
                    dataList.add(TotalIncomeVisitable(it.totalIncomeMoney))
                }
                //查询数据
                it.list?.let {
                    it.forEach { info ->
                        dataList.add(LogVisitable(info))
                    }
                }
                // index == 1 tells replaceData that this is the first page.
                replaceData(dataList, index == 1)
            })
            viewModel.incomesError.observe(this, {
                postError(it)
            })
        } else {
            viewModel.takesData.observe(this, {
                val dataList = mutableListOf<Visitable>()
                //查询数据
                it.accountRecordList?.let {
                    it.forEach { info ->
                        dataList.add(SellManageLogWrapper.PayVisitable(info))
                    }
                }
                // Equivalent to setData(dataList, index == 1).
                if (index == 1) {
                    setData(dataList, true)
                } else {
                    setData(dataList, false)
                }
            })
            viewModel.takesError.observe(this, {
                postError(it)
            })
        }
    }

    /**
     * index is the page to load, sent with a page size of 10 in both modes.
     */
    override fun requestListSafe(index: Int) {
        if (position == 0) {
            //商家详情收益
            viewModel.getGroupIncomes(
                GroupIncomesReq(
                    groupId ?: "",
                    beginTime ?: DateUtils.formatDateTime(DateUtils.todayStart),
                    endTime ?: DateUtils.formatDateTime(DateUtils.todayEnd),
                    pageNum = index, pageSize = 10
                )
            )
        } else {
            // Record query built from fixed literal arguments plus groupId and the page index.
            viewModel.getGroupTakes(
                AccountRecordReq(
                    "10000000001",
                    AccountTypeEnum.HEALTH_GROUP_SETTLEMENT_ACCOUNT.values.toString(), groupId,
                    arrayListOf(501), 1, "2100-01-01 01:01:01", "1900-01-01 01:01:01", index, 10
                )
            )
        }
    }

    override fun injectListener() {}

    /**
     * position here is the clicked item's index and shadows the field of the same name.
     */
    override fun onItemClick(view: View, position: Int) {
        val id = view.id
        if (id == R.id.rg_date_choice) {
            //切换时间
            when (position) {
                // Positions 0 to 3 map to timeType 1 to 4; any other position leaves timeType
                // unchanged.
                0 -> timeType = 1
                1 -> timeType = 2
                2 -> timeType = 3
                3 -> timeType = 4
            }
            // The range is taken from the date row before the list is requested again.
            beginTime = dateUI?.beginDate
            endTime = dateUI?.endDate
            refresh()
        } else if (id == R.id.tv_begin_date) {
            //开始时间
            PickerHelper().showYearToSecondPicker(activity as Activity) {
                // A dismissed picker returns null and changes nothing.
                if (it == null) return@showYearToSecondPicker
                // The picked start is shown in the clicked TextView, but it is only sent on the
                // next refresh, such as from the query button.
                beginTime = DateUtils.formatDateTime(it)
                dateUI?.beginDate = beginTime ?: DateUtils.formatDateTime(DateUtils.todayStart)
                timeType = 5
                (view as TextView).text = beginTime
            }
        } else if (id == R.id.tv_end_date) {
            PickerHelper().showYearToSecondPicker(activity as Activity) {
                if (it == null) return@showYearToSecondPicker
                // Same flow as the start date: null is ignored, and the new end waits for the next
                // refresh.
                endTime = DateUtils.formatDateTime(it)
                dateUI?.endDate = endTime ?: DateUtils.formatDateTime(DateUtils.todayEnd)
                timeType = 5
                (view as TextView).text = endTime
            }
        } else if (id == R.id.btn_query) {
            //查询
            refresh()
        }
    }
}
