/*
 * Drives a registration screen: it checks the phone, code, password and confirmation fields as the
 * user types, and enables the code and register buttons only while their inputs pass. bindData
 * looks up the four edit texts into lateinit fields and wires the validation streams.
 * injectListener attaches focus and click handlers, and phoneCode and register read those fields
 * when their buttons are tapped. Every Rx subscription is handed to the base class composite
 * disposable, and the loading dialog is driven both by the ViewModel's showDialog flag and by the
 * register request's own observer. A successful registration opens the login screen, and a failure
 * shows the error message in a toast.
 */
package com.quatetix.centre.ui.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.config.AppResources
import app.api.ApiCreate
import app.api2.AuroraApi as AccountApi
import app.common.helper.EditTextWatcher
import app.common.helper.InputLayoutBinder
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import app.base.util.lockClick
import app.base.util.packInfo
import app.base.util.startCountdown
import app.util.MD5Utils
import app.util.PhoneUtils
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.entity.RegisterEntity
import com.quatetix.common.entity.req.RegisterMap
import com.quatetix.common.entity.req.RegisterReq
import com.quatetix.common.entity.req.SystemMap
import com.quatetix.common.ui.BaseLifecycleActivity
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function4

class RegisterActivity : BaseLifecycleActivity<LoginViewModel>() {
    /**
     * The four input fields are assigned from their TextInputLayouts in bindData; phoneCode and
     * register read them, so neither may run before bindData has.
     */
    private lateinit var accountInput: EditText
    private lateinit var codeInput: EditText
    private lateinit var passwordInput: EditText
    private lateinit var surePasswordInput: EditText

