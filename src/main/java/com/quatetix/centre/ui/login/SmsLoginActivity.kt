/*
 * SMS-code login screen: the phone and code fields gate the send-code and login buttons, a tap on
 * send-code starts a countdown and asks LoginViewModel for a code, and a tap on login sends a
 * LoginReq. The LoginEntity that comes back through forgetInfo is handled by LoginSuccessObserver.
 * It copies the session into BaseConfig and preferences, then looks up the stored user with
 * UserService. Next, LoginResultSubscriber merges the IM account, saves the user, broadcasts the
 * refresh, and routes by role or by the INTERCEPTOR extra. All Rx subscriptions and click
 * throttles share the activity's compositeDisposable.
 */
package com.quatetix.centre.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import app.api.BaseConfig
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.RoleEnum
import com.quatetix.common.entity.po.UserEntity
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.req.LocalCartReq
import com.quatetix.common.entity.req.LoginInfoMap
import com.quatetix.common.entity.req.LoginReq
import com.quatetix.common.entity.req.SystemMap
import app.base.util.countDown
import app.base.util.packInfo
import app.base.util.throttleClick
import com.quatetix.common.helper.AppManager
import com.quatetix.common.helper.FocusHelper
import app.common.helper.InputLayoutBinder
import com.quatetix.common.helper.SimpleNavCallback
import com.quatetix.common.iservice.IAIDLService
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.room.server.UserService
import app.net.observer.RxSchedulers.ApiSchedulers
import app.net.observer.OnNextFlowable
import app.net.observer.SilentErrorObserver
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.LogUtil
import app.util.PhoneUtils
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding3.widget.textChanges
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_sms_login.*

class SmsLoginActivity : BaseLifecycleActivity<LoginViewModel>() {
    // Assigned from the input layouts in initConfig; login() and phoneCode() read them, so they
    // rely on initConfig having run first.
    private lateinit var account: EditText
    private lateinit var code: EditText

    // loginInfo carries plain messages shown as toasts, while forgetInfo carries the LoginEntity
    // that drives the post-login flow. A missing INTERCEPTOR extra gives 0, which later selects
    // the MainActivity route.
    override fun bindData() {
        mViewModel.loginInfo.observe(this, ToastStringObserver)
        val type = intent.getIntExtra("INTERCEPTOR", 0)
        mViewModel.forgetInfo.observe(this, LoginSuccessObserver(type))
    }
    private fun login() {
        // From API 28 the package reports longVersionCode; older releases only have the int
        // versionCode, widened here so both branches give a Long for buildId.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packInfo().longVersionCode
        } else {
            packInfo().versionCode.toLong()
        }

