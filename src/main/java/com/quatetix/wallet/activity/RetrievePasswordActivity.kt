/*
 * Lets a user reset their password by phone, in two network steps. First a verification code is
 * requested for the entered phone number. Then the code and the new password, entered twice, are
 * submitted. Each step builds a form map from the stored "MEMBER_NO" and the screen's fields, and
 * adds a "sign" entry computed over the other entries. Both steps post through OkGo under the
 * class's simple name as tag, and onDestroy cancels by that tag. The second step runs only after
 * isValidator passes, and closes the screen once the server answers with code "000000".
 */
package com.quatetix.wallet.activity

import android.graphics.Color
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.api.ApiUrls2
import app.base.util.onSingleClick
import app.util.MD5Utils
import app.util.PasswordUtils
import app.util.PreferenceUtil
import app.util.RequestSigner
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.wallet.WalletResources
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.widget.view.SendSmsTextView
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import org.json.JSONObject

/**
 * 找回密码
 */
class RetrievePasswordActivity : BaseActivity() {


    override fun setContentId(): Int {
        return WalletResources.LayoutRes.activity_retrieve_password
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(WalletResources.IdRes.ll_synchronize_layout))
            .setTitleRes(WalletResources.StringRes.find_password)
            .setTranslucent(true)
            .setNavigationIcon(WalletResources.DrawableRes.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, WalletResources.ColorRes.dark_blue))
            .setBackgroundRes(WalletResources.ColorRes.dark_blue)
            .build()
    }

    override fun injectListener() {
        // Toggles whether the first password field shows plain text or masked dots.
        findViewById<CheckBox>(WalletResources.IdRes.cb_wallet_password).setOnCheckedChangeListener { _, isChecked ->
            val editTextPassword = findViewById<EditText>(WalletResources.IdRes.et_wallet_password)
            if (isChecked) {
                //显示密码
                editTextPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //隐藏密码
                editTextPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // The cursor is moved to the end of the text after the transformation is swapped. The
            // !! assumes getText never returns null for a field on screen.
            val text = getText(editTextPassword)
            editTextPassword.setSelection(text!!.length)
        }

        // Same show/hide toggle as above, for the repeat-password field.
        findViewById<CheckBox>(WalletResources.IdRes.cb_new_password).setOnCheckedChangeListener { _, isChecked ->
            val editTextPassword = findViewById<EditText>(WalletResources.IdRes.et_new_password)
            if (isChecked) {
                //显示密码
                editTextPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //隐藏密码
                editTextPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            val text = getText(editTextPassword)
            editTextPassword.setSelection(text!!.length)
        }
        //获取验证码
        findViewById<SendSmsTextView>(WalletResources.IdRes.sst_verification_code).onSingleClick {

            val editTextPhone = findViewById<EditText>(WalletResources.IdRes.et_phone)
            // Only the phone number is checked here. A failing number shows a toast and sends
            // nothing.
            if (PasswordUtils.isMobileNumber(getText(editTextPhone))) {
                val paramMap: MutableMap<String, String> = hashMapOf()
                //会员号
                val memberNo = PreferenceUtil.getString(this, "MEMBER_NO", "")
                paramMap["memberNo"] = memberNo
                //手机号
                paramMap["phone"] = getText(findViewById<EditText>(WalletResources.IdRes.et_phone)) ?: ""
                // The signature is computed before "sign" is put into the map, so it covers only
                // memberNo and phone. Adding "sign" first would fold it into its own input.
                var sign = RequestSigner.sign(this, paramMap)
                sign = MD5Utils.encrypt16(sign)
                paramMap["sign"] = sign

                // Every callback path dismisses this dialog: onError, and the first line of
                // onSuccess inside the try.
                loadingDialog()

                // Tagged with the simple class name, the same string onDestroy passes to OkGo.getInstance().cancelTag.
                // Keep them identical.
                OkGo.post<String>(ApiUrls2.GET_MODIFY_PWD_MESSAGE_NUMBER_URL)
                    .tag(this.javaClass.simpleName)
                    .params(paramMap, *booleanArrayOf())
                    .execute(object : StringCallback() {
                        override fun onError(response: Response<String>?) {
                            super.onError(response)
                            dismissDialog()
                            ToastHelper.show("请求失败")
                        }

                        override fun onSuccess(response: Response<String>?) {
                            try {
                                dismissDialog()
                                // A body that is not JSON, or has no "code" or "msg", throws into
                                // the catch. In that case only a stack trace is printed and no
                                // toast appears.
                                val jsonObject = JSONObject(response?.body())
                                //返回码
                                val code = jsonObject.getString("code")
                                if (code == "000000") {
                                    ToastHelper.show("发送成功")
                                    // The resend countdown starts only on success. Any other code
                                    // shows the server's "msg" text instead.
                                    findViewById<SendSmsTextView>(WalletResources.IdRes.sst_verification_code).startCountDown()
                                } else {
                                    ToastHelper.show(jsonObject.getString("msg"))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
            } else {
                ToastHelper.show("请输入正确的手机号")
            }
        }
        //确定
        findViewById<Button>(WalletResources.IdRes.btn_sure).onSingleClick {
            // The request is sent only when isValidator returns true. On false, isValidator has
            // already shown the reason, except when it fails by exception.
            if (isValidator()) {
                val paramMap: MutableMap<String, String> = hashMapOf()
                //会员号
                val memberNo = PreferenceUtil.getString(this, "MEMBER_NO", "")
                paramMap["memberNo"] = memberNo
                //手机号
                paramMap["phone"] = getText(findViewById<EditText>(WalletResources.IdRes.et_phone)) ?: ""
                //验证码
                paramMap["messageNumber"] = getText(findViewById<EditText>(WalletResources.IdRes.et_verification)) ?: ""
                //新密码
                paramMap["newPwd"] = getText(findViewById<EditText>(WalletResources.IdRes.et_wallet_password)) ?: ""
                //重复新密码
                paramMap["reNewPwd"] = getText(findViewById<EditText>(WalletResources.IdRes.et_new_password)) ?: ""
                // As in the code request, signing happens over the five form fields before "sign"
                // is added.
                var sign = RequestSigner.sign(this, paramMap)
                sign = MD5Utils.encrypt16(sign)
                paramMap["sign"] = sign

                loadingDialog()

                OkGo.post<String>(ApiUrls2.MODIFY_PWD_BY_PHONE_URL)
                    .tag(this.javaClass.simpleName)
                    .params(paramMap, *booleanArrayOf())
                    .execute(object : StringCallback() {
                        override fun onError(response: Response<String>?) {
                            super.onError(response)
                            dismissDialog()
                            ToastHelper.show("请求失败")
                        }

                        override fun onSuccess(response: Response<String>?) {
                            // Dismissed outside the try, so a malformed response body still hides
                            // the dialog.
                            dismissDialog()
                            try {
                                val jsonObject = JSONObject(response?.body())
                                //返回码
                                val code = jsonObject.getString("code")
                                if (code == "000000") {
                                    //修改成功
                                    ToastHelper.show("修改成功")
                                    // A successful reset closes this screen. A failed one leaves
                                    // the user's input in place to retry.
                                    finish()
                                } else {
                                    ToastHelper.show(jsonObject.getString("msg"))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })


            }
        }

    }

    //校验输入
    private fun isValidator(): Boolean {
        // Any exception inside the checks, such as a null from getText hitting !!, falls through
        // to return false with no toast.
        try {
            //手机号
            val editTextPhone = findViewById<EditText>(WalletResources.IdRes.et_phone)
            //判断手机号是否正确
            if (!PasswordUtils.isMobileNumber(getText(editTextPhone))) {
                ToastHelper.show("请输入正确的手机号")
                return false
            }
            // The checks run in order: phone, code, password, repeat, match. The first failure
            // shows its toast and stops. For example, an empty code field stops at "请输入验证码" even
            // if the passwords differ.
            val editTextVerification = findViewById<EditText>(WalletResources.IdRes.et_verification)
            //判断验证码是否为空
            if (TextUtils.isEmpty(getText(editTextVerification))) {
                ToastHelper.show("请输入验证码")
                return false
            }
            val editTextWalletPassword = findViewById<EditText>(WalletResources.IdRes.et_wallet_password)
            //判断密码长度
            val walletPassword = getText(editTextWalletPassword)
            // Only a length below 8 is rejected here. No upper bound is checked in this method.
            if (walletPassword!!.length < 8) {
                ToastHelper.show("请输入8-12位新密码")
                return false
            }
            val editTextNewPassword = findViewById<EditText>(WalletResources.IdRes.et_new_password)
            //判断重复密码
            val newPassword = getText(editTextNewPassword)
            if (newPassword!!.length < 8) {
                ToastHelper.show("请输入8-12位新密码")
                return false
            }
            //判断密码一致性
            if (!getText(editTextWalletPassword).equals(getText(editTextNewPassword))) {
                ToastHelper.show("密码与确认密码不一致")
                return false
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun bindData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both requests are tagged with this simple name. Leaving the screen therefore cancels
        // whichever is still in flight.
        OkGo.getInstance().cancelTag(RetrievePasswordActivity::class.java.simpleName)
    }

}
