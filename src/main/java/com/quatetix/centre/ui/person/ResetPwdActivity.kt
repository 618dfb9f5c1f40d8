/*
 * Sets or resets the six-digit pay password. The SMS code goes to the phone stored under PHONE,
 * the same number the tip line shows. The form is checked locally in a fixed order. Only then do
 * the hashed passwords and the code go to resetPayPwd together with type. A true result ends the
 * screen with RESULT_OK.
 */
package com.quatetix.centre.ui.person

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.common.toolbar.normal.NormalNavigationBar
import app.login.LoginViewModel
import app.util.MD5Utils
import app.util.PhoneUtils
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.entity.req.PayPasswordReq
import com.quatetix.common.ext.startCountdown
import com.quatetix.common.ui.BaseLifecycleActivity

/**
 * 设置 / 找回支付密码. TYPE 0 sets the first pay password (SettingActivity, OrderPayActivity and the
 * withdraw screens open it when none is set, OrderPayActivity for a result); without TYPE it finds
 * a forgotten one again (the pay-password dialogs' "forgot" link). Both take the SMS code sent to
 * the member's phone and the new six-digit password twice.
 */
@Route(path = "/centre/ResetPwdActivity")
class ResetPwdActivity : BaseLifecycleActivity<LoginViewModel>() {

    /**
     * Defaults to 1 when no TYPE extra is present; only 0 changes the title, and the value is
     * passed through to resetPayPwd unchanged.
     */
    private val type by lazy { intent.getIntExtra("TYPE", 1) }

    override fun providerVMClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_reset_pwd

    override fun bindData() {
        // Ties the loading dialog to the view model's showDialog, so each request shows it while
        // it runs.
        mViewModel.showDialog.observe(this, Observer { if (it) loadingDialog() else dismissDialog() })
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle(if (type == 0) "设置支付密码" else "找回支付密码")
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
        findViewById<AppCompatTextView>(R.id.atv_tips).text =
                "验证码将发送至${PhoneUtils.formatPhone(PreferenceUtil.getString(this, "PHONE"))}"
    }

    override fun injectListener() {
        val codeButton = findViewById<AppCompatButton>(R.id.abt_code)
        codeButton.setOnClickListener {
            // The countdown starts before the request and whatever it returns; it is tied to
            // compositeDisposable.
            startCountdown(codeButton, compositeDisposable)
            // Each tap observes a new LiveData; only a true value toasts, and a failure shows
            // nothing here.
            mViewModel.subscribeCode(PreferenceUtil.getString(this, "PHONE"), "06").observe(this, Observer {
                if (it) ToastHelper.showShortRes(R.string.send_code_success)
            })
        }
        findViewById<AppCompatButton>(R.id.abt_sure).setOnClickListener {
            val code = findViewById<EditText>(R.id.aet_code).text.toString()
            val password = findViewById<EditText>(R.id.aet_psw).text.toString()
            val sure = findViewById<EditText>(R.id.aet_sure_psw).text.toString()
            // The first failing check wins: an empty code, then the format, then the match. For
            // example, code 1234 with 123456 and 123465 passes the format check but fails the
            // match.
            when {
                code.isEmpty() -> ToastHelper.showShort("请输入验证码")
                // The whole string must be exactly six digits: 123456 passes, while 12345 and
                // 12345a fail.
                !password.matches(Regex("\\d{6}")) -> ToastHelper.showShort("支付密码为6位数字")
                password != sure -> ToastHelper.showShort("两次输入密码不一致！")
                else -> mViewModel.resetPayPwd(PayPasswordReq(MD5Utils.MD5(password), MD5Utils.MD5(sure), code), type)
                        .observe(this, Observer {
                            if (it) {
                                ToastHelper.showShort("支付密码设置成功")
                                // Lets a caller that opened this for a result see success; on
                                // false the form stays as entered.
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        })
            }
        }
    }
}
