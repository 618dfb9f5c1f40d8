/*
 * Runs the password login screen. Text changes in the two fields pass through CredentialValidator
 * to enable the login button. login() sends the view model a request carrying the MD5 of the
 * password, and the view model's loginResult then drives doOnLoginSuccess. That method stores the
 * session in BaseConfig and preferences, merges the locally stored user record, saves it as JSON,
 * broadcasts refresh intents, and then navigates or returns a result. The INTERCEPTOR extra, kept
 * in the interceptor field, is shared state that decides the cleanup on entry, the account
 * prefill, the back behaviour and where a successful login leads.
 */
package com.quatetix.centre.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import app.api.BaseConfig
import app.login.LoginParamsHelper
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.RoleEnum
import com.quatetix.common.entity.po.UserEntity
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.req.LocalCartReq
import com.quatetix.common.entity.req.LoginInfoMap
import com.quatetix.common.entity.req.LoginReq
import com.quatetix.common.entity.req.SystemMap
import app.base.util.packInfo
import app.base.util.singleClick
import com.quatetix.common.helper.ActivityStackManager
import com.quatetix.common.helper.ArrivalCallback
import app.common.helper.EditTextWatcher
import app.common.helper.InputLayoutBinder
import com.quatetix.common.iservice.IAIDLService
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.room.server.UserService
import app.net.observer.LoggingObserver
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.KeyboardHeightWatcher
import app.util.LogUtil
import app.util.MD5Utils
import app.util.PreferenceUtil
import app.util.UpdateManager
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.widget.RxTextView
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import kotlinx.android.synthetic.main.activity_login.*

@Route(path = "/centre/LoginActivity")
class LoginActivity : BaseLifecycleActivity<LoginViewModel>() {

    var paramsHelper = LoginParamsHelper(false)
    private lateinit var account: EditText
    private lateinit var password: EditText

    // Read from the EXIT extra in initConfig. When true, onBackPressed asks ActivityStackManager
    // to exit the app before the default back handling runs.
    private var exit = false// 是否退出App
    // INTERCEPTOR extra, 0 when absent. A value of 0 opens the main screen after login, and 1, 2,
    // 3, 5 and 6 return RESULT_OK to the caller. Values 10 and 11 clear the activity stack and
    // open the main screen; on entry, 10 also wipes the stored session and 11 prefills the
    // account.
    private var interceptor = 0

    // All observers are bound to this activity's lifecycle. loading shows the dialog on true and
    // dismisses it on false.
    override fun bindData() {

        mViewModel.loginResult.observe(this, Observer {
            doOnLoginSuccess(it)
        })

        mViewModel.loading.observe(this, Observer {
            if (it) {
                loadingDialog()
            } else {
                dismissDialog()
            }
        })

        // Messages from the view model are shown as toasts through LogConsumer.
        mViewModel.toastMessage.observe(this, LogConsumer)
    }

