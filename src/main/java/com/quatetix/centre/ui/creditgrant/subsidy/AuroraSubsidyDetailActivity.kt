/*
 * Shows one subsidy's details from the CreditSubsidyEntity passed under "PARAMS": the month and
 * product count go into two text views, and an AuroraSubsidyDetailFragment keyed by the entity's
 * orderCode fills the list container. The logistics button calls that same fragment instance, so
 * the list and the button act on one object.
 */
package com.quatetix.centre.ui.creditgrant.subsidy

import android.graphics.Color

import androidx.core.content.ContextCompat

import app.base.util.ViewAnimator
import app.base.util.lockClick
import app.common.toolbar.normal.NormalNavigationBar
import app.config.AppResources
import app.credit.subsidy.AuroraSubsidyDetailFragment

import com.quatetix.common.entity.CreditSubsidyEntity
import com.quatetix.common.ui.BaseActivity

import kotlinx.android.synthetic.main.activity_aurora_subsidy_detail.*

class AuroraSubsidyDetailActivity : BaseActivity(){

    override fun setContentId(): Int  = AppResources.LayoutIds.activity_aurora_subsidy_detail

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
                .setTitleRes(AppResources.StringRes.subsidy_detail)
                .setTranslucent(true)
                .setNavigationIcon(AppResources.DrawableIds.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, AppResources.ColorIds.colorPrimary))
                .setBackgroundRes(AppResources.ColorIds.colorPrimary)
                .build()

        // Callers must put a CreditSubsidyEntity under "PARAMS", because the lines below read its
        // fields directly with no null handling.
        val subsidyEntity = intent.getParcelableExtra<CreditSubsidyEntity>("PARAMS")
        atv_helper.text = "您${subsidyEntity.subsidyMonth}总计申请补贴"
        atv_num.text = subsidyEntity.subsidyProductNum.toString()

        // Kept in a local so the click handler below reaches the exact instance that replace()
        // attaches.
        val fragment = AuroraSubsidyDetailFragment.newInstance(subsidyEntity.orderCode)
        supportFragmentManager.beginTransaction().replace(AppResources.ViewIds.listFragment,fragment).commit()

        atv_tail_logistic.lockClick {
            fragment.checkLogistics()
        }
    }

    override fun bindData() {}

    override fun injectListener() {
        ViewAnimator.show(fl_root)
    }
}
