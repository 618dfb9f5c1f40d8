/*
 * Shows the agent sales management screen: two SellManageLogFragment pages in a ViewPager, each
 * with a tab, above two money totals. bindData asks the view model for the health agent settlement
 * account. injectListener observes logData for total sales and notFreeMoney for the unreleased
 * amount. Both totals are shown with a ¥ prefix and two decimals.
 */
package com.quatetix.shopcart.ui.health.activity

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.common.adapter.TitledFragmentPagerAdapter
import com.quatetix.shopcart.R
import app.health.fragment.SellManageLogFragment
import app.shopcart.health.viewmodel.SellManageLogViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.Observer
import com.quatetix.common.entity.AccountEntity
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountReq
import com.quatetix.common.entity.req.AccountTypeReq
import com.quatetix.common.entity.shopcart.res.HealthManageIncomesRes
import com.quatetix.common.ui.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.jaeger.library.StatusBarUtil
import java.text.DecimalFormat

class SellManageActivity : BaseActivity() {
    override fun bindData() {
        viewModel.getAccountInfo(
            AccountReq(
                accountTypes = listOf(
                    AccountTypeReq(AccountTypeEnum.HEALTH_AGENT_SETTLEMENT_ACCOUNT.values)
                )
            )
        )
    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // Page positions pair with titleList: index 0 sits under the first title and index 1 under
        // the second.
        fragmentList.add(SellManageLogFragment.newInstance(0))
        fragmentList.add(SellManageLogFragment.newInstance(1))
        findViewById<ViewPager>(R.id.viewpage).adapter =
            TitledFragmentPagerAdapter(supportFragmentManager, fragmentList, titleList)
        // TabLayout builds its tabs from the pager's adapter, so this call has to follow setting
        // the adapter.
        findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(findViewById(R.id.viewpage))
    }

    @SuppressLint("SetTextI18n")
    override fun injectListener() {
        findViewById<AppCompatTextView>(R.id.tv_title_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_see_member).setOnClickListener {
            launchActivity(MyAgentActivity::class.java)
        }
        viewModel.logData.observe(this, Observer<HealthManageIncomesRes> {
            // A null totalSale falls back to 0.0 and shows ¥0.00. The pattern has no grouping, so
            // 1234.5 is shown as ¥1234.50.
            findViewById<TextView>(R.id.tv_total_money).text =
                "¥" + DecimalFormat("0.00").format(it.totalSale?.toDouble() ?: 0.0)
        })
        viewModel.notFreeMoney.observe(this, Observer<AccountEntity> {
            // Unlike totalSale, totalAmount is formatted directly, with no null fallback here.
            findViewById<TextView>(R.id.tv_not_release).text =
                "¥" + DecimalFormat("0.00").format(it.totalAmount)
        })
    }

    /**
     * The view model is created on first access, which is in bindData or injectListener, and is
     * scoped to this activity.
     */
    val viewModel: SellManageLogViewModel by lazy {
        ViewModelProviders.of(this).get(SellManageLogViewModel::class.java)
    }
    /**
     * The titles are fixed at construction. Their order must match the order in which fragmentList
     * is filled in initConfig.
     */
    private val titleList = arrayListOf("收入日志", "发放记录")
    private val fragmentList = arrayListOf<Fragment>()


    override fun setContentId(): Int {
        return R.layout.activity_sell_manage
    }
}
