/*
 * Lets a signed-in member change their password. The submit handler runs isCheck first and stops
 * at the first failed rule. Once the fields pass, it builds a parameter map from the stored member
 * number and the three password fields, adds a signature, and posts it with OkGo, showing the
 * server's message either way. A second link opens the password-retrieval screen. onDestroy
 * cancels pending requests by the class's simple name.
 */
package com.quatetix.wallet.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.api.ApiUrls2
import app.base.util.clickWithLock
import app.net.callback.ResponseCallback
import com.quatetix.common.ui.BaseActivity
import app.util.MD5Utils
import app.util.PasswordUtils
import app.util.PreferenceUtil
import app.util.RequestSigner
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.wallet.WalletResources
import com.lzy.okgo.OkGo

class WalletChangePasswordActivity : BaseActivity() {


    override fun setContentId(): Int {
        return WalletResources.LayoutRes.activity_wallet_change_password
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(WalletResources.IdRes.ll_root))
                .setTitleRes(WalletResources.StringRes.change_password)
                .setTranslucent(true)
                .setNavigationIcon(WalletResources.DrawableRes.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, WalletResources.ColorRes.dark_blue))
                .setBackgroundRes(WalletResources.ColorRes.dark_blue)
                .build()
    }

    override fun bindData() {

    }

    override fun injectListener() {
        findViewById<View>(WalletResources.IdRes.tv_submit).clickWithLock {
            // Nothing is sent unless every field passes isCheck, which shows its own message on
            // failure.
            if (isCheck()) {
                val map = HashMap<String, String>()
                // An empty string is sent as the member number if none was stored under
                // "MEMBER_NO".
                map["memberNo"] = PreferenceUtil.getString(this@WalletChangePasswordActivity, "MEMBER_NO", "")
                map["originalPwd"] = getText(findViewById(WalletResources.IdRes.et_original_password)) ?: ""
                map["inputNewPwd"] = getText(findViewById(WalletResources.IdRes.et_new_password)) ?: ""
                map["confirmNewPwd"] = getText(findViewById(WalletResources.IdRes.et_confirm_password)) ?: ""
                // Sign the request parameters
                val sign: String = RequestSigner.sign(this@WalletChangePasswordActivity, map)
                val _sign: String = MD5Utils.encrypt16(sign)
                map["sign"] = _sign
                // The loading dialog is shown just before the request goes out.
                loadingDialog()
                OkGo
                        .post<Any>(ApiUrls2.MODIFY_TOKEN_PWD_URL)
                        .params(map)
                        .tag(this.javaClass.simpleName)
                        .execute(object : ResponseCallback<Any>() {

                            // On success the server's message is shown and the screen closes.
                            override fun handleResult(result: Any?, message: String?) {
                                ToastHelper.showShort(message)
                                finish()
                            }

                            // On failure only the message is shown, so the user stays here with
                            // the fields intact and can retry.
                            override fun handleFailure(message: String?) {
                                ToastHelper.showShort(message)
                            }
                        })
            }
        }

        findViewById<View>(WalletResources.IdRes.tv_password_back).clickWithLock {
            val context = this@WalletChangePasswordActivity
            // This screen is not finished, so pressing back from the retrieval screen returns
            // here.
            context.startActivity(Intent(context, RetrievePasswordActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still tagged with this class's simple name when the screen is
        // destroyed.
        OkGo.getInstance().cancelTag(WalletChangePasswordActivity::class.java.simpleName)
    }

    // Validates the password fields, showing a toast for the first problem found.
    private fun isCheck(): Boolean {
        try {
            // Checks run in a fixed order: empty fields, then format, then match, then minimum
            // length. Only the first failing check's message is shown.
            if (TextUtils.isEmpty(getText(findViewById(WalletResources.IdRes.et_original_password)))) {
                ToastHelper.showShort("原始密码不能为空")
                return false
            }

            if (TextUtils.isEmpty(getText(findViewById(WalletResources.IdRes.et_new_password)))) {
                ToastHelper.showShort("新密码不能为空")
                return false
            }

            if (TextUtils.isEmpty(getText(findViewById(WalletResources.IdRes.et_confirm_password)))) {
                ToastHelper.showShort("确认密码不能为空")
                return false
            }

            if (!PasswordUtils.isValidPassword(findViewById<EditText>(WalletResources.IdRes.et_new_password).text.toString())) {
                ToastHelper.showShort("密码格式不对")
                return false
            }

            // For example, "abcd1234" against "abcd1235" fails here, before either length check
            // runs.
            if (getText(findViewById(WalletResources.IdRes.et_new_password)) != getText(findViewById(WalletResources.IdRes.et_confirm_password))) {
                ToastHelper.showShort("两次输入新密码不一致")
                return false
            }

            // A new password of six characters, such as "abc123", is rejected here as shorter than
            // 8, if it got past isValidPassword.
            if (getText(findViewById(WalletResources.IdRes.et_new_password))!!.length < 8) {
                ToastHelper.showShort("请输入正确的账户密码格式 (8位-12位 数字或字母)")
                return false
            }

            if (getText(findViewById(WalletResources.IdRes.et_confirm_password))!!.length < 8) {
                ToastHelper.showShort("请输入正确的账户密码格式 (8位-12位 数字或字母)")
                return false
            }

            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

}
