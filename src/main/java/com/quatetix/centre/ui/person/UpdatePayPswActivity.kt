/*
 * Changes the pay password. It checks that the old one is present, that the new one is exactly six
 * digits and that it is entered the same twice. It then hashes all three with MD5Utils.MD5 and
 * sends them to updatePay, and the screen closes only on a true reply.
 */
package com.quatetix.centre.ui.person

import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.common.toolbar.normal.NormalNavigationBar
import app.login.LoginViewModel
import app.util.MD5Utils
import app.util.ToastHelper
import com.quatetix.centre.R
import com.quatetix.common.entity.req.UpdatePayPasswordReq
import com.quatetix.common.ui.BaseLifecycleActivity

/**
 * 修改支付密码 (SettingActivity, when a pay password is set; PARAMS is the title): the old pay
 * password and the new six digits twice.
 */
class UpdatePayPswActivity : BaseLifecycleActivity<LoginViewModel>() {

    override fun providerVMClass(): Class<LoginViewModel> = LoginViewModel::class.java

    /**
     * Shares activity_update_psw with the login-password screen; only the checks and the request
     * differ.
     */
    override fun setContentId(): Int = R.layout.activity_update_psw

    override fun bindData() {
        mViewModel.showDialog.observe(this, Observer { if (it) loadingDialog() else dismissDialog() })
    }

    override fun initConfig() {
        // A PARAMS string replaces the title; without one, the update_pay_password string is used.
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle(intent.getStringExtra("PARAMS") ?: getString(R.string.update_pay_password))
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
    }

    override fun injectListener() {
        findViewById<AppCompatButton>(R.id.abt_sure).setOnClickListener {
            val old = findViewById<EditText>(R.id.aet_old_psw).text.toString()
            val password = findViewById<EditText>(R.id.aet_psw).text.toString()
            val sure = findViewById<EditText>(R.id.aet_sure_psw).text.toString()
            when {
                old.isEmpty() -> ToastHelper.showShort("请输入原支付密码")
                // For example, 12345 or 1234567 fails and 654321 passes.
                !password.matches(Regex("\\d{6}")) -> ToastHelper.showShort("支付密码为6位数字")
                password != sure -> ToastHelper.showShort("两次输入密码不一致！")
                else -> mViewModel.updatePay(UpdatePayPasswordReq(MD5Utils.MD5(old), MD5Utils.MD5(password), MD5Utils.MD5(sure)))
                        .observe(this, Observer {
                            // A false reply leaves the screen open with the fields as entered.
                            if (it) {
                                ToastHelper.showShort("支付密码修改成功")
                                finish()
                            }
                        })
            }
        }
    }
}