    override fun providerVMClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun setContentId(): Int = AppResources.LayoutIds.activity_register

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(AppResources.ViewIds.ll_root)).setTitleRes(AppResources.StringRes.action_register)
            .setCustomTitleView(true).setNavigationIcon(AppResources.DrawableIds.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .build()
    }

    override fun bindData() {
        //-----------------phone---------------
        accountInput = findViewById<TextInputLayout>(AppResources.ViewIds.til_phone).editText!!
        // The phone binder reports validity through this callback, so the code button is enabled
        // and drawn in the primary colour only while the number is valid, and is greyed out
        // otherwise.
        InputLayoutBinder().bindPhone(this, accountInput, findViewById(AppResources.ViewIds.til_phone), getCompositeDisposable()) {
            findViewById<AppCompatButton>(AppResources.ViewIds.btn_code).isEnabled = it
            if (it) {
                findViewById<AppCompatButton>(AppResources.ViewIds.btn_code).setTextColor(
                    ContextCompat.getColor(this, AppResources.ColorIds.colorPrimary)
                )
            } else {
                findViewById<AppCompatButton>(AppResources.ViewIds.btn_code).setTextColor(
                    ContextCompat.getColor(this, AppResources.ColorIds.color_light_grey)
                )
            }
        }
        //-----------------code--------------
        codeInput = findViewById<TextInputLayout>(AppResources.ViewIds.til_code).editText!!
        // Shows an error under the code field while it holds 1 to 4 characters, and clears it when
        // the field is empty or longer than 4, matching the form rule below that needs more than 4
        // characters; for example "123" shows the error and "12345" clears it.
        codeInput.textChanges().subscribe(object : SilentErrorObserver<CharSequence>(getCompositeDisposable()) {
            override fun onNext(t: CharSequence) {
                findViewById<TextInputLayout>(AppResources.ViewIds.til_code).error =
                    if (t.isNullOrEmpty() || t.length > 4) null else getString(AppResources.StringRes.error_core)
            }
        })
        //------------------password---------------
        passwordInput = findViewById<TextInputLayout>(AppResources.ViewIds.til_psw).editText!!
        InputLayoutBinder().bindPassword(this, passwordInput, findViewById(AppResources.ViewIds.til_psw), getCompositeDisposable())
        //---------------surePassword----------
        surePasswordInput = findViewById<TextInputLayout>(AppResources.ViewIds.til_sure_psw).editText!!
        InputLayoutBinder().bindSurePassword(
            this, passwordInput, surePasswordInput, findViewById(AppResources.ViewIds.til_sure_psw), getCompositeDisposable()
        )
        //-------------all change
        val userObservable = accountInput.textChanges()
        val codeObservable = codeInput.textChanges()
        val pswObservable = passwordInput.textChanges()
        val surePswObservable = surePasswordInput.textChanges()
        // combineLatest emits only after each of the four streams has emitted once. RxBinding's
        // textChanges emits the current text on subscription, so the register button state is
        // computed at once and then again on every keystroke in any field. Example: a valid phone,
        // code "12345", a password PhoneUtils accepts and an identical confirmation give true;
        // shortening the code to "1234" or changing one confirmation character gives false.
        val formObservable = Observable.combineLatest(userObservable, codeObservable, pswObservable, surePswObservable,
            Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean> { phone, code, password, surePassword ->
                PhoneUtils.isPhoneNumber(phone.toString()) && code.length > 4 && PhoneUtils.isPassword(password.toString()) && surePassword.toString() == password.toString()
            })
        formObservable.subscribe(object : SilentErrorObserver<Boolean>(getCompositeDisposable()) {
            override fun onNext(t: Boolean) {
                findViewById<AppCompatButton>(AppResources.ViewIds.abt_register).isEnabled = t
            }
        })
        // Mirrors the ViewModel's showDialog flag onto the loading dialog, delivered only while
        // this activity's lifecycle is active.
        mViewModel.showDialog.observe(this, Observer { show ->
            if (show) loadingDialog() else dismissDialog()
        })
    }

    @SuppressLint("CheckResult")
    override fun injectListener() {
        // One watcher serves all four fields; each bound field recolours its matching underline
        // view, using the accent colour while focused and the divider colour otherwise.
        val focusWatcher = EditTextWatcher()
        focusWatcher.bindFocus(findViewById<AppCompatEditText>(AppResources.ViewIds.aet_phone)) { hasFocus ->
            if (hasFocus) {
                findViewById<View>(AppResources.ViewIds.line_phone).setBackgroundColor(
                    ContextCompat.getColor(this, AppResources.ColorIds.colorAccent)
                )
            } else {
                findViewById<View>(AppResources.ViewIds.line_phone).setBackgroundColor(
                    ContextCompat.getColor(this, AppResources.ColorIds.divider_color)
                )
            }
        }
        focusWatcher.bindFocus(findViewById<AppCompatEditText>(AppResources.ViewIds.aet_code)) { hasFocus ->
            if (hasFocus) {
                findViewById<View>(AppResources.ViewIds.line_code).setBackgroundColor(
                    ContextCompat.getColor(this, AppResources.ColorIds.colorAccent)
                )
            } else {
                findViewById<View>(AppResources.ViewIds.line_code).setBackgroundColor(
                    ContextCompat.getColor(this, AppResources.ColorIds.divider_color)
                )
            }
        }
        focusWatcher.bindFocus(findViewById<AppCompatEditText>(AppResources.ViewIds.aet_psw)) { hasFocus ->
            if (hasFocus) {
                findViewById<View>(AppResources.ViewIds.line_psw).setBackgroundColor(
                    ContextCompat.getColor(this, AppResources.ColorIds.colorAccent)
                )
            } else {
                findViewById<View>(AppResources.ViewIds.line_psw).setBackgroundColor(
                    ContextCompat.getColor(this, AppResources.ColorIds.divider_color)
                )
            }
        }
        focusWatcher.bindFocus(findViewById<AppCompatEditText>(AppResources.ViewIds.aet_sure_psw)) { hasFocus ->
            if (hasFocus) {
                findViewById<View>(AppResources.ViewIds.line_sure_psw).setBackgroundColor(
                    ContextCompat.getColor(this, AppResources.ColorIds.colorAccent)
                )
            } else {
                findViewById<View>(AppResources.ViewIds.line_sure_psw).setBackgroundColor(
                    ContextCompat.getColor(this, AppResources.ColorIds.divider_color)
                )
            }
        }
        //---------button--------------
        findViewById<AppCompatButton>(AppResources.ViewIds.abt_register).lockClick(getCompositeDisposable()) { register() }
        // The countdown starts on the code button before the code request goes out, and the number
        // is read from accountInput at tap time.
        findViewById<AppCompatButton>(AppResources.ViewIds.btn_code).lockClick(getCompositeDisposable()) {
            startCountdown(findViewById<AppCompatButton>(AppResources.ViewIds.btn_code), getCompositeDisposable())
            phoneCode()
        }
        //-----text
        findViewById<AppCompatTextView>(AppResources.ViewIds.atv_share).setOnClickListener(ShareClickListener)
    }

    /**
     * The returned LiveData is observed with this activity as owner through SendCodeObserver,
     * which reacts only to success.
     */
    private fun phoneCode() {
        mViewModel.getPhoneCode(accountInput.text.toString(), "01").observe(this, SendCodeObserver)
    }

    //注册
    private fun register() {
        // longVersionCode exists from API 28 and returns a Long, while older devices only have the
        // Int versionCode; typing the result as Number lets both branches share one variable,
        // which is sent as a string, so a version code of 42 becomes "42".
        val versionCode: Number = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.packInfo().longVersionCode
        } else {
            this.packInfo().versionCode
        }
        // Both the password and its confirmation are sent as digests from MD5Utils rather than as
        // the typed text.
        val pass = MD5Utils.encode(passwordInput.text.toString())
        val cfrmPass = MD5Utils.encode(surePasswordInput.text.toString())
        // The request is built from the current field values and package info, runs on the
        // schedulers from RxSchedulers.ApiSchedulers, and its disposable joins the activity's
        // composite disposable.
        ApiCreate.createIicService(AccountApi::class.java)
            .register(
                RegisterReq(
                    2, RegisterMap(
                        accountInput.text.toString(),
                        codeInput.text.toString(),
                        pass,
                        cfrmPass
                    ), SystemMap(
                        this.packInfo().versionName,
                        versionCode.toString(), "1", "2",
                        model = Build.MODEL, brand = Build.BRAND,
                        channel = "1"
                    )
                )
            )
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<RegisterEntity>(getCompositeDisposable()) {

                // The dialog is shown on subscription, before any response, and both outcomes
                // below dismiss it.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    loadingDialog()
                }

                override fun onData(t: RegisterEntity) {
                    dismissDialog()
                    launchActivity(LoginActivity::class.java)
                }

                // A failure shows the exception's localized message in a short toast and leaves
                // the form contents in place.
                override fun onFailure(apiThrowable: ApiException) {
                    dismissDialog()
                    ToastHelper.showShort(apiThrowable.localizedMessage)
                }

            })
    }

}

private object ShareClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastHelper.showShort("暂未实现")
    }
}

/**
 * A stateless observer shared by every code request: true shows the send-success message, and
 * false leaves the screen unchanged.
 */
private object SendCodeObserver : Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        if (it) {
            ToastHelper.showShort(AppResources.StringRes.send_code_success)
        }
    }
}
