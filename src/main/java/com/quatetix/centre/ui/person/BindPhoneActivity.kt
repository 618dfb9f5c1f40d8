/*
 * Builds the screen where a user binds a new phone number by entering the number, an SMS code and
 * a password. bindData wires live validation: the phone field toggles the send-code button, the
 * code field shows an error for 1 to 4 characters, and FormValidator combines all three fields to
 * enable the confirm button. injectListener sends the code request and the binding request through
 * LoginViewModel and observes their LiveData results. The "PHONE" preference is shared state:
 * initConfig reads it for the tip text, and a successful binding writes it.
 */
package com.quatetix.centre.ui.person

import android.annotation.SuppressLint
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.quatetix.centre.R
import com.quatetix.centre.ui.login.LoginViewModel
import com.quatetix.common.entity.req.UpdateMobileReq
import com.quatetix.common.ext.lockWhileBusy
import com.quatetix.common.ext.startCountdown
import app.common.helper.EditTextWatcher
import app.common.helper.InputLayoutBinder
import app.net.observer.SilentErrorObserver
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.MD5Utils
import app.util.PhoneUtils
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.Observable
import io.reactivex.functions.Function3

/**
 * 绑定手机页面
 */
class BindPhoneActivity : BaseLifecycleActivity<LoginViewModel>() {
    
    /**
     * Lateinit fields are assigned in bindData and read later by the click handlers; reading one
     * before bindData runs throws UninitializedPropertyAccessException.
     */
    private lateinit var accountEdit: EditText
    private lateinit var codeEdit: EditText
    private lateinit var passwordEdit: EditText
    
    override fun providerVMClass(): Class<LoginViewModel> = LoginViewModel::class.java
    
    override fun setContentId(): Int {
        return R.layout.activity_bind_phone
    }
    
