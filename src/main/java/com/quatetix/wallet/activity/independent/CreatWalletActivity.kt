/*
 * Collects a wallet name, password and hint, checks them, and posts them with device details as
 * JSON to the wallet-creation endpoint. The create button runs checkNull before creatWallet. The
 * response reaches CreatWalletCallback, which saves the returned codes to preferences, looks up
 * any stored wallet with the same account id and passes the result to WalletSaveSubscriber. That
 * subscriber stores a hash of the typed password, inserts the wallet row, posts a "Wallet" event,
 * opens BackupsActivity and finishes this screen. The protocol link fetches an article and shows
 * its content in a routed web page.
 */
package com.quatetix.wallet.activity.independent

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import app.api.ApiCreate
import app.api.ApiUrls2
import app.api.BaseConfig
import app.net.callback.WalletJsonCallback
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import app.base.util.bindLockedClick
import com.quatetix.common.room.AppDataBase
import app.net.observer.ApiException
import app.net.observer.OnNextFlowable
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.ShopService
import com.quatetix.common.ui.BaseActivity
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.util.PasswordUtils
import com.quatetix.wallet.R
import com.lzy.okgo.OkGo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_creat_wallet.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class CreatWalletActivity : BaseActivity() {

    override fun setContentId(): Int {
        return R.layout.activity_creat_wallet
    }

    override fun bindData() {

    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
                .setTitleRes(R.string.creat_wallet)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
                .setBackgroundRes(R.color.dark_blue)
                .build()
    }

    override fun injectListener() {
        // Both toggles only swap the transformation method, then put the cursor back at the end of
        // the current text so typing continues after the last character.
        cb_password.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                //如果选中，显示密码
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //否则隐藏密码
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            et_password.setSelection(getText(et_password).length)
        }
        cb_new_password.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                //如果选中，显示密码
                et_new_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //否则隐藏密码
                et_new_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            et_new_password.setSelection(getText(et_new_password).length)
        }

        // checkNull shows its own toast and returns true on the first failed check, so the request
        // is sent only when every check passes.
        bt_wallet_create.bindLockedClick {
            if (checkNull()){
                return@bindLockedClick
            }
            creatWallet()
        }
        tv_protocol.bindLockedClick {
            // The article is requested by fixed keys. The loading dialog opens on subscribe, and
            // doFinally closes it on both success and failure. The subscription is tied to
            // compositeDisposable.
            ApiCreate.createIicService(ShopService::class.java)
                    .getArticleDetail(ArticleDetailReq("wallet", "wallet_treaty", "钱包隐私协议"))
                    .compose(RxSchedulers.transformer())
                    .doOnSubscribe {
                        loadingDialog()
                    }
                    .doFinally {
                        dismissDialog()
                    }
                    .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(compositeDisposable) {
                        override fun onData(it: ArticleDetailEntity) {

                            // The article content is passed as rich text to the routed web page
                            // under the WEB_RICH_TEXT key.
                            ARouter.getInstance().build("/system/WebActivity")
                                    .withString("TITLE", "隐私协议")
                                    .withString("WEB_RICH_TEXT", it.content)
                                    .navigation()
                        }

                        override fun onFailure(apiThrowable: ApiException) {
                            ToastHelper.showShort(apiThrowable.message)
                        }

                    })
        }
    }

    private fun creatWallet() {
        // A linked map keeps the fields in insertion order in the JSON body. The two version
        // fields are read from preferences and default to "" when they are absent.
        val requestMap = linkedMapOf<String, String>()
        requestMap["name"] = et_name.text.toString()
        requestMap["password"] = et_password.text.toString()
        requestMap["passwordTip"] = et_password_hint.text.toString()
        requestMap["systemSource"] = "5"
        requestMap["version"] = PreferenceUtil.getString(this, "VERSION_CODE", "")
        requestMap["deviceType"] = "1"
        requestMap["model"] = Build.MODEL
        requestMap["brand"] = Build.BRAND
        requestMap["systemVersion"] = PreferenceUtil.getString(this, "VERSION_NAME", "")

        // The dialog opened here stays up until a callback path calls dismissDialog: on error, on
        // a null entity, or after the local insert.
        showLoading(false)

        // The request is tagged with the class's simple name so that onDestroy can cancel it
        // through cancelTag.
        OkGo.post<WalletEntity>(ApiUrls2.CREATE_WALLET_URL)
                .upJson(JSONObject(requestMap))
                .tag(CreatWalletActivity::class.java.simpleName)
                .execute(CreatWalletCallback(this))

    }

    /**
     * This is a nested class, not an inner one, so it reaches the activity only through the
     * reference passed to its constructor.
     */
    class CreatWalletCallback(private val activity: CreatWalletActivity) : WalletJsonCallback<WalletEntity>() {
        override fun onSuccess(entity: WalletEntity?, msg: String?) {
            entity?.let {
                // The server code is also copied into BaseConfig.email, falling back to "" when it
                // is null.
                PreferenceUtil.putString(activity, "WALLET_TOKEN", it.serverCode)
                PreferenceUtil.putString(activity, "WALLET_LOGIN_CODE", it.loginCode)
                PreferenceUtil.putString(activity, "ACCOUNT_ID", it.accountId)

                BaseConfig.email = it.serverCode ?: ""
                val callback = this
                // The lookup runs on the io scheduler and delivers to the main thread. A null
                // accountId is queried as "".
                AppDataBase.getInstance().walletDao().queryByAccountId(it.accountId ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(WalletSaveSubscriber(it, activity.compositeDisposable, callback))
            }
            if (entity == null) {
                activity.dismissDialog()
                ToastHelper.showShort(msg)
            }
        }

        override fun onError(msg: String?) {
            activity.dismissDialog()
            ToastHelper.showShort(msg)
        }

        class WalletSaveSubscriber(
                private val entity: WalletEntity,
                compositeDisposable: CompositeDisposable, private val callback: CreatWalletActivity.CreatWalletCallback) : OnNextFlowable<MutableList<WalletEntity>>(compositeDisposable) {
            override fun onNext(t: MutableList<WalletEntity>?) {
                // The subscription is cancelled first, so only the first emitted list is handled,
                // even if the query would emit again after the insert below.
                cancel()
                // Reuse the id of an already stored wallet with the same account
                if (t != null && t.isNotEmpty()) {
                    // Copies the stored row's id, so the inserted entity carries the same id as
                    // the existing wallet for this account rather than a new one.
                    entity.id = t[0].id
                }
                entity.backUp = false
                // The hash is taken from the password field's current text, not from the value
                // already sent in the request map.
                entity.passWord = PasswordUtils.hash(callback.activity.et_password.text.toString())
                // The insert is wrapped in an Observable so it goes through
                // RxSchedulers.transformer. It emits a single 1 and then completes.
                Observable.create<Int> {
                    AppDataBase.getInstance().walletDao().insert(entity)
                    it.onNext(1)
                    it.onComplete()
                }
                        .compose(RxSchedulers.transformer())
                        .subscribe {
                            cancel()
                            callback.activity.dismissDialog()
                            // Posts the plain string "Wallet" on the default EventBus. The screen
                            // then finishes, so back navigation does not return to the filled
                            // form.
                            EventBus.getDefault().post("Wallet")
                            callback.activity.launchActivity(BackupsActivity::class.java, Bundle().apply { putString("accountId", entity.accountId) })
                            callback.activity.finish()
                        }
            }
        }
    }

    /**
     * Checks run in this order: name, both passwords present, passwords equal, agreement box
     * ticked. For example, name "a" with passwords "x" and "y" passes the first two checks, fails
     * the third, shows the mismatch toast and returns true.
     */
    private fun checkNull(): Boolean {
        if (TextUtils.isEmpty(et_name.text.toString())) {
            ToastHelper.showShort("账户名称为空！")
            return true
        }
        if (TextUtils.isEmpty(et_password.text.toString()) || TextUtils.isEmpty(et_new_password.text.toString())) {
            ToastHelper.showShort("账户密码为空！")
            return true
        }
        if (et_password.text.toString() != et_new_password.text.toString()) {
            ToastHelper.showShort("两次输入密码不一致！")
            return true
        }

        if (!tv_upper.isChecked) {
            ToastHelper.showShort("请先同意协议！")
            return true
        }

        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling by tag drops a create request that is still pending when the screen closes,
        // so its callback does not run against a destroyed activity.
        OkGo.getInstance().cancelTag(CreatWalletActivity::class.java.simpleName)
    }

}