    override fun initConfig() {

        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        // The lateinit fields are taken from the inner EditTexts of the input layouts and must be
        // set before the text streams below subscribe; `!!` throws if a layout has no edit text.
        account = til_account.editText!!

        password = til_password.editText!!

        InputLayoutBinder().bind(this, password, til_password, lifecycleProvider())

        // combineLatest emits only after both fields have produced text, then again on every
        // change. For example, "abc" with "12345" keeps the button disabled until a sixth password
        // character is typed.
        Observable.combineLatest(
            RxTextView.textChanges(account),
            RxTextView.textChanges(password),
            CredentialValidator
        ).subscribe(object : SilentErrorObserver<Boolean>(lifecycleProvider()) {
            override fun onNext(enabled: Boolean) {
                abt_login.isEnabled = enabled
            }
        })

        interceptor = intent.getIntExtra("INTERCEPTOR", 0)
        // Entering with 10 clears the member number, login code and business id in memory and
        // preferences, and records whether JPush is stopped under JPUSH_SWITCH.
        if (interceptor == 10) {
            BaseConfig.memberNo = ""
            PreferenceUtil.put(this, "LOGIN_CODE", "")
            PreferenceUtil.put(this, "JPUSH_SWITCH", JPushInterface.isPushStopped(applicationContext))
            PreferenceUtil.put(this, "MEMBER_NO", "")
            PreferenceUtil.put(this, "BUSINESS_ID", "")
            BaseConfig.businessId = ""

            // 清空本地用户表和服务表
            Observable.create(ObservableOnSubscribe<Int> {
                // Both table deletions run inside the observable on the schedulers chosen by
                // RxSchedulers.applySchedulers; the deleted-user count it emits is ignored by the
                // empty onNext.
                val deletedUsers = AppDataBase.getInstance().userDao().deleteAll()
                AppDataBase.getInstance().serviceDao().deleteAll()
                it.onNext(deletedUsers)
                it.onComplete()
            }).compose(RxSchedulers.applySchedulers())
                .subscribe(object : SilentErrorObserver<Int>(lifecycleProvider()) {

                    override fun onNext(i: Int) {
                    }
                })
        }

        if (interceptor == 11) {
            // With 11 the account field is prefilled from the MEMBER_NO extra.
            aet_account.setText(intent.getStringExtra("MEMBER_NO"))
        }

        exit = intent.getBooleanExtra("EXIT", false)
        // The shown and hidden callbacks both write the reported height to the same preference
        // key, so the latest keyboard event wins.
        KeyboardHeightWatcher.register(this, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardHidden(height: Int) {
                LogUtil.d("隐藏高度：$height")
                PreferenceUtil.put(this@LoginActivity, "KEY_BOARD_HEIGH", height)
            }

            override fun onKeyboardShown(height: Int) {
                LogUtil.d("弹出高度：$height")
                PreferenceUtil.put(this@LoginActivity, "KEY_BOARD_HEIGH", height)
            }

        })
    }

    @SuppressLint("CheckResult")
    override fun injectListener() {
        // The network receiver registered here is unregistered in onStop.
        UpdateManager.getInstance().registerNetworkReceiver(this)

        val focusWatcher = EditTextWatcher()
        // Focus changes recolour the underline beneath each field: accent colour while focused,
        // divider colour otherwise.
        focusWatcher.bindFocus(aet_account) {
            if (it) {
                line_account.setBackgroundColor(
                    ContextCompat.getColor(
                        this@LoginActivity,
                        R.color.colorAccent
                    )
                )
            } else {
                line_account.setBackgroundColor(
                    ContextCompat.getColor(
                        this@LoginActivity,
                        R.color.divider_color
                    )
                )
            }
        }

        focusWatcher.bindFocus(aet_password) {
            if (it) {
                line_password.setBackgroundColor(
                    ContextCompat.getColor(
                        this@LoginActivity,
                        R.color.colorAccent
                    )
                )
            } else {
                line_password.setBackgroundColor(
                    ContextCompat.getColor(
                        this@LoginActivity,
                        R.color.divider_color
                    )
                )
            }
        }

        // Every click handler is attached through singleClick with the lifecycle provider.
        abt_login.singleClick(lifecycleProvider()) { login() }

        atv_phone_re.singleClick(lifecycleProvider()) { launchActivity(RegisterActivity::class.java) }

        // SMS login is started for result with request code 1000 and receives the current
        // interceptor, so onActivityResult can forward what it returns.
        atv_sms_login.singleClick(lifecycleProvider()) {
            val bundle = Bundle()
            bundle.putInt("INTERCEPTOR", interceptor)
            launchActivityForResult(SmsLoginActivity::class.java, 1000, bundle)
        }

        atv_forget_psw.singleClick(lifecycleProvider()) { launchActivity(ForgetPwdActivity::class.java) }

        atv_agreement.singleClick(lifecycleProvider(), AgreementClickListener)
    }

    // Runs once for each loginResult emission. It first saves session values synchronously, then
    // continues inside the local user query, where the navigation or result is decided.
    private fun doOnLoginSuccess(loginEntity: LoginEntity) {
        LogUtil.d("doOnLoginSuccess")

        BaseConfig.memberNo = loginEntity.memberNo
        // A null serverCode is stored as an empty token, both in BaseConfig and in the TOKEN
        // preference.
        BaseConfig.token = loginEntity.serverCode ?: ""

        // IS_SERVER below is true only when some role in the list has code "R00005"; a null role
        // list gives false.
        val orNull = loginEntity.memberRoleApiDTOList?.find { it.roleCode == "R00005" }

        println("------------------> BaseConfig.memberNo ${BaseConfig.memberNo}")
        PreferenceUtil.put(this, "LOGIN_CODE", loginEntity.loginCode ?: "")
        PreferenceUtil.put(this, "TOKEN", loginEntity.serverCode ?: "")
        PreferenceUtil.put(this, "MEMBER_NO", loginEntity.memberNo)
        PreferenceUtil.put(this, "PHONE", loginEntity.mobile)
        PreferenceUtil.put(this, "USER_HEAD", loginEntity.headImage)
        PreferenceUtil.put(this, "USER_NAME", loginEntity.nickname)
        PreferenceUtil.put(this, "ROLE_ICON", loginEntity.showRoleIco)
        PreferenceUtil.put(this, "ROLE_NAME", loginEntity.showRoleName)
        // SHOW_TIP and IS_REQUEST are set true on every successful login; backing out of an
        // interceptor-10 entry sets IS_REQUEST false again.
        PreferenceUtil.put(this, "SHOW_TIP", true)
        PreferenceUtil.put(this, "IS_REQUEST", true)
        if (null == orNull) {
            PreferenceUtil.put(this, "IS_SERVER", false)
        } else {
            PreferenceUtil.put(this, "IS_SERVER", true)
        }

        // Looks up locally stored users for this member number, so fields kept only on the device
        // can be copied onto the fresh login entity before it is saved.
        UserService().queryUser(
                loginEntity.memberNo,
                object : LoggingObserver<List<LoginEntity>>(lifecycleProvider()) {

                    override fun onNext(loginEntities: List<LoginEntity>) {
                        LogUtil.d("Login--onNext")
                        complete()

                        // If a stored user exists, its IM account carries over, falling back to
                        // that row's member number, along with its health-centre tip flag. With no
                        // stored user, the IM account becomes the new login's member number.
                        if (loginEntities.isNotEmpty()) {
                            val loginIMAccount = loginEntities[0].loginIMAccount
                            val healthCenterTip = loginEntities[0].isHealthCenterTip
                            loginEntity.loginIMAccount = loginIMAccount ?: loginEntities[0].memberNo
                            loginEntity.isHealthCenterTip = healthCenterTip
                        } else {
                            loginEntity.loginIMAccount = loginEntity.memberNo
                        }

                        Observable.create(ObservableOnSubscribe<Int> {
                            // The merged entity is serialised with Moshi and inserted keyed by
                            // member number. After that come the three local broadcasts and the
                            // member number sent through IAIDLService, all inside the same
                            // observable.
                            val jsonLoginEntity = Moshi.Builder().build().adapter(LoginEntity::class.java).toJson(loginEntity)
                            AppDataBase.getInstance().userDao().insert(UserEntity(loginEntity.memberNo, jsonLoginEntity))
                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_BALANCE"))
                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_USERINFO"))
                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("LOGIN_IM"))
                            ARouter.getInstance()
                                .navigation(IAIDLService::class.java).send(loginEntity.memberNo)

                            it.onNext(1)
                            it.onComplete()
                        })
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe { complete() }

                        // A role matching PLANT_WAREHOUSE_KEEPER takes priority over every
                        // interceptor value. It opens HealthManageCenterActivity with isFromLogin
                        // set, and this screen finishes only once the route arrives.
                        val orNull = loginEntity.memberRoleApiDTOList?.find { it.roleCode == RoleEnum.PLANT_WAREHOUSE_KEEPER.code }
                        if (null != orNull) {
                            ARouter.getInstance().build("/shopcart/HealthManageCenterActivity").withBoolean("isFromLogin",true).navigation(this@LoginActivity, object : ArrivalCallback {
                                override fun onArrival(postcard: Postcard?) {
                                    finish()
                                }
                            })
                        } else if (interceptor == 0) {
                            // With no interceptor, the main screen opens and this activity
                            // finishes in the arrival callback.
                            ARouter.getInstance().build("/system/MainActivity").navigation(this@LoginActivity, object : ArrivalCallback {
                                override fun onArrival(postcard: Postcard?) {
                                    finish()
                                }
                            })
                        } else {

                            // Builds the result for the caller. Cases 1 and 5 copy the PARAMS
                            // parcelable and stamp it with the new member number; 2 forwards the
                            // parcelable list; 3 forwards the string list plus SOURCE_TYPE,
                            // defaulting to 99. Case 6, and any value not listed, returns an empty
                            // intent.
                            val intent = Intent()
                            when (interceptor) {
                                1 -> {
                                    val localCartReq = this@LoginActivity.intent.getParcelableExtra<LocalCartReq>("PARAMS")
                                    localCartReq.memberNo = BaseConfig.memberNo
                                    intent.putExtra("PARAMS", localCartReq)
                                }
                                2 -> {
                                    intent.putExtra(
                                            "PARAMS",
                                            this@LoginActivity.intent.getParcelableArrayListExtra<Parcelable>("PARAMS")
                                    )
                                }
                                3 -> {
                                    val sourceType = this@LoginActivity.intent.getIntExtra("SOURCE_TYPE", 99)
                                    intent.putExtra("PARAMS", this@LoginActivity.intent.getStringArrayListExtra("PARAMS"))
                                    intent.putExtra("SOURCE_TYPE", sourceType)
                                }
                                5 -> {
                                    val localCartReq = this@LoginActivity.intent.getParcelableExtra<ConfimOrderReq>("PARAMS")
                                    localCartReq.memberNo = BaseConfig.memberNo
                                    intent.putExtra("PARAMS", localCartReq)
                                }
                                6 -> {

                                }
                                // The return skips the setResult and finish below, so no result is
                                // delivered for 10 and 11.
                                10, 11 -> {
                                    // 清空 Activity 栈后回到首页
                                    ActivityStackManager.getInstance().finishAll()
                                    ARouter.getInstance().build("/system/MainActivity").navigation()
                                    return
                                }
                            }

                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })

    }

    private fun login() {
        var versionCode = 0.toLong()
        // On API 28 and later the long version code is used; older platforms widen the int
        // versionCode.
        versionCode =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                packInfo().longVersionCode
            } else {
                packInfo().versionCode.toLong()
            }

        // Only the MD5 digest of the password text goes into LoginInfoMap; the account text is
        // sent as typed.
        val newPassWord = MD5Utils.md5(password.text.toString())
        // Build.BRAND is passed as the manufacturer field, and the app's version name and code
        // come from packInfo().
        mViewModel.login(
                LoginReq(
                        2,
                        LoginInfoMap(
                                account.text.toString(),
                                newPassWord
                        ),
                        SystemMap(
                                packInfo().versionName,
                                versionCode.toString(),
                                "1",
                                clientType = "2",
                                model = android.os.Build.MODEL,
                                manufacturer = android.os.Build.BRAND,
                                network = "1"
                        )
                )
        )
    }

    // A successful SMS login (request 1000, RESULT_OK) passes its data unchanged to this screen's
    // caller and closes this screen; other results are ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun setContentId(): Int {
        return R.layout.activity_login
    }

    override fun providerVMClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }


    // When exit is set, exitApp runs first. An interceptor-10 entry clears IS_REQUEST and opens
    // the main screen at POSITION 0. super.onBackPressed still runs in every case.
    override fun onBackPressed() {
        if (exit) {
            ActivityStackManager.getInstance().exitApp()
        }

        if (interceptor == 10) {
            PreferenceUtil.put(this, "IS_REQUEST", false)
            ARouter.getInstance().build("/system/MainActivity")
                .withInt("POSITION", 0)
                .navigation()
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Version information is fetched again on every resume, not only on first display.
        UpdateManager.getInstance().fetchVersionInfo(this)
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the network receiver that injectListener registered.
        UpdateManager.getInstance().unregisterNetworkReceiver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
