/*
 * Consume-detail screen whose visible logic is a styled navigation bar and a year-month filter
 * label. bindData is empty, so no list data is loaded by this activity. Tapping the time label
 * opens a year-month picker, and the chosen value is formatted with DateUtils.formatYearMonth and
 * written back into that same label. The all-type label also gets this activity as its click
 * listener, but onClick has no branch for its id.
 */
package com.quatetix.centre.ui.account.detail

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.config.AppResources
import app.common.helper.PickerHelper
import com.quatetix.common.ui.BaseActivity
import app.util.DateUtils
import app.common.toolbar.normal.NormalNavigationBar

class ConsumeListActivity : BaseActivity(), View.OnClickListener {

    var paramsHelper: RechargeParamsHelper = RechargeParamsHelper()

    override fun bindData() {

    }

    override fun initConfig() {
        // The bar is attached to the cl_root coordinator layout and uses the primary colour for
        // its background and title, with a white chevron and white text.
        NormalNavigationBar.Builder(this, findViewById<CoordinatorLayout>(AppResources.ViewIds.cl_root))
                .setTitleRes(AppResources.StringRes.consume_detail)
                .setTranslucent(true)
                .setNavigationIcon(AppResources.DrawableIds.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this,
                        AppResources.ColorIds.colorPrimary))
                .setBackgroundRes(AppResources.ColorIds.colorPrimary)
                .build()
    }

    override fun injectListener() {
        findViewById<AppCompatTextView>(AppResources.ViewIds.atv_time)
                .setOnClickListener(this)
        findViewById<AppCompatTextView>(AppResources.ViewIds.atv_all_type)
                .setOnClickListener(this)
    }

    override fun setContentId(): Int {
        return AppResources.LayoutIds.activity_consume_list
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            AppResources.ViewIds.atv_time -> {
                // The callback may get null; in that case the label keeps its previous text.
                PickerHelper().showYearMonthPicker(this) {
                    it?.let {
                        // The view is looked up again inside the callback and cast to TextView
                        // before its text is set.
                        val findViewById = findViewById<AppCompatTextView>(AppResources.ViewIds.atv_time)
                        (findViewById as TextView).text = DateUtils.formatYearMonth(it)
                    }
                }
            }
        }
    }
}
