/*
 * Shows either a subsidy-management screen or a sales-record screen, chosen by the "PARAMS" string
 * extra: "AURORA" shows the tip row and the subsidy_manager title, and any other value, including
 * a missing extra, hides the tip and uses the sale_record title. It then builds the gradient
 * navigation bar, fills the flipping notice view with fixed messages and places a
 * CreditAuroraSubsidyManagerFragment, given the same params, into the R.id.fragment container.
 */
package com.quatetix.centre.ui.creditgrant.subsidy

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.gradient.GradientNavigationBar
import kotlinx.android.synthetic.main.activity_credit_aurora_subsidy_manager.*

@Route(path = "/centre/CreditAuroraSubsidyManagerActivity")
class CreditAuroraSubsidyManagerActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_credit_aurora_subsidy_manager

    override fun initConfig() {
        // A missing extra becomes an empty string, which falls into the else branch below.
        val params = intent.getStringExtra("PARAMS") ?: ""

        // The if expression both sets the tip's visibility and yields the title string resource
        // for the navigation bar.
        val title = if (params == "AURORA") {
            ll_tip.visibility = View.VISIBLE
            R.string.subsidy_manager
        } else {
            ll_tip.visibility = View.GONE
            R.string.sale_record
        }
        GradientNavigationBar.Builder(this, ll_root)
            .setTitleRes(title)
            .setTransparentStatusBar(true)
            .build()

        cvf_notice_information.setInAnimation(this, R.anim.animal_marquee_in)
        cvf_notice_information.setOutAnimation(this, R.anim.animal_marquee_out)
        cvf_notice_information.adapter = NoticeAdapter(
            this, listOf(
                "每月上旬审核上一月的补助，请耐心等待！",
                "2018年8月份补助申请补贴",
                "2018年9月份补助申请补贴"
            )
        )
        cvf_notice_information.flipInterval = 2000
        atv_content.text = "每月上旬审核上一月的补助，请耐心等待！"

        // The fragment gets the same params string, so the list it loads matches the title chosen
        // above.
        val fragment = CreditAuroraSubsidyManagerFragment.newInstance(params)
        val manager = supportFragmentManager
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment, fragment)
        fragmentTransaction.commit()
    }

    override fun onDestroy() {
        // The tip's visibility is read here but not used
        ll_tip.visibility
        super.onDestroy()
    }

    override fun bindData() {
    }

    override fun injectListener() {
    }
}
