/*
 * Sets up the recharge list screen with a translucent navigation bar titled from a string
 * resource. It forwards the launching intent's "TYPE" extra to the fragment with id listFragment
 * as that fragment's arguments. Three filter labels get this activity as their click listener.
 * Only the time label reacts to clicks: it opens a year-month picker and shows the chosen value,
 * formatted by DateUtils, as its text.
 */
package com.quatetix.centre.ui.account.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import app.common.helper.PickerHelper
import com.quatetix.common.ui.BaseActivity
import app.util.DateUtils
import app.common.toolbar.normal.NormalNavigationBar

@Route(path = "/centre/RechargeListActivity")
class RechargeListActivity : BaseActivity(), View.OnClickListener {

  var paramsHelper = RechargeParamsHelper()


  override fun setContentId(): Int {
    return R.layout.activity_recharge_list
  }

  override fun initConfig() {
    NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
        .setTitleRes(R.string.recharge_manager)
        .setTranslucent(true)
        .setNavigationIcon(R.drawable.ic_chevron_left_white)
        .setTextColor(Color.WHITE)
        .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
        .setBackgroundRes(R.color.colorPrimary)
        .build()
    // The fragment is looked up by id; if none is found, no arguments are set and the fragment
    // reads type 0.
    val fragment = supportFragmentManager.findFragmentById(R.id.listFragment)
    if (fragment != null) {
      val builder = Bundle()
      // Without a "TYPE" extra in the intent, 0 is passed on.
      builder.putInt("TYPE", intent.getIntExtra("TYPE", 0))
      fragment.arguments = builder
    }
  }

  override fun injectListener() {
    findViewById<AppCompatTextView>(R.id.atv_all_type)
        .setOnClickListener(this)
    findViewById<AppCompatTextView>(R.id.atv_order_state)
        .setOnClickListener(this)
    findViewById<AppCompatTextView>(R.id.atv_time)
        .setOnClickListener(this)
  }

  override fun onClick(v: View?) {
    // A null view gives a null id, which never matches, so nothing happens; clicks on the other
    // two labels are also ignored here.
    if (v?.id == R.id.atv_time) {
      PickerHelper().showYearMonthPicker(this) {
        // A null picker result leaves the label text unchanged.
        it?.apply {
          findViewById<AppCompatTextView>(R.id.atv_time)
              .text =
            DateUtils.formatYearMonth(this)
        }
      }
    }
  }

  override fun bindData() {

  }
}
