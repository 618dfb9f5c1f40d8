/*
 * A settings screen that shows the app version and cache size, loads complaint and service hotline
 * numbers from an article query, and wires each settings row to its action. bindData subscribes to
 * the view model's LiveData streams, initConfig registers with EventBus and builds the title bar,
 * and injectListener attaches the click handlers. fileUtils and hotLineFragment are shared state:
 * fileUtils is assigned in bindData, and hotLineFragment is filled in later when the article data
 * arrives. Logout and account deletion both clear stored session values, send an empty string
 * through IAIDLService and reopen LoginActivity with EXIT set to true and INTERCEPTOR set to 4.
 * The EventBus registration made in initConfig is released in onDestroy.
 */
package com.quatetix.centre.ui.setting

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import com.quatetix.centre.ui.login.LoginActivity
import com.quatetix.centre.ui.person.AccountNannyActivity
import com.quatetix.centre.ui.person.UpdateLoginPswActivity
import com.quatetix.centre.ui.person.UpdatePayPswActivity
import app.centre.dialog.HotLineDialogFragment
import com.quatetix.common.entity.ResponseSuccessEntity
import com.quatetix.common.entity.home.ArticleEntity
import com.quatetix.common.entity.req.ArticleReq
import com.quatetix.common.entity.req.LoginOutReq
import com.quatetix.common.entity.req.MemberReq
import com.quatetix.common.iservice.IAIDLService
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseLifecycleActivity
import app.common.viewmodel.collect.UserViewModel
import com.quatetix.common.utils.FileCommonUtils
import app.common.toolbar.normal.NormalNavigationBar
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi as ApiService
import app.base.util.onSingleClick
import app.base.util.packInfo
import app.dialog.edit.TipDialogFragment
import app.net.observer.ApiException
import app.net.observer.RxSchedulers
import app.net.observer.ResponseDataObserver
import app.net.observer.SilentErrorObserver
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.util.UpdateManager
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import okhttp3.Cache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.Glide

/**
 * 设置
 */
@Route(path = "/centre/SettingActivity")
class SettingActivity : BaseLifecycleActivity<UserViewModel>() {
    /**
     * Reading the cache size and clearCatch both use this lateinit field, so both depend on
     * bindData having assigned it first; an earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fileUtils: FileCommonUtils
    private var complainHotLine: String? = null
    private var serviceHotLine: String? = null
    /**
     * Stays null until a usable hotline summary arrives, so the hotline row does nothing while the
     * articles are loading or if the summary fails to parse.
     */
    private var hotLineFragment: HotLineDialogFragment? = null
    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_setting

    override fun bindData() {
        fileUtils = FileCommonUtils(this)

        val versionView = findViewById<AppCompatTextView>(R.id.atv_version)
        versionView.text = this@SettingActivity.packInfo().versionName
        //检查读取SD卡权限并且获取缓存大小
        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The callback receives whether the permission was granted. Only when it is granted is
            // the size computed; otherwise the cache size view keeps its layout text.
            if (it) {
                // getCacheSize runs inside the Observable piped through RxSchedulers.io(), and the
                // subscription is added to compositeDisposable.
                Observable.create(ObservableOnSubscribe<String> { emitter ->
                    emitter.onNext(fileUtils.getCacheSize())
                }).compose(RxSchedulers.io())
                        .subscribe(object : SilentErrorObserver<String>(compositeDisposable) {
                            override fun onNext(value: String) {
                                val cacheSizeView = findViewById<AppCompatTextView>(R.id.atv_cache_size)
                                cacheSizeView.text = value
                            }
                        })
            }
        }
        //订阅加载动画
        mViewModel.loadingStatus().observe(this, Observer {
            if (it) loadingDialog() else dismissDialog()
        })
        //订阅Toast
        mViewModel.toastMessage().observe(this, ToastObserver.instance)