    @SuppressLint("CheckResult")
    override fun bindData() {
        // The `!!` throws if the TextInputLayout has no EditText child.
        accountEdit = findViewById<TextInputLayout>(R.id.til_phone).editText!!
        // The success callback receives a Boolean from the binder and enables the send-code button
        // only while it is true.
        InputLayoutBinder().bindWithState(
            ctx = this,
            editText = accountEdit,
            inputLayout = findViewById<TextInputLayout>(R.id.til_phone),
            composite = compositeDisposable,
            success = {
                findViewById<AppCompatButton>(R.id.abt_code).isEnabled = it
            })
        codeEdit = findViewById<TextInputLayout>(R.id.til_code).editText!!
        codeEdit.textChanges()
                .subscribe(object : SilentErrorObserver<CharSequence>(compositeDisposable) {
                    override fun onSuccess(t: CharSequence) {
                        // Only lengths 1 to 4 show an error. An empty field stays clean, and 5 or
                        // more characters clear it. For example, "1234" shows the error and
                        // "12345" does not, which matches FormValidator's `t2.length > 4`.
                        findViewById<TextInputLayout>(R.id.til_code).error = if (t.isEmpty()) {
                            null
                        } else if (t.length in 1..4) {
                            getString(R.string.error_core)
                        } else {
                            null
                        }
                    }
                })
        
        passwordEdit = findViewById<TextInputLayout>(R.id.til_login_psw).editText!!
        InputLayoutBinder().bind(this, passwordEdit,
                findViewById(R.id.til_login_psw), compositeDisposable)
        
        // combineLatest emits only after all three sources have emitted. RxBinding's textChanges
        // emits the current text on subscribe, so the confirm button's state is set at once and
        // then re-evaluated on every edit in any field.
        Observable.combineLatest(accountEdit.textChanges(), codeEdit.textChanges(), passwordEdit.textChanges(),
                FormValidator).subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable) {
            override fun onSuccess(t: Boolean) {
                findViewById<AppCompatButton>(R.id.abt_sure).isEnabled = t
            }
        })
        
        // Shows the loading dialog while the view model reports true and dismisses it on false.
        mViewModel.showDialog.observe(this) { t ->
            if (t) loadingDialog() else dismissDialog()
        }
        
    }
    
    override fun initConfig() {
        NormalNavigationBar
                .Builder(this,findViewById<LinearLayout>(R.id.ll_root))
                .setTitleRes(R.string.phone_bind)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
        // The stored number picks between two tip texts: one showing the formatted bound number,
        // the other for no binding. The key must match the putString call in the confirm handler.
        val phone = PreferenceUtil.getString(this, "PHONE")
        if (phone.isNotEmpty()) {
            findViewById<AppCompatTextView>(R.id.atv_tips).text = "您的账号已绑定${PhoneUtils.formatPhone(phone)}，继续操作将替换"
        } else {
            findViewById<AppCompatTextView>(R.id.atv_tips).text = "您的账号未绑定"
        }
        
    }
    
    override fun injectListener() {
        val watcher = EditTextWatcher()
        watcher.bind(findViewById(R.id.aet_phone)) {
            if (it) {
                findViewById<View>(R.id.line_phone).setBackgroundColor(
                        ContextCompat.getColor(this, R.color.colorAccent)
                )
            } else {
                findViewById<View>(R.id.line_phone).setBackgroundColor(
                        ContextCompat.getColor(this, R.color.divider_color)
                )
            }
        }
        watcher.bind(findViewById(R.id.aet_code)) {
            if (it) {
                findViewById<View>(R.id.line_code).setBackgroundColor(
                        ContextCompat.getColor(this, R.color.colorAccent)
                )
            } else {
                findViewById<View>(R.id.line_code).setBackgroundColor(
                        ContextCompat.getColor(this, R.color.divider_color)
                )
            }
        }
        
        val mButton: AppCompatButton = findViewById(R.id.abt_code)
        
        // Each press starts the button countdown before requesting a code for the typed number.
        // "05" is passed through unchanged.
        lockWhileBusy(mButton, compositeDisposable) {
            startCountdown(button = mButton, composite = compositeDisposable)
            mViewModel.getPhoneCode(accountEdit.text.toString(), "05")
                    .observe(this, SendCodeResultObserver)
        }
        
        findViewById<AppCompatButton>(R.id.abt_sure).setOnClickListener {
            val mobile = accountEdit.text.toString()
            val phoneCode = codeEdit.text.toString()
            val pwd = passwordEdit.text.toString()
            // The password is sent as its MD5 hash from MD5Utils, not as typed text.
            mViewModel.updateBindingMobile(
                    UpdateMobileReq(
                            newMobile = mobile,
                            phoneCode = phoneCode,
                            pwd = MD5Utils.md5(pwd)
                    )
            ).observe(this) {
                // On true, the new number is saved under "PHONE" and the screen closes. On false
                // nothing happens and the user stays on the form.
                if (it) {
                    ToastHelper.showShort("手机号绑定成功")
                    findViewById<AppCompatTextView>(R.id.atv_tips).text = "您的账号已绑定${PhoneUtils.formatPhone(mobile)}，继续操作将替换"
                    PreferenceUtil.putString(this, "PHONE", mobile)
                    finish()
                }
            }
        }
        
    }
    
    /**
     * A single shared observer. It shows a toast only when sending succeeds and ignores false.
     */
    object SendCodeResultObserver: Observer<Boolean> {
        
        override fun onChanged(result: Boolean) {
            if (result) {
                ToastHelper.showShortRes(R.string.send_code_success)
            }
        }
        
    }
    
    /**
     * 表单验证
     */
    object FormValidator : Function3<CharSequence, CharSequence, CharSequence, Boolean> {
        
        /**
         * Returns true only if t1 passes PhoneUtils.isPhone, the code (t2) has at least 5
         * characters and the password (t3) has at least 6. For example, a valid number with code
         * "12345" and password "abc123" enables the button, while password "abc12" does not.
         */
        override fun apply(
                t1: CharSequence,
                t2: CharSequence,
                t3: CharSequence
        ): Boolean = PhoneUtils.isPhone(t1.toString()) && t2.length > 4 && t3.length > 5
        
    }
    
}
