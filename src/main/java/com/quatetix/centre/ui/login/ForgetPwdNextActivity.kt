/*
 * Second step of a password reset: it takes the phone number and verification code from the
 * launching intent and lets the user enter a new password twice. The two text fields feed a
 * combined stream that enables the confirm button only while PasswordMatcher accepts them. A click
 * calls forget(), which sends the request through the view model, and any emitted result routes to
 * the login screen. The view model's showDialog flag drives the loading dialog, and the Rx
 * subscriptions are registered with compositeDisposable.
 */
package com.quatetix.centre.ui.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import com.quatetix.common.entity.ForgetPswEntity
import com.quatetix.common.entity.req.ForgetPswReq
import app.base.util.clickWithLock
import app.common.helper.EditTextWatcher
import app.common.helper.InputLayoutBinder
import app.net.observer.SilentErrorObserver
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.MD5Utils
import app.util.PhoneUtils
import app.common.toolbar.normal.NormalNavigationBar
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_forget_pwd_next.*

class ForgetPwdNextActivity : BaseLifecycleActivity<LoginViewModel>() {

    // Assigned in initConfig; forget() reads it, so reading it before initConfig runs throws
    // UninitializedPropertyAccessException.
    lateinit var password: EditText
    lateinit var surePsw: EditText//再次输入的密码

    override fun providerVMClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_forget_pwd_next

    //重新设置密码
    private fun forget() {
        // getStringExtra returns null when an extra is absent, and that null goes into the request
        // unchanged.
        val phone = intent.getStringExtra("PHONE")
        val verifyCode = intent.getStringExtra("CODE")
        // Both entries pass through MD5Utils.encode, so the raw typed text is not placed in
        // ForgetPswReq.
        val psd = MD5Utils.encode(password.text.toString())//密码
        val sure = MD5Utils.encode(surePsw.text.toString())//再次输入的密码
        // Each click starts a new observation owned by this activity, and NavigateToLogin reacts
        // to every emitted value.
        mViewModel.forgetPsw(forgetPswReq = ForgetPswReq(phone = phone, verifyCode = verifyCode, pwd = psd, surePwd = sure))
            .observe(this, NavigateToLogin)

    }

    override fun bindData() {
        mViewModel.showDialog.observe(this, Observer {
            if (it) {
                loadingDialog()
            } else {
                dismissDialog()
            }
        })
    }

    override fun initConfig() {
        //标题栏设置
        NormalNavigationBar.Builder(this, ll_root).setTitleRes(R.string.retrieve_psw)
            .setCustomTitleView(true).setNavigationIcon(R.drawable.ic_chevron_left_white).
                setTextColor(Color.WHITE)
            .build()

        password = til_psw.editText!!
        InputLayoutBinder().bindPassword(this, password, til_psw, compositeDisposable)
        surePsw = til_sure_psw.editText!!
        InputLayoutBinder().bindPasswordPair(this, password!!, surePsw!!, til_sure_psw, compositeDisposable)

        // Enabled only when the password is valid and both inputs match
        val isEnableSubject = Observable.combineLatest(password!!.textChanges(), surePsw!!.textChanges(), PasswordMatcher)


        isEnableSubject.subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable) {
            override fun onNext(isEnable: Boolean) {
                abt_sure.isEnabled = isEnable
            }
        })


    }

    @SuppressLint("CheckResult")
    override fun injectListener() {

        val watcher = EditTextWatcher()

        // The underline uses the accent colour while the field is focused or holds text, and the
        // divider colour otherwise.
        watcher.watchFocus(aet_psw) { isFocusOrHasText ->
            if (isFocusOrHasText) {
                line_psw.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
            } else {
                line_psw.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_color))
            }
        }

        watcher.watchFocus(aet_sure_psw) { isFocusOrHasText ->
            if (isFocusOrHasText) {
                line_sure_psw.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
            } else {
                line_sure_psw.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_color))
            }
        }

        abt_sure.clickWithLock(compositeDisposable, onClick = { forget() })
    }


    // Stateless singleton, so the same observer serves every forget() call; it navigates whatever
    // the entity holds, even null.
    object NavigateToLogin : Observer<ForgetPswEntity> {
        override fun onChanged(t: ForgetPswEntity?) {
            ARouter.getInstance().build("/centre/LoginActivity").navigation()
        }
    }

    private object PasswordMatcher : BiFunction<CharSequence, CharSequence, Boolean> {
        /**
         * Only the first field is checked for validity; the second must match it exactly. Example:
         * "Secret88" with "Secret8" gives false.
         */
        override fun apply(password: CharSequence, confirmText: CharSequence): Boolean {
            return PhoneUtils.isPasswordValid(password.toString()) && confirmText.toString() == password.toString()
        }
    }
}
