/*
 * Shows one department member's performance for a chosen month. initConfig places a
 * BusDepMemberPerforFragment built from the MEMBER_NO and GROUP_ID extras in the fragments
 * container. bindData watches the view model's busDepMemberDetail to fill the header labels and
 * the list of selectable months. injectListener puts that same lazily created adapter into a
 * drop-down popup, and picking a month writes it to viewModel.queryTime.
 */
package com.quatetix.shopcart.ui.health.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.shopcart.res.BusDepMemberDetailRes
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import com.quatetix.common.ui.BaseActivity
import app.util.DateUtils
import app.ui.decoration.DividerDecoration2
import com.quatetix.common.widget.view.CustomPopWindow
import com.quatetix.shopcart.R
import app.health.adapter.ChoiceMonthAdapter
import com.quatetix.shopcart.ui.health.fragment.BusDepMemberPerforFragment as BusDepMemberPerformFragment
import app.shopcart.health.viewmodel.BusDepMemberPerformViewModel
import com.statusbar.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_bus_dep_performance.*

/**
 * 部门会员业绩
 */
class BusDepMemberPerforActivity : BaseActivity() {

    // Created once and shared: bindData fills it with months and injectListener shows it inside
    // the popup's RecyclerView.
    val adapter by lazy {
        ChoiceMonthAdapter(Support(SimpleImageLoad(this)))
    }

    val viewModel by lazy {
        ViewModelProviders.of(this).get(BusDepMemberPerformViewModel::class.java)
    }
    var monthsPop: CustomPopWindow? = null
    override fun setContentId(): Int =
        R.layout.activity_bus_dep_performance

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        // Zero-pads single-digit months so the label reads like the server's query time, e.g.
        // month 3 becomes "03" and month 11 stays "11".
        val month = if (DateUtils.currentMonth < 10) 0.toString() + DateUtils.currentMonth else DateUtils.currentMonth.toString()

        tv_month_choice.text = DateUtils.currentYear.toString() + "-" + month
        viewModel.run {
            // Each emission overwrites the locally built month label with the server's queryTime.
            busDepMemberDetail.observe(this@BusDepMemberPerforActivity, Observer<BusDepMemberDetailRes> {
                tv_month_choice.text = it.queryTime
                tv_month_money.text = "￥${it.totalOrderMoney}"
                tv_name.text = it.memberName
                tv_number.text = "会员编号：${it.memberNo}"
                tv_total.text = "￥${it.totalSale}"
                val monthsArr = ArrayList<String>().apply {
                    // Null entries become a placeholder string, so the adapter only ever gets
                    // non-null text.
                    it.monthList?.forEach { month ->
                        add(month ?: "未知日期")
                    }
                }
                // With no months from the server, the popup still offers the current month.
                if (monthsArr.isEmpty()) monthsArr.add(DateUtils.currentYear.toString() + "-" + month)
                adapter.setData(monthsArr)
            })
        }
    }

    override fun initConfig() {
        StatusBarUtils.setTranslucent(this, 0, null)
        supportFragmentManager.run {
            beginTransaction()
                .add(R.id.fragments, BusDepMemberPerformFragment(intent.getStringExtra("MEMBER_NO"), intent.getStringExtra("GROUP_ID"))).commit()
        }
    }

    override fun injectListener() {
        iv_back.setOnClickListener { finish() }
        val monthsView = LayoutInflater.from(this).inflate(R.layout.pop_choice_date, null, false)
        monthsView.findViewById<RecyclerView>(R.id.rv_pop).run {
            layoutManager = LinearLayoutManager(this@BusDepMemberPerforActivity)
            // The activity qualifier is needed because inside this run block a bare adapter means
            // the RecyclerView's own property.
            adapter = this@BusDepMemberPerforActivity.adapter
            addItemDecoration(DividerDecoration2(this@BusDepMemberPerforActivity, 1))
        }
        monthsPop = CustomPopWindow.PopupWindowBuilder(this)
            .setView(monthsView)
            .create()
        // A pick closes the popup, shows the month at once and hands it to the view model through
        // queryTime.
        adapter.setOnItemClickListener(object : ItemClickListener<String> {
            override fun onClick(position: Int, data: String) {
                monthsPop?.dissmiss()
                tv_month_choice.text = data
                viewModel.queryTime.setValue(data)
            }
        })
        tv_month_choice.setOnClickListener {
            // The safe call skips the drop-down while monthsPop is still null.
            monthsPop?.showAsDropDown(tv_month_choice)
        }
    }
}
