/*
 * Lets the user edit one short text and save it as the member's signature or group remark, chosen
 * by the TYPE extra. initConfig reads the TITLE extra and builds the navigation bar. bindData
 * fills the field from PARAMS or shows a hint, enables the confirm button only while text is
 * present, and shows a loading dialog while the view model reports loading. On a successful update
 * the edited text goes back to the caller as PARAMS with RESULT_OK.
 */
package com.quatetix.centre.ui.person

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.quatetix.centre.R
import com.quatetix.common.entity.req.UpdateMemberReq
import app.common.helper.EditTextWatcher
import app.common.helper.LengthFilters
import com.quatetix.common.ui.BaseLifecycleActivity
import app.common.viewmodel.collect.UserViewModel
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar

class InfoCommonTemplateActivity : BaseLifecycleActivity<UserViewModel>() {
    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java
    override fun setContentId(): Int = R.layout.activity_info_common_template
    private lateinit var title: String
    /**
     * A value of 0 saves a signature; any other value saves a group remark.
     */
    private var type: Int = 0//跳转类型

    override fun bindData() {
        type = intent.getIntExtra("TYPE", 0)
        val content = intent.getStringExtra("PARAMS")
        // 50 is passed as the maximum input length.
        findViewById<AppCompatEditText>(R.id.aet_content).filters = LengthFilters().maxLength(50)

        if (content.isNullOrEmpty()) {
            // This reads title, so initConfig must already have set it, or the lateinit access
            // throws.
            findViewById<AppCompatEditText>(R.id.aet_content).hint = "请输入$title"
        } else {
            findViewById<AppCompatEditText>(R.id.aet_content).setText(content)
        }
        findViewById<AppCompatEditText>(R.id.aet_content).let { editText ->
            EditTextWatcher().watch(editText) {
                // Re-evaluated on each text change, so clearing the field disables confirm.
                findViewById<AppCompatTextView>(R.id.atv_sure).isEnabled = it.isNotEmpty()
            }
        }

        mViewModel.loadingState().observe(this, Observer {
            if (it) {
                loadingDialog()
            } else {
                dismissDialog()
            }
        })
    }

    override fun initConfig() {
        // Throws if the caller did not supply TITLE.
        title = intent.getStringExtra("TITLE")!!
        val stateLayoutParent = findViewById<LinearLayout>(R.id.ll_root)
        NormalNavigationBar.Builder(this, stateLayoutParent)
            .setTitle(title)
            .setTranslucent(true)
            .setShadowVisible(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .setTitleCentered(true)
            .build()
    }

    override fun injectListener() {
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.aet_content).text?.clear()
        }
        findViewById<AppCompatTextView>(R.id.atv_sure).setOnClickListener {
            val value = findViewById<AppCompatEditText>(R.id.aet_content).text.toString()
            // For example, TYPE 0 with text "hi" sends signature = "hi", while TYPE 1 sends
            // groupRemark = "hi".
            val params = if (type == 0) UpdateMemberReq(signature = value) else UpdateMemberReq(groupRemark = value)
            mViewModel.updateMember(params)
                .observe(this, {
                    // A false result shows nothing and keeps the screen open for another try.
                    if (it) {
                        ToastHelper.showShort("修改成功")
                        val intent = Intent()
                        // Reads the field again when the result arrives, rather than reusing
                        // value.
                        intent.putExtra("PARAMS", findViewById<AppCompatEditText>(R.id.aet_content).text.toString())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                })
        }
    }
}
