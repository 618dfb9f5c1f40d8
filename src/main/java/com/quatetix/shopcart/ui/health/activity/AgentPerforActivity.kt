/*
 * Shows an agent's performance detail screen: it places a fragment for the member number from the
 * intent and offers a month picker in a drop-down popup. Choosing a month updates the label and
 * writes the month to the view model's queryTime. Each agentOrderData emission refills the header
 * fields and the popup's month list. The label shows the current year-month until the first data
 * arrives.
 */
package com.quatetix.shopcart.ui.health.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import com.quatetix.shopcart.ui.health.fragment.AgentPerforFragment as AgentPerformFragment
import app.ui.decoration.DividerDecoration2
import app.util.DateUtils
import com.statusbar.util.StatusBarUtils
import com.quatetix.common.entity.shopcart.res.AgentOrderDetailRes
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.widget.view.CustomPopWindow
import com.quatetix.shopcart.R
import app.health.adapter.ChoiceMonthAdapter
import com.quatetix.shopcart.ui.health.viewmodel.AgentPerformViewModel

/**
 * @ Describe 业绩详情
 */
class AgentPerforActivity : BaseActivity() {
    var monthsPop: CustomPopWindow? = null

    val adapter: ChoiceMonthAdapter by lazy {
        ChoiceMonthAdapter(Support(SimpleImageLoad(this)))
    }
    val viewModel: AgentPerformViewModel by lazy {
        ViewModelProviders.of(this)[AgentPerformViewModel::class.java]
    }

    override fun setContentId(): Int = R.layout.activity_agent_performance

    override fun initConfig() {
        StatusBarUtils.setStatusBarColor(this, 0, null)
        val chooseMonth = supportFragmentManager.beginTransaction()
        // The MEMBER_NO extra is handed to the fragment as is, so a missing extra passes null.
        val fragment = AgentPerformFragment(intent.getStringExtra("MEMBER_NO"))
        chooseMonth.replace(R.id.fragments, fragment)
            .commit()
    }

    override fun injectListener() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        val contentViews =
            LayoutInflater.from(this).inflate(R.layout.pop_choice_date, null) as View
        val recyclerView = contentViews.findViewById<RecyclerView>(R.id.rv_pop)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerDecoration2(this, 1))

        // The popup exists only after injectListener runs; before that the ?. calls on monthsPop
        // do nothing.
        monthsPop = CustomPopWindow.PopupWindowBuilder(this).setView(contentViews).build()

        adapter.setOnItemClickListener(object : ItemClickListener<String> {
            override fun onClick(position: Int, data: String) {
                monthsPop?.dismiss()
                findViewById<TextView>(R.id.tv_month_choice).text = data
                // Setting queryTime is the only place the picked month reaches the view model.
                viewModel.queryTime.value = data
            }
        })

        findViewById<TextView>(R.id.tv_month_choice).setOnClickListener {
            monthsPop?.showAsDropDown(findViewById<TextView>(R.id.tv_month_choice))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        var month = DateUtils.currentMonth
        // Months below 10 get a leading zero, e.g. 3 becomes "03", so the label reads year-03.
        val months: String = if (month < 10) "0$month" else month.toString()
        findViewById<TextView>(R.id.tv_month_choice).text = "${DateUtils.currentYear}-$months"
        viewModel.agentOrderData.observe(this, Observer<AgentOrderDetailRes> {
            // The month label is overwritten with the queryTime carried in the response.
            findViewById<TextView>(R.id.tv_month_choice).text = it.queryTime
            findViewById<TextView>(R.id.tv_month_money).text = "￥${it.totalOrderMoney}"
            findViewById<TextView>(R.id.tv_name).text = it.agentName
            findViewById<TextView>(R.id.tv_number).text = "会员编号：${it.agentNo}"
            findViewById<TextView>(R.id.tv_total).text = "￥${it.totalBuy}"
            val list = arrayListOf<String>()
            // A null monthList leaves the list empty, and null entries become the placeholder
            // text.
            it.monthList?.forEach { str -> list.add(str ?: "未知日期") }
            // With no months from the response, the current year-month is used so the popup always
            // has one entry.
            if (list.isEmpty()) list.add("${DateUtils.currentYear}-$months")
            adapter.setData(list)
        })
    }
}