        // The SMS code travels in the pwd field of LoginInfoMap; the leading 3 and the fixed
        // SystemMap strings are sent as they are.
        mViewModel.login(
            LoginReq(
                3,
                LoginInfoMap(accountInfo = account.text.toString(), pwd = code.text.toString()),
                SystemMap(
                    version = packInfo().versionName, buildId = versionCode.toString(),
                    iEquipmentType = "1", operatingSystem = "3",
                    phoneModel = Build.MODEL, manufacturer = Build.BRAND, appSource = "1"
                )
            )
        )
    }
    // A single shared instance; a null message is passed straight to ToastHelper.
    object ToastStringObserver : Observer<String>{
        override fun onChanged(t: String?) {
            ToastHelper.showMessageShort(t)
        }
    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        account = til_phone.editText!!
        // Whenever the binder reports its Boolean for the phone field, the send-code button is
        // enabled and tinted primary on true, or disabled and tinted grey on false.
        InputLayoutBinder().bind(this,account,til_phone,compositeDisposable) {
            abt_code.run {
                this.isEnabled = it
                if (it) {
                    setTextColor(ContextCompat.getColor(this@SmsLoginActivity, R.color.colorPrimary))
                } else {
                    setTextColor(ContextCompat.getColor(this@SmsLoginActivity, R.color.color_light_grey))
                }
            }
        }

        code = til_code.editText!!
        code.textChanges()
            .subscribe(object : SilentErrorObserver<CharSequence>(compositeDisposable) {
                override fun onNext(t: CharSequence) {
                    // The error shows only for 1 to 4 characters: "123" shows it, while an empty
                    // field or "12345" clears it, so an untouched field stays clean.
                    til_code.error = if (t.isEmpty() || t.length > 4) null else getString(R.string.error_core)
                }
            })
        // combineLatest waits until both streams have emitted; RxBinding's textChanges emits the
        // current text on subscribe, so the login button gets its state at once.
        Observable.combineLatest(
            account.textChanges(), code.textChanges(), InputValidator
        ).subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable) {
            override fun onNext(t: Boolean) {
                abt_login.isEnabled = t
            }
        })
        mViewModel.showDialog.observe(this, Observer {
            if(it){
                loadingDialog()
            }else{
                dismissDialog()
            }
        })


    }

    // Login needs a number that PhoneUtils accepts and a code longer than 4 characters, the same
    // limit as the error check above: "1234" keeps the button disabled.
    object InputValidator : io.reactivex.functions.BiFunction<CharSequence, CharSequence, Boolean> {
        override fun apply(phone: CharSequence, code: CharSequence): Boolean {
            return PhoneUtils.isPhoneNumber(phone.toString()) && code.length > 4
        }
    }

    @SuppressLint("CheckResult")
    override fun injectListener() {
        // Each field's underline turns accent-coloured while focused and goes back to the divider
        // colour when focus leaves.
        FocusHelper().run {
            onFocusChanged(aet_phone) {
                if (it) {
                    line_phone.setBackgroundColor(ContextCompat.getColor(this@SmsLoginActivity, R.color.colorAccent))
                } else {
                    line_phone.setBackgroundColor(ContextCompat.getColor(this@SmsLoginActivity, R.color.divider_color))
                }
            }
            onFocusChanged(aet_code) {
                if (it) {
                    line_code.setBackgroundColor(ContextCompat.getColor(this@SmsLoginActivity, R.color.colorAccent))
                } else {
                    line_code.setBackgroundColor(ContextCompat.getColor(this@SmsLoginActivity, R.color.divider_color))
                }
            }
        }
        // throttleClick drops rapid repeat taps, and its subscription is held in
        // compositeDisposable so it ends with the activity.
        atv_we_chat_re.throttleClick(compositeDisposable) {
            launchActivity(LoginActivity::class.java)
        }
        abt_login.throttleClick(compositeDisposable) {
            login()
        }
        // The countdown starts before the request is sent, so the button is locked whatever the
        // outcome.
        abt_code.throttleClick(compositeDisposable) {
            countDown(abt_code, compositeDisposable)
            phoneCode()
        }
        atv_immediate_payment.throttleClick(compositeDisposable) {
            // Opens the agreement page through ARouter, passing the title and page address as
            // extras.
            ARouter.getInstance().build("/system/WebActivity")
                .withString("TITLE", "我的系统用户协议、隐私政策")
                .withString(
                    "WEB_URL",
                    "https://portal.example/api-front/h5/article/articleDetail.html?classCode=setting_protocol_declare&title=我的系统隐私声明"
                ).navigation()
        }

    }

    // Each tap observes a new LiveData returned by getPhoneCode, with "03" passed as the second
    // argument.
    private fun phoneCode() {
        mViewModel.getPhoneCode(account.text.toString(), "03")
            .observe(this, SendCodeResultObserver)
    }
    // Only a true result gives feedback; false produces no message here.
    object SendCodeResultObserver : Observer<Boolean> {
        override fun onChanged(result: Boolean?) {
            if (result!!) {
                ToastHelper.showMessageShort(R.string.send_code_success)
            }
        }
    }

    override fun providerVMClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun setContentId() = R.layout.activity_sms_login
    // loginType is the INTERCEPTOR extra captured in bindData. Session data is written
    // synchronously, then the stored user lookup continues the flow in LoginResultSubscriber.
    inner class LoginSuccessObserver(val loginType:Int) : Observer<LoginEntity> {
        override fun onChanged(t: LoginEntity) {
            LogUtil.log("doOnLoginSuccess")
            // The memberNo set here is read again when forwarding requests for loginType 1 and 5.
            BaseConfig.memberNo = t.memberNo
            // A null serverCode becomes an empty string, stored both in BaseConfig and under
            // TOKEN.
            val serverCode = t.serverCode ?: ""
            BaseConfig.serverCode = serverCode
            // Members holding role R00005 are stored as IS_SERVER
            val filterRole = t.memberRoleApiDTOList?.firstOrNull {
                it.roleCode == "R00005"
            }
            println("------------------> BaseConfig.memberNo ${BaseConfig.memberNo}")
            PreferenceUtil.putString(this@SmsLoginActivity, "LOGIN_CODE", t.loginCode ?: "")
            PreferenceUtil.putString(this@SmsLoginActivity, "TOKEN", serverCode)
            PreferenceUtil.putString(this@SmsLoginActivity, "MEMBER_NO", t.memberNo)
            PreferenceUtil.putString(this@SmsLoginActivity, "PHONE", t.mobile)
            PreferenceUtil.putString(this@SmsLoginActivity, "USER_HEAD", t.headImage)
            PreferenceUtil.putString(this@SmsLoginActivity, "USER_NAME", t.nickname)
            PreferenceUtil.putString(this@SmsLoginActivity, "ROLE_ICON", t.showRoleIco)
            PreferenceUtil.putString(this@SmsLoginActivity, "ROLE_NAME", t.showRoleName)
            PreferenceUtil.putBoolean(this@SmsLoginActivity, "SHOW_TIP", true)
            PreferenceUtil.putBoolean(this@SmsLoginActivity, "IS_REQUEST", true)
            // True exactly when the R00005 search above found a role.
            PreferenceUtil.putBoolean(this@SmsLoginActivity, "IS_SERVER", filterRole != null)
            // The lookup is keyed by memberNo; its list result arrives in
            // LoginResultSubscriber.onNext.
            UserService().queryUser(
                    t.memberNo, LoginResultSubscriber(t, compositeDisposable)
            )
        }

        /**
         * Receives the stored users for this member, completes the LoginEntity, starts the save,
         * and decides where the app goes next.
         */
        private inner class LoginResultSubscriber(val loginEntity: LoginEntity,compositeDisposable: CompositeDisposable) :
            OnNextFlowable<List<LoginEntity>>(compositeDisposable) {
            override fun onNext(result: List<LoginEntity>) {
                LogUtil.log("Login--onNext")
                // onComplete is called here and again from LoginFinishConsumer once the save
                // emits.
                onComplete()
                var loginIMAccount: String?
                var healthCenterTip: Boolean?
                if (result.isNotEmpty()) {
                    loginIMAccount = result[0].loginIMAccount
                    healthCenterTip = result[0].isHealthCenterTip
                    loginEntity.loginIMAccount = loginIMAccount ?: (result[0].memberNo)
                    loginEntity.isHealthCenterTip = healthCenterTip
                } else {
                    loginEntity.loginIMAccount = loginEntity.memberNo
                }
                // The save pipeline is composed with ApiSchedulers.ioToMain before subscribing,
                // and its single emission goes to LoginFinishConsumer.
                Observable.create(UserSaveSubscriber(this))
                    .compose(ApiSchedulers.ioToMain())
                    .subscribe(LoginFinishConsumer(this))

                // A warehouse-keeper role always goes to the health centre screen, whatever
                // loginType says.
                val filterRole = loginEntity.memberRoleApiDTOList?.firstOrNull {
                    it.roleCode == RoleEnum.PLANT_WAREHOUSE_KEEPER.code
                }
                if (null != filterRole) {
                    ARouter.getInstance().build("/shopcart/HealthManageCenterActivity")
                        .withBoolean("isFromLogin",true)
                        .navigation(
                            this@SmsLoginActivity, HealthCenterArrivalCallback(
                                this
                            )
                        )
                }else{
                    // loginType 0 opens MainActivity; any other value returns to the caller with
                    // its PARAMS passed back.
                    if (loginType == 0){
                        ARouter.getInstance().build("/system/MainActivity").navigation(this@SmsLoginActivity,MainArrivalCallback(this))
                    }else{
                        val intent = Intent()
                        // 1 and 5 stamp the new memberNo onto the forwarded request, 2 passes the
                        // list through, and 3 adds SOURCE_TYPE (99 if absent). 10 and 11 clear
                        // every activity, open MainActivity, and return before setResult. Any
                        // other value, such as 4, gets RESULT_OK with an empty intent.
                        when(loginType){
                            1 -> {
                                val localCartReq = this@SmsLoginActivity.intent.getParcelableExtra<LocalCartReq>("PARAMS")
                                localCartReq.memberNo = BaseConfig.memberNo
                                intent.putExtra("PARAMS", localCartReq)
                            }
                            2 -> {
                                intent.putExtra("PARAMS", this@SmsLoginActivity.intent.getParcelableArrayListExtra<Parcelable>("PARAMS"))
                            }
                            3 -> {
                                val sourceType = this@SmsLoginActivity.intent.getIntExtra("SOURCE_TYPE", 99)
                                intent.putExtra("PARAMS", this@SmsLoginActivity.intent.getStringArrayListExtra("PARAMS"))
                                intent.putExtra("SOURCE_TYPE", sourceType)
                            }
                            5 -> {
                                val confimOrderReq = this@SmsLoginActivity.intent.getParcelableExtra<ConfimOrderReq>("PARAMS")
                                confimOrderReq.memberNo = BaseConfig.memberNo
                                intent.putExtra("PARAMS", confimOrderReq)
                            }
                            10,11 -> {
                                AppManager.getInstance().finishAll()
                                ARouter.getInstance().build("/system/MainActivity").navigation()
                                return
                            }
                        }
                        // The caller receives RESULT_OK together with whatever extras the branch
                        // above put in.
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }

            /**
             * Only delegates to the base error handling.
             */
            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }

        /**
         * Runs the persistence work inside Observable.create. It turns the LoginEntity into JSON
         * with a Moshi adapter and inserts a UserEntity keyed by memberNo. It then sends the
         * balance, user-info and IM local broadcasts, and hands memberNo to the IAIDLService that
         * ARouter resolves.
         */
        private inner class UserSaveSubscriber(private val subscriber: LoginResultSubscriber) :
            ObservableOnSubscribe<Int> {
            private val loginEntity: LoginEntity
                get() = subscriber.loginEntity

            override fun subscribe(it: ObservableEmitter<Int>) {
                val loginEntityJson = Moshi.Builder().build().adapter(LoginEntity::class.java).toJson(loginEntity)
                AppDataBase.getInstance().userDao()
                    .insert(UserEntity(loginEntity.memberNo, loginEntityJson))
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_BALANCE"))
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_USERINFO"))
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("LOGIN_IM"))
                val aidlService = ARouter.getInstance().navigation(IAIDLService::class.java)
                aidlService.send(loginEntity.memberNo)
                // Emits one value and completes; the value itself is ignored by
                // LoginFinishConsumer.
                it.onNext(1)
                it.onComplete()
            }
        }

        private inner class LoginFinishConsumer(private val subscriber: LoginResultSubscriber) :
            Consumer<Int> {
            /**
             * Uses the emission only as a signal to complete the owning subscriber.
             */
            override fun accept(integer: Int) {
                subscriber.onComplete()
            }
        }

        private inner class HealthCenterArrivalCallback(private val subscriber: LoginResultSubscriber) : SimpleNavCallback() {
            /**
             * The login screen finishes only after the router reports arrival, so it stays open if
             * navigation does not arrive.
             */
            override fun onArrival(postcard: Postcard?) {
                this@SmsLoginActivity.finish()
            }
        }
        private inner class MainArrivalCallback(private val subscriber: LoginResultSubscriber) : SimpleNavCallback() {
            /**
             * Same arrival-based finish as the health centre callback, used for the MainActivity
             * route.
             */
            override fun onArrival(postcard: Postcard?) {
                this@SmsLoginActivity.finish()
            }
        }
    }


}
