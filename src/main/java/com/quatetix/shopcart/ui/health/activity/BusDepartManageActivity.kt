/*
 * Department management screen for one group, whose id comes from the GROUP_ID extra. initConfig
 * stores groupId and pages two BusDepartManageLogFragment instances under tabs. bindData then
 * requests totals and settlement-account data through the view model. injectListener binds the
 * observed results to the money labels. bindData relies on groupId already being set, or it sends
 * empty or null ids.
 */
package com.quatetix.shopcart.ui.health.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.common.adapter.TitledFragmentPagerAdapter
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.AccountTypeReq
import com.quatetix.common.entity.shopcart.req.BusDepTotalReq
import com.quatetix.common.ui.BaseActivity
import com.quatetix.shopcart.R
import app.health.fragment.BusDepartManageLogFragment
import com.quatetix.shopcart.ui.health.viewmodel.BusDepManageViewModel
import com.statusbar.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_bus_depart_manage.*
import java.text.DecimalFormat

class BusDepartManageActivity : BaseActivity() {
    val viewModel by lazy {
        ViewModelProviders.of(this).get(BusDepManageViewModel::class.java)
    }
    var groupId: String? = null
    override fun setContentId(): Int =
        R.layout.activity_bus_depart_manage

    override fun bindData() {
        // A missing groupId is sent as an empty string.
        viewModel.getBusDepTotal(BusDepTotalReq(groupId ?: ""))
        // Asks only for the group's settlement account type; unlike the total request, groupId is
        // passed here even when null.
        viewModel.getAccountInfo(
            AccountReq(
                "10000000001",
                listOf(
                    AccountTypeReq(
                        AccountTypeEnum.HEALTH_GROUP_SETTLEMENT_ACCOUNT.values,
                        groupId
                    )
                )
            )
        )
    }

    override fun initConfig() {
        groupId = intent.getStringExtra("GROUP_ID")
        StatusBarUtils.setTranslucent(this, 0, null)
        // The second argument (0, then 1) selects which log the page shows; its position must
        // match the title at the same index in mTitleList.
        fragments.add(BusDepartManageLogFragment.newInstance(groupId ?: "", 0))
        fragments.add(BusDepartManageLogFragment.newInstance(groupId ?: "", 1))
        viewpage.adapter =
            TitledFragmentPagerAdapter(supportFragmentManager, fragments, mTitleList)
        tablayout.setupWithViewPager(viewpage)
    }

    @SuppressLint("SetTextI18n")
    override fun injectListener() {

        tv_title.setOnClickListener {
            finish()
        }
        tv_see_member.setOnClickListener {
            launchActivity(
                MyBusDepMemberActivity::class.java,
                Bundle().apply { putString("GROUP_ID", groupId) }
            )
        }
        viewModel.run {
            totalData.observe(this@BusDepartManageActivity, Observer {
                // A null totalSale shows as 0.00; other values are fixed to two decimals, e.g.
                // 12.5 becomes "12.50".
                tv_total_money.text = "¥" + DecimalFormat("0.00").format(it.totalSale?.toDouble() ?: 0.0)
            })
            notFreeMoney.observe(this@BusDepartManageActivity, Observer {
                tv_not_release.text = "\u00A5" + DecimalFormat("0.00").format(it.totalAmount)
            })
        }
    }

    /**
     * The titles pair with the fragments list by index, so both lists must keep the same order and
     * length.
     */
    private val mTitleList = arrayListOf("收入日志", "发放记录")
    private val fragments = arrayListOf<Fragment>()

}
