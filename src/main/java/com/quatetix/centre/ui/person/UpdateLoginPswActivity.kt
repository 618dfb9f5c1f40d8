/*
 * Changes the login password. It checks that the old password is present and that the new one is
 * well formed and entered the same twice. It then sends all three through MD5Utils.encode to
 * updatePwd and closes on the reply.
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
import app.util.PhoneUtils
import app.util.ToastHelper
import com.quatetix.centre.R
import com.quatetix.common.entity.req.UpdatePwdReq
import com.quatetix.common.ui.BaseLifecycleActivity

/**
 * 修改登录密码 (SettingActivity): the old password and the new one (8-12 digits or letters) twice.
 */
class UpdateLoginPswActivity : BaseLifecycleActivity<LoginViewModel>() {

    override fun providerVMClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_update_psw

    override fun bindData() {
        mViewModel.showDialog.observe(this, Observer { if (it) loadingDialog() else dismissDialog() })
    }

    /**
     * Uses the same layout as the pay-password change screen, so the field ids are shared.
     */
    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle("修改登录密码")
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
            // Checks run in order, and only the first failure is shown.
            when {
                old.isEmpty() -> ToastHelper.showShort("请输入原密码")
                // The format rule lives in PhoneUtils.isValidPassword; the toast text only
                // describes it.
                !PhoneUtils.isValidPassword(password) -> ToastHelper.showShort("请输入正确的账户密码格式 (8位-12位 数字或字母)")
                password != sure -> ToastHelper.showShort("两次输入密码不一致！")
                else -> mViewModel.updatePwd(UpdatePwdReq(MD5Utils.encode(old), MD5Utils.encode(password), MD5Utils.encode(sure)))
                        .observe(this, Observer {
                            // This observer does not read the emitted value, so any emission
                            // toasts success and finishes. The hashing here is MD5Utils.encode,
                            // not the MD5Utils.MD5 call the pay-password screens use.
                            ToastHelper.showShort("登录密码修改成功")
                            finish()
                        })
            }
        }
    }
}