        //获取客服热线
        mViewModel.getArticles(ArticleReq(queryType = "set_service", pageSize = 2))
                .observe(this, Observer { articles: List<ArticleEntity> ->
                    if (articles.isNotEmpty()) {
                        // Only the first article is used, even though up to two are requested. A
                        // null summary leaves every hotline field unset.
                        val content = articles[0].summary
                                ?: return@Observer
                        // Example: the summary "400123：complaints,400456：service" splits on ","
                        // into two segments. Each segment then splits on the full-width colon "：",
                        // and the part before it is kept, giving "400123" and "400456". An ASCII
                        // ":" would not match, so the whole segment would be kept.
                        val hotLine =
                            content.split(",").toList()
                        // A summary with fewer than two comma-separated segments leaves the
                        // hotlines and the dialog unset.
                        if (hotLine.size < 2) return@Observer
                        complainHotLine = hotLine[0].split("：")[0]
                        serviceHotLine = hotLine[1].split("：")[0]
                        hotLineFragment = HotLineDialogFragment(complainHotLine = complainHotLine
                                ?: throw NullPointerException(), serviceHotLine = serviceHotLine
                                ?: throw NullPointerException())
                    }
                })
    }

    override fun initConfig() {
        EventBus.getDefault().register(this)
        val nativeNavigationBar: NormalNavigationBar.Builder by lazy {
            // The builder attaches to ll_root; the `!!` throws if the layout has no view with that
            // id.
            NormalNavigationBar.Builder(this, findViewById(R.id.ll_root)!!)
        }
        nativeNavigationBar
                .setTitle(resources.getString(R.string.setting))
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
    }

    override fun injectListener() {
        //隐藏账户设置
        findViewById<LinearLayout>(R.id.ll_account_nanny).visibility = View.GONE
        //账户设置
        findViewById<LinearLayout>(R.id.ll_account_nanny)
            .onSingleClick { launchActivity(AccountNannyActivity::class.java) }
        //修改交易密码
        findViewById<LinearLayout>(R.id.ll_account_safe).setOnClickListener {
            // A server check decides whether the user goes to the change-password screen or the
            // reset screen.
            isSettingPayPass()
        }
        //修改登录密码
        findViewById<LinearLayout>(R.id.ll_update_psw).setOnClickListener {
            launchActivity(UpdateLoginPswActivity::class.java)
        }
        //意见反馈
        findViewById<LinearLayout>(R.id.ll_feedback).setOnClickListener {
            launchActivity(FeedbackActivity::class.java)
        }
        //客服热线
        findViewById<LinearLayout>(R.id.ll_hot_line).setOnClickListener {
            // Does nothing until bindData has built the dialog from a valid summary.
            hotLineFragment?.safeShow(supportFragmentManager)
        }
        //消息推送
        if (JPushInterface.isPushStopped(applicationContext)) {
            findViewById<ImageView>(R.id.iv_notification).setImageResource(R.drawable.ic_notification_close)
        } else {
            findViewById<ImageView>(R.id.iv_notification).setImageResource(R.drawable.ic_notification_open)
        }
        findViewById<ImageView>(R.id.iv_notification).setOnClickListener {
            // Flips the push state: if push is running it is stopped, otherwise it is resumed, and
            // the icon is changed to match the new state.
            if (!JPushInterface.isPushStopped(applicationContext)) {
                findViewById<ImageView>(R.id.iv_notification).setImageResource(R.drawable.ic_notification_close)
                JPushInterface.stopPush(applicationContext)
            } else {
                JPushInterface.resumePush(applicationContext)
                findViewById<ImageView>(R.id.iv_notification).setImageResource(R.drawable.ic_notification_open)
            }
        }
        //检查新版本
        findViewById<LinearLayout>(R.id.ll_check_version).setOnClickListener {
            // A String event "Newest" posted on EventBus is shown as a toast by eventBus below.
            val updateManager: UpdateManager = UpdateManager.getInstance()
            updateManager.fetchVersionInfo(this)
        }
        //清除缓存
        findViewById<LinearLayout>(R.id.ll_clear_cache).setOnClickListener {
            // Confirming through the item listener runs clearCatch.
            TipDialogFragment.Builder(this, supportFragmentManager)
                    .setPositiveText(R.string.system_tips)
                    .setTitle(R.string.cache_delete)
                    .setContent(R.string.cancel)
                    .setDetailRes(R.string.determine)
                    .setTextColor(R.color.colorPrimaryDark)
                    .setItemListener { clearCatch() }.show()
        }
        //条款
        findViewById<LinearLayout>(R.id.ll_agreement).setOnClickListener {
            launchActivity(AgreementStatementActivity::class.java)
        }
        //注销账号
        findViewById<LinearLayout>(R.id.ll_destroy_account).setOnClickListener {
            TipDialogFragment.Builder(this, supportFragmentManager)
                    .setPositiveText(R.string.system_tips)
                    .setTitle("账户注销后，此账户数据将从系统删除，且不可用相同的认证信息再次注册！！您是否确认注销？")
                    .setContent("暂不注销")
                    .setDetail("确认注销")
                    .setItemListener {
                        // Runs for any value the deletion LiveData emits. It clears the store name
                        // and the member number, sends an empty string to IAIDLService, opens
                        // LoginActivity with the exit flags and finishes this screen.
                        mViewModel.destroyAccount().observe(this, Observer {
                            BaseConfig.storeName = ""
                            PreferenceUtil.putString(this, "MEMBER_NO", "")
                            ARouter.getInstance()
                                    .navigation(IAIDLService::class.java)
                                    .send("")
                            val  b = Bundle()
                            b.putBoolean("EXIT", true)
                            b.putInt("INTERCEPTOR", 4)
                            launchActivity(LoginActivity::class.java, b)
                            finish()
                        })
                    }.show()
        }
        //退出登录
        findViewById<AppCompatTextView>(R.id.atv_exit).setOnClickListener {
            TipDialogFragment.Builder(this, supportFragmentManager)
                    .setPositiveText(R.string.system_tips)
                    .setTitle(R.string.logout_tips)
                    .setContent(R.string.cancel)
                    .setDetailRes(R.string.sure)
                    .setTextColor(R.color.colorPrimaryDark)
                    .setItemListener { logout() }
                    .show()

        }
    }

    /**
     * 清除缓存
     */
    @SuppressLint("CheckResult")
    private fun clearCatch() {
        // Runs the deletion inside an Observable piped through RxSchedulers.io(). Glide's
        // clearDiskCache must not be called on the main thread. The emitted 0 or 1 reflects
        // whether deleteVideo succeeded, but onNext ignores it.
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            val flag = fileUtils.deleteVideo()
            //清除Okhttp缓存
            val cacheDirectory = applicationContext.cacheDir
            // 100 × 1024 × 1024 = 104,857,600 bytes. The size limit has no effect here, because
            // the instance is only used to delete the stored contents under cacheDir.
            val cache = Cache(cacheDirectory, 100L * 1024 * 1024)
            cache.delete()
            Glide.get(applicationContext).clearDiskCache()
            if (flag) emitter.onNext(0) else emitter.onNext(1)
        }).compose(RxSchedulers.io()).subscribe(object : SilentErrorObserver<Int>(compositeDisposable) {

            // Shows "0.0 MB" whichever value arrives; the real size is not measured again.
            override fun onNext(value: Int) {
                val cacheSizeView = findViewById<AppCompatTextView>(R.id.atv_cache_size)
                cacheSizeView.text = "0.0 MB"
            }
        })
    }

    /**
     * Delivered on the main thread while the activity is registered, from initConfig until
     * onDestroy. Strings other than "Newest" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBus(event: String) {
        when (event) {
            "Newest" -> ToastHelper.showShort("已经是最新版本!")
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from keeping a reference to, and posting to, this finished
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The loading dialog is shown on subscribe and dismissed in doFinally, so it closes on
     * success, failure or disposal. A true value opens UpdatePayPswActivity with a title and TYPE
     * 0. A false value routes to the reset screen with TYPE 0. A failure toasts the error message.
     */
    private fun isSettingPayPass() {
        ApiCreate.createIicService(ApiService::class.java)
                .checkSetPayPassword(MemberReq())
                .compose(RxSchedulers.io())
                .doOnSubscribe { loadingDialog(false) }
                .doFinally { dismissDialog() }
                .subscribe(object : ResponseDataObserver<ResponseSuccessEntity>(compositeDisposable) {

                    override fun onData(entity: ResponseSuccessEntity) {
                        if (entity.value) {
                            val bundle = Bundle()
                            bundle.putString("PARAMS", getString(R.string.update_pay_password))
                            bundle.putInt("TYPE", 0)
                            launchActivity(UpdatePayPswActivity::class.java, bundle)
                        } else {
                            ARouter.getInstance().build("/centre/ResetPwdActivity")
                                    .withInt("TYPE", 0)
                                    .navigation()
                        }
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })
    }

    /**
     * After loginOut emits, the user row count is read and all wallet rows are deleted inside the
     * Observable; the count is passed on but not used. The local session is cleared only after
     * this database step emits, so a database error skips the rest of the logout.
     */
    private fun logout() {
        mViewModel.loginOut(LoginOutReq())
                .observe(this, Observer {
                    Observable.create(ObservableOnSubscribe<Int> { emitter ->
                        val b = AppDataBase.getInstance().userDao().count()
                        AppDataBase.getInstance().walletDao().deleteAll()
                        emitter.onNext(b)
                        emitter.onComplete()
                    }).compose(RxSchedulers.io())
                            .subscribe(object : SilentErrorObserver<Int>(compositeDisposable) {
                                override fun onNext(value: Int) {
                                    BaseConfig.storeName = ""
                                    BaseConfig.mobile = ""
                                    PreferenceUtil.putString(this@SettingActivity, "TOKEN", "")
                                    PreferenceUtil.putString(this@SettingActivity, "LOGIN_CODE", "")
                                    // This stores whether push was already stopped, and it has to
                                    // run before stopPush below; in the reverse order the saved
                                    // value would always be true.
                                    PreferenceUtil.putBoolean(this@SettingActivity, "JPUSH_SWITCH", JPushInterface.isPushStopped(applicationContext))
                                    PreferenceUtil.putString(this@SettingActivity, "MEMBER_NO", "")
                                    PreferenceUtil.putString(this@SettingActivity, "BUSINESS_ID", "")
                                    BaseConfig.province = ""
                                    ARouter.getInstance()
                                            .navigation(IAIDLService::class.java)
                                            .send("")
                                    JPushInterface.stopPush(applicationContext)
                                    ToastHelper.showShort("退出成功")

                                    val  b = Bundle()
                                    b.putBoolean("EXIT", true)
                                    b.putInt("INTERCEPTOR", 4)
                                    launchActivity(LoginActivity::class.java, b)
                                    this@SettingActivity.finish()
                                }
                            })
                })
    }

    /**
     * A single shared instance toasts every message from the view model's toastMessage stream.
     */
    private class ToastObserver : Observer<String> {
        override fun onChanged(t: String) {
            ToastHelper.showShort(t)
        }

        companion object {

            val instance = ToastObserver()
        }
    }
}
