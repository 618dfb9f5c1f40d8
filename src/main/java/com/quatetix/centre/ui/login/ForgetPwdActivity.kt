/*
 * Runs the first step of password retrieval, where the user enters a phone number, requests a
 * verification code and continues once both inputs are valid. initConfig turns the two text fields
 * into reactive streams that drive the code button, the code error hint and the next button, each
 * subscribed through compositeDisposable. injectListener adds focus and click handlers. Those
 * handlers read account and code, which are assigned only in initConfig. Pressing next passes the
 * typed phone and code to ForgetPwdNextActivity.
 */
package com.quatetix.centre.ui.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.core.centre.R
import app.base.util.lockClick
import app.base.util.startCountdown
import app.common.helper.EditTextWatcher
import app.common.helper.InputLayoutBinder
import app.net.observer.SilentErrorObserver
import app.util.PhoneUtils
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.statusbar.util.StatusBarUtils
import com.quatetix.common.ui.BaseLifecycleActivity
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdActivity : BaseLifecycleActivity<LoginViewModel>() {
    // Taken from til_phone's inner EditText and read both when requesting a code and when moving
    // to the next step.
    private lateinit var account: EditText
    private lateinit var code: EditText

    override fun setContentId(): Int = R.layout.activity_forget_pwd

    override fun providerVMClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun bindData() {}

    override fun initConfig() {
        StatusBarUtils.setTranslucent(this, 0, null)

        NormalNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.retrieve_psw)
            .setCustomTitleView(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .build()
        // The !! throws if the input layout has no inner EditText.
        account = til_phone.editText!!
        // CodeButtonStateListener receives the phone validity reported by the binder, so it
        // decides whether the code button is usable.
        InputLayoutBinder()
            .bind(
                this,
                account,
                til_phone,
                compositeDisposable,
                CodeButtonStateListener()
            )
        code = til_code.editText!!
        code.textChanges()
            .subscribe(object : SilentErrorObserver<CharSequence>(compositeDisposable) {
                override fun onNext(t: CharSequence) {
                    // The hint shows for one to four characters, such as "123", and clears for an
                    // empty field or five or more characters, which matches PhoneCodeValidator's
                    // length > 4.
                    til_code.error = if (t.isNotEmpty() && t.length <= 4) {
                        getString(R.string.error_core)
                    } else {
                        null
                    }
                }
            })
        // combineLatest waits until both fields have emitted. RxBinding's textChanges emits the
        // current text on subscribe, so the next button gets a state straight away.
        Observable.combineLatest(account.textChanges(), code.textChanges(), PhoneCodeValidator)
            .subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable) {
                override fun onNext(o: Boolean) {
                    setNextEnabled(o)
                }
            })
        // Shows or hides the loading dialog whenever the view model's showDialog value changes.
        mViewModel.showDialog.observe(this, Observer {
            if (it) {
                loadingDialog()
            } else {
                dismissDialog()
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun injectListener() {
        val watcher = EditTextWatcher()
        watcher.watchFocus(aet_phone, PhoneLineColorListener())
        watcher.watchFocus(aet_code, CodeLineColorListener())
        //下一步-填写新密码
        abt_next_step.lockClick(compositeDisposable) {
            val bundle = Bundle()
            // These keys are how the next screen receives the phone and code.
            bundle.putString("PHONE", account.text.toString())
            bundle.putString("CODE", code.text.toString())
            launchActivity(ForgetPwdNextActivity::class.java, bundle)
        }

        //获取验证码
        btn_code.lockClick(compositeDisposable) {
            // The countdown is started before the request is sent, whatever its outcome.
            startCountdown(btn_code, compositeDisposable)
            phoneCode()
        }
    }

    private fun setNextEnabled(enabled: Boolean) {
        abt_next_step.isEnabled = enabled
    }

    // Ties the text color to the enabled state: primary when usable, light grey otherwise.
    private fun updateCodeState(valid: Boolean) {
        btn_code.isEnabled = valid
        if (valid) {
            btn_code.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        } else {
            btn_code.setTextColor(ContextCompat.getColor(this, R.color.color_light_grey))
        }
    }


    /**
     * 获取验证码
     */
    private fun phoneCode() = mViewModel.getPhoneCode(account.text.toString(), "06").observe(this,
        SendCodeResultObserver
    )

    private inner class CodeButtonStateListener : (Boolean) -> Unit {
        override fun invoke(valid: Boolean) {
            updateCodeState(valid)
        }

    }


    // A valid phone with "12345" enables next, while "1234" does not.
    private object PhoneCodeValidator : BiFunction<CharSequence, CharSequence, Boolean> {
        override fun apply(phone: CharSequence, code: CharSequence): Boolean =
            PhoneUtils.isVaildPhone(phone.toString()) && code.length > 4

    }


    // Only a true result shows a toast; false produces no message here.
    private object SendCodeResultObserver : Observer<Boolean> {
        override fun onChanged(b: Boolean) {
            if (b) {
                ToastHelper.show(R.string.send_code_success)
            }
        }

    }

    private inner class PhoneLineColorListener : (Boolean) -> Unit {
        override fun invoke(valid: Boolean) {
            updateLineColor(line_phone, valid)
        }

    }

    private inner class CodeLineColorListener : (Boolean) -> Unit {
        override fun invoke(valid: Boolean) {
            updateLineColor(line_code, valid)
        }
    }

    // Uses the accent color when the watcher reports true and the divider color when it reports
    // false.
    private fun updateLineColor(line: View, valid: Boolean) {
        if (valid) {
            line.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent))
        } else {
            line.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_color))
        }
    }
}
