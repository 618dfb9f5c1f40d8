/*
 * A screen with a centred white navigation bar and one text field. The confirm text view stays
 * enabled only while that field holds text. No click handling is attached here.
 */
package com.quatetix.centre.ui.person

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quatetix.centre.R
import app.common.helper.EditTextWatcher
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar

class BindAliPayActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_bind_ali_pay

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.bind_aliPay)
            .setTranslucent(true)
            .setShadowVisible(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .setTitleCentered(true)
            .build()
    }

    override fun bindData() {
        val edtText = findViewById<AppCompatEditText>(R.id.aet_content)
        EditTextWatcher().apply {
            // The watcher calls this lambda with the field's current text on each change.
            attach(edtText) {
                // isNotEmpty accepts whitespace, so a single space enables confirm, while clearing
                // the field disables it again.
                findViewById<AppCompatTextView>(R.id.atv_sure).isEnabled = (it.isNotEmpty())
            }
        }
    }

    override fun injectListener() {

    }

}
