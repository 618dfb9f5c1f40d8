/*
 * Lets the user change the password of one wallet, identified by an address passed in the
 * launching intent. initConfig reads that address and builds the title bar, and injectListener
 * wires three show/hide checkboxes and the submit button. On submit, isCheck checks the three
 * fields in a fixed order. If it passes, the address and the three entries go as a JSON body to
 * the modify-password endpoint, tagged with the class's simple name so onDestroy can cancel it.
 * Success closes the screen and failure leaves it open.
 */
package com.quatetix.wallet.activity.independent

import android.graphics.Color
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.ApiUrls2
import app.base.util.lockClick
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.ui.BaseActivity
import app.net.http.HttpUtils
import app.net.callback.WalletCallback
import app.util.PasswordUtils
import app.util.ToastHelper
import app.wallet.WalletResources
import org.json.JSONObject

class WalletChangePasswordActivity : BaseActivity() {

    /**
     * Wallet address sent with the request; it stays empty until initConfig copies it from the
     * "ADDRESS" extra.
     */
    var address: String = ""

    override fun setContentId() = WalletResources.LayoutRes.activity_wallet_change_password

    override fun initConfig() {
        // The !! makes a launch without the "ADDRESS" extra throw here, so callers must always
        // supply it.
        address = intent.getStringExtra("ADDRESS")!!

        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(WalletResources.IdRes.ll_root))
            .setTitleRes(WalletResources.StringRes.change_password)
            .setTranslucent(true)
            .setNavigationIcon(WalletResources.DrawableRes.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, WalletResources.ColorRes.dark_blue))
            .setBackgroundRes(WalletResources.ColorRes.dark_blue)
            .build()
    }

    override fun injectListener() {
        // Each checkbox switches its own field between plain and masked text; the three listeners
        // differ only in the field ids they touch.
        findViewById<CheckBox>(WalletResources.IdRes.cb_original_password).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<EditText>(WalletResources.IdRes.et_original_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(WalletResources.IdRes.et_original_password).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the current text.
            findViewById<EditText>(WalletResources.IdRes.et_original_password).setSelection(getText(findViewById(WalletResources.IdRes.et_original_password)).length)
        }

        findViewById<CheckBox>(WalletResources.IdRes.cb_new_password).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<EditText>(WalletResources.IdRes.et_new_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(WalletResources.IdRes.et_new_password).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            findViewById<EditText>(WalletResources.IdRes.et_new_password).setSelection(getText(findViewById(WalletResources.IdRes.et_new_password)).length)
        }

        findViewById<CheckBox>(WalletResources.IdRes.cb_confirm_password).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<EditText>(WalletResources.IdRes.et_confirm_password).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(WalletResources.IdRes.et_confirm_password).transformationMethod = PasswordTransformationMethod.getInstance()
            }
            findViewById<EditText>(WalletResources.IdRes.et_confirm_password).setSelection(getText(findViewById(WalletResources.IdRes.et_confirm_password)).length)
        }

        // The request is built only when isCheck returns true; each failing check has already
        // shown its own toast, so nothing more is shown here.
        findViewById<TextView>(WalletResources.IdRes.tv_submit).lockClick {
            if (isCheck()) {
                val map = hashMapOf<String, String>().apply {
                    put("address", address)
                    // The fields are read again here rather than reused from isCheck, so the
                    // values sent are whatever the fields hold at click time.
                    put("originalPwd", getText(findViewById(WalletResources.IdRes.et_original_password)) ?: "")
                    put("inputNewPwd", getText(findViewById(WalletResources.IdRes.et_new_password)) ?: "")
                    put("confirmNewPwd", getText(findViewById(WalletResources.IdRes.et_confirm_password)) ?: "")
                }

                // Both callbacks dismiss this dialog, so either outcome of the request closes it.
                loadingDialog()

                HttpUtils.post(ApiUrls2.MODIFY_WALLET_PWD_URL).upJson(JSONObject(map)).tag(javaClass.simpleName).execute(object : WalletCallback<Any>() {
                    override fun handleResult(t: Any?, msg: String?) {
                        dismissDialog()
                        ToastHelper.showShort(msg)
                        // Only success closes the activity; on failure the entries stay in place
                        // so the user can try again.
                        finish()
                    }

                    override fun handleFailure(msg: String?) {
                        dismissDialog()
                        ToastHelper.showShort(msg)
                    }
                })
            }
        }

        findViewById<TextView>(WalletResources.IdRes.tv_password_back).lockClick {}
    }

    override fun bindData() = Unit

    /**
     * Returns false at the first rule that fails, in this order: each field non-empty, the new
     * password accepted by PasswordUtils.isValid, new and confirm equal, then both at least 8
     * characters. Example: new "abc12345" and confirm "abc1234" pass the empty checks and, if
     * isValid accepts the first, stop at the equality check. Any exception is printed and treated
     * as a failed check.
     */
    private fun isCheck(): Boolean {
        try {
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

            if (!PasswordUtils.isValid(findViewById<EditText>(WalletResources.IdRes.et_new_password).text.toString())) {
                ToastHelper.showShort("密码格式不对")
                return false
            }

            if (getText(findViewById(WalletResources.IdRes.et_new_password)) != getText(findViewById(WalletResources.IdRes.et_confirm_password))) {
                ToastHelper.showShort("两次输入新密码不一致")
                return false
            }

            // The equality check above has already made new and confirm the same text, so this
            // check and the next test the same length.
            if (getText(findViewById(WalletResources.IdRes.et_new_password)).length < 8) {
                ToastHelper.showShort("请输入正确的账户密码格式 (8位-12位 数字或字母)")
                return false
            }

            if (getText(findViewById(WalletResources.IdRes.et_confirm_password)).length < 8) {
                ToastHelper.showShort("请输入正确的账户密码格式 (8位-12位 数字或字母)")
                return false
            }

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still tagged with this class's simple name, so a pending password
        // change is dropped when the screen goes away.
        HttpUtils.getInstance().cancel(javaClass.simpleName)
    }
}
