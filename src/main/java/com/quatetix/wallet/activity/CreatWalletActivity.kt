/*
 * Lets the user enter a wallet name, a password twice and a hint, creates the wallet over HTTP and
 * stores it locally. The create button runs checkNull and calls creatWallet only when checkNull
 * reports no problem. creatWallet builds an ordered parameter map, signs it and posts it under the
 * class simple name, which is the tag onDestroy cancels. CreateWalletCallback then looks up any
 * stored wallet with the same accountId and reuses its id. It saves the new entity with a hashed
 * password, stores the accountId, posts an event and opens BackupsActivity.
 */
package com.quatetix.wallet.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import app.api.ApiCreate
import app.api.ApiUrls2
import app.net.callback.JsonCallback
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import app.base.util.clickWithLock
import com.quatetix.common.room.AppDataBase
import app.net.observer.ApiException
import app.net.observer.OnNextFlowable
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.ShopService
import com.quatetix.common.ui.BaseActivity
import app.util.MD5Utils
import app.util.PreferenceUtil
import app.util.RequestSigner
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.util.PasswordUtils
import com.quatetix.wallet.R
import com.lzy.okgo.OkGo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_creat_wallet.*
import org.greenrobot.eventbus.EventBus
import java.util.LinkedHashMap

class CreatWalletActivity : BaseActivity() {
    override fun setContentId(): Int {
        return R.layout.activity_creat_wallet
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<View>(R.id.ll_root) as LinearLayout?)
            .setTitleRes(R.string.creat_wallet)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()
    }

    override fun bindData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        OkGo.getInstance().cancelTag(CreatWalletActivity::class.java.simpleName)
    }

    override fun injectListener() {

        // Ticking shows the password as plain text and unticking masks it again; each time, the
        // cursor is then placed after the last character.
        findViewById<CheckBox>(R.id.cb_password).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            et_password.setSelection(getText(et_password).length)
        }
        // Same toggle for the confirmation field, which checkNull compares against et_password.
        cb_new_password.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                et_new_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_new_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            et_new_password.setSelection(getText(et_new_password).length)
        }

        bt_wallet_create.clickWithLock {
            if (checkNull()) return@clickWithLock

            creatWallet()
        }
        tv_protocol.clickWithLock {
            // Fetches the wallet privacy agreement article on IO and delivers it on the main
            // thread. A loading dialog opens on subscribe and doFinally closes it on both success
            // and failure. The observer is given the activity's compositeDisposable.
            val shopService = ApiCreate.createIicService(ShopService::class.java)
            shopService.getArticleDetail(
                ArticleDetailReq(
                    "wallet",
                    "wallet_treaty",
                    "钱包隐私协议"
                )
            )
                .compose(RxSchedulers.ApiSchedulers.io2main())
                .doOnSubscribe { loadingDialog() }
                .doFinally { this.dismissDialog() }
                .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(this.compositeDisposable) {
                    // The article content is rich text, so it is passed to the web screen route as
                    // the WEB_RICH_TEXT extra together with a title.
                    override fun onData(articleDetailEntity: ArticleDetailEntity) {
                        //富文本
                        ARouter.getInstance()
                            .build("/system/WebActivity")
                            .withString("TITLE", "隐私协议")
                            .withString("WEB_RICH_TEXT", articleDetailEntity.content)
                            .navigation()
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })
        }

    }


    private fun creatWallet() {
        // LinkedHashMap keeps insertion order, so RequestSigner.sign sees the fields in the order
        // written here. The sign entry is added only after signing, so it is not part of its own
        // input.
        val map: MutableMap<String, String?> = LinkedHashMap()
        // Falls back to an empty string when no MEMBER_NO has been stored.
        map["memberNo"] = PreferenceUtil.getString(this, "MEMBER_NO", "")
        map["name"] = et_name.text.toString()
        map["password"] = et_password.text.toString()
        map["passwordTip"] = et_password_hint.text.toString()
        map["source"] = "AURORA"
        map["isProvider"] = "false"//是否是服务者
        map["isServer"] = "false"
        map["isConsumer"] = "false"
        var sign = RequestSigner.sign(this, map)
        // The signature from RequestSigner is reduced with MD5Utils.encrypt16 before it is sent.
        sign = MD5Utils.encrypt16(sign)
        map["sign"] = sign
        // CreateWalletCallback closes this dialog on an error, on a null body, or after the wallet
        // has been saved.
        loadingDialog(false)
        // The tag matches the one cancelled in onDestroy, so leaving the screen drops this
        // request.
        OkGo.post<WalletEntity>(ApiUrls2.CREATE_TOKEN_WALLET_URL)
            .params(map)
            .tag(CreatWalletActivity::class.java.simpleName)
            .execute(object : CreateWalletCallback(this) {})
    }

    // Shows a toast and returns true when the input is incomplete or invalid
    private fun checkNull(): Boolean {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears:
        // name, password, confirmation, equality, then the agreement checkbox.
        if (TextUtils.isEmpty(et_name.text.toString())) {
            ToastHelper.showShort("账户名称为空！")
            return true
        }
        if (TextUtils.isEmpty(et_password.text.toString())) {
            ToastHelper.showShort("账户密码为空！")

            return true
        }
        if (TextUtils.isEmpty(et_new_password.text.toString())) {
            ToastHelper.showShort("账户密码为空！")
            return true
        }
        // Compares the exact text, so "abc" and "abc " count as different passwords.
        if (!et_password.text.toString().equals(et_new_password.text.toString())) {
            ToastHelper.showShort("两次输入密码不一致！")
            return true
        }
        // The agreement checkbox has the id tv_upper and must be ticked before a wallet can be
        // created.
        if (!findViewById<CheckBox>(R.id.tv_upper).isChecked) {
            ToastHelper.showShort("请先同意协议！")
            return true
        }
        return false
    }

    /**
     * Declared abstract and created in creatWallet as an empty anonymous subclass. It holds the
     * activity so that later steps can reach its views, its dialog and its disposables.
     */
    abstract class CreateWalletCallback(var activity: CreatWalletActivity) : JsonCallback<WalletEntity>() {
        override fun onSuccess(t: WalletEntity?, msg: String?) {
            if (t != null) {
                val dao = AppDataBase.getInstance().walletDao()
                // A null accountId is looked up as an empty string. The result is delivered on the
                // main thread to SaveWalletSubscriber.
                val observable = dao.queryByAccountId(t.accountId ?: "")
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SaveWalletSubscriber(t, activity.compositeDisposable, this))
            } else {
                // A null entity ends the flow here: the dialog is closed and the server message is
                // shown.
                activity.dismissDialog()
                ToastHelper.showShort(msg)
            }
        }

        override fun onError(errorMsg: String?) {
            activity.dismissDialog()
            ToastHelper.showShort(errorMsg)
        }

        internal class SaveWalletSubscriber(
            private var wallet: WalletEntity,
            disposable: CompositeDisposable,
            private val callback: CreateWalletCallback
        ) : OnNextFlowable<List<WalletEntity>>(disposable) {

            override fun onNext(wallets: List<WalletEntity>?) {
                cancel()
                // When a row with this accountId already exists, its id is copied onto the new
                // entity before it is inserted.
                if (wallets != null && !wallets.isEmpty()) {
                    wallet.id = wallets[0].id
                }
                // The new wallet is marked as not backed up. It stores a hash of the et_password
                // text as read from the activity at this moment.
                wallet.backUp = false
                wallet.passWord = PasswordUtils.hash(callback.activity.findViewById<EditText>(R.id.et_password).text.toString())
                // The insert runs inside Observable.create on IO, and the single value emitted
                // only signals that dao.insert has returned.
                Observable.create<Int> { emitter ->
                    val dao = AppDataBase.getInstance().walletDao()
                    dao.insert(wallet)
                    emitter.onNext(1)
                    emitter.onComplete()
                }.compose(RxSchedulers.ApiSchedulers.io2main()).subscribe(Consumer { integer: Int? ->
                    cancel()
                    // On the main thread, the accountId is then saved under ACCOUNT_ID and a
                    // "Wallet" string event goes to the default EventBus. BackupsActivity is
                    // opened with the accountId, and this screen finishes.
                    callback.activity.dismissDialog()
                    val preferenceUtil = PreferenceUtil
                    preferenceUtil.putString(callback.activity, "ACCOUNT_ID", wallet.accountId)
                    EventBus.getDefault().post("Wallet")
                    val bundle = Bundle()
                    bundle.putString("accountId", wallet.accountId)
                    callback.activity.launchActivity(BackupsActivity::class.java, bundle)
                    callback.activity.finish()

                })
            }
        }
    }
}
