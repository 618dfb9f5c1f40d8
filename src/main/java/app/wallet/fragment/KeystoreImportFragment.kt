/*
 * Imports a wallet from keystore text pasted into a form, then stores it locally and opens the
 * wallet screen. The import button runs checkNull, hex-encodes the keystore and signs the request
 * map, then posts it with OkGo. On a returned wallet it looks up the Room wallet with the same
 * account id, copies that row's id, saves the wallet with a hashed password, posts a "Wallet"
 * EventBus message and replaces this screen with WalletMainActivity. Two links load an article
 * over Retrofit/Rx and show its rich text in a routed web page. Both request chains share the
 * fragment's composite disposable and loading dialog.
 */
package app.wallet.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import app.api.ApiCreate
import app.api.ApiUrls2
import app.api2.ShopService
import app.base.util.setOnSafeClickListener
import app.net.callback.ResponseCallback
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import app.util.MD5Utils
import app.util.PasswordUtils
import app.util.PreferenceUtil
import app.util.RequestSigner as StringUtils
import app.util.ToastHelper

import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.room.AppDataBase
import app.base.BaseFragment
import com.quatetix.wallet.R
import com.quatetix.wallet.activity.RetrievePasswordActivity
import com.quatetix.wallet.activity.WalletMainActivity
import com.lzy.okgo.OkGo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_keystore_import.*

import org.greenrobot.eventbus.EventBus

class KeystoreImportFragment : BaseFragment() {


    override fun initConfigure(view: View) {
    }

    override fun requestData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_keystore_import
    }

    override fun bindLiveData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending OkGo requests tagged with this class's simple name, which is the tag the
        // import post uses, so its callback does not run after the fragment is gone.
        OkGo.getInstance().cancelTag(KeystoreImportFragment::class.java.simpleName)
    }

    /**
     * 事件监听
     */
    override fun injectListener() {
        // Checked shows the password as plain text and unchecked masks it.
        cb_password.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the text.
            et_password.setSelection(et_password.text.length)
        }
        // Same visibility toggle for the confirmation field, which has no text watcher, so this
        // checkbox is always shown.
        cb_repass.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                et_repass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                et_repass.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            et_repass.setSelection(et_repass.text.length)
        }
        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // An empty password field hides the eye toggle and shows the forgot-password link, and
            // any text reverses this.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    cb_password.visibility = View.VISIBLE
                    tv_forget_password.visibility = View.GONE
                } else {
                    cb_password.visibility = View.GONE
                    tv_forget_password.visibility = View.VISIBLE
                }
            }
        })
        tv_forget_password.setOnSafeClickListener {
            startActivity(Intent(activity, RetrievePasswordActivity::class.java))
        }
        // doOnSubscribe and doFinally pair the loading dialog with the request, so it closes on
        // success, failure or disposal.
        tv_what.setOnSafeClickListener {
            ApiCreate.create(ShopService::class.java)
                .getArticleDetail(ArticleDetailReq("wallet", "wallet_treaty", "什么是Keystore"))
                .compose(RxSchedulers.transformer())
                .doOnSubscribe { loadingDialog() }
                .doFinally { dismissLoading() }
                .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(getCompositeDisposable()) {
                    override fun onData (data: ArticleDetailEntity) {
                        // The article body is passed as rich text, not a URL, to the routed web
                        // page.
                        ARouter.getInstance().build("/system/WebActivity")
                            .withString("TITLE", "什么是Keystore")
                            .withString("WEB_RICH_TEXT", data.content)
                            .navigation()
                    }
                    override fun onFailure (t: ApiException) {
                        ToastHelper.showShort(t.message)
                    }
                })
        }
        // Same flow as the keystore help link, with a different article key and page title.
        tv_protocol.setOnSafeClickListener {
            ApiCreate.create(ShopService::class.java)
                .getArticleDetail(ArticleDetailReq("wallet", "wallet_treaty", "钱包隐私协议"))
                .compose(RxSchedulers.transformer())
                .doOnSubscribe { loadingDialog() }
                .doFinally { dismissLoading() }
                .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(getCompositeDisposable()) {
                    override fun onData (data: ArticleDetailEntity) {
                        ARouter.getInstance().build("/system/WebActivity")
                            .withString("TITLE", "隐私协议")
                            .withString("WEB_RICH_TEXT", data.content)
                            .navigation()
                    }
                    override fun onFailure (t: ApiException) {
                        ToastHelper.showShort(t.message)
                    }
                })
        }
        // Unlike the article links this uses a plain click listener, so repeated taps can send
        // repeated imports.
        bt_inport.setOnClickListener(View.OnClickListener {

            // checkNull has already shown a toast when it returns true.
            if (checkNull())
                return@OnClickListener
            // When the fragment is detached, context is null and the click does nothing.
            context?.let { context ->
                val map = HashMap<String, String>()
                // The keystore JSON is sent as hex, not raw text.
                val keyStoreHex = StringUtils.strToHex(et_keystore.text.toString())
                // With no stored member number, an empty string is sent.
                map["memberNo"] = PreferenceUtil.get(context, "MEMBER_NO", "")
                map["type"] = "keystore"
                map["keyStoreHex"] = keyStoreHex
                map["addressType"] = "1"
                map["password"] = et_password.text.toString()
                map["passwordTip"] = et_tip.text.toString()
                // The signature is computed before "sign" is added, so it covers only the six
                // fields above.
                val sign = MD5Utils.encrypt16(StringUtils.sign(context, map))
                map["sign"] = sign
                // From here every path closes the dialog, either in handleFailure, the null-wallet
                // branch, an error handler or the final onNext.
                loadingDialog(false)
                OkGo.post<Any>(ApiUrls2.IMPORT_TOKEN_WALLET_URL)
                        .params(map)
                        .tag(javaClass.simpleName)
                        .execute(object : ResponseCallback<WalletEntity>() {
                            // A null wallet means the server gave no data, and its message is
                            // shown instead.
                            override fun handleResult (wallet: WalletEntity?, message: String?) {
                                wallet?.let { wallet ->
                                    wallet.backUp = true
                                    // backUp is forced true, since the user already holds the
                                    // keystore. A null accountId queries with an empty string.
                                    AppDataBase.getInstance().walletDao.queryByAccountId(wallet.accountId ?: "")
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnError { dismissLoading(); ToastHelper.showShort(it.message) }
                                        .subscribe(object : LoggingObserver<List<WalletEntity>?>(getCompositeDisposable()) {
                                            override fun onNext (walletDtoList: List<WalletEntity>?) {
                                                // Disposing after the first emission takes one
                                                // snapshot of the query rather than following later
                                                // table changes.
                                                dispose()
                                                if (!walletDtoList.isNullOrEmpty()) {
                                                    // When the account was stored before, the first
                                                    // matching row's id is reused so the save refers to
                                                    // that record. Otherwise the id stays as the server
                                                    // sent it.
                                                    wallet.id = walletDtoList[0].id
                                                }
                                                // Only a hash of the entered password is kept
                                                // locally, read from the field at save time.
                                                wallet.passWord = PasswordUtils.hash(et_password.text.toString())
                                                // Wraps the blocking DAO save in an Observable, so
                                                // it runs through the shared scheduler transformer.
                                                // The 0 is only a completion signal.
                                                Observable.create<Int> {
                                                    AppDataBase.getInstance().walletDao.save(wallet)
                                                    it.onNext(0)
                                                    it.onComplete() }
                                                    .compose(RxSchedulers.transformer())
                                                    .doOnError { dismissLoading(); ToastHelper.showShort(it.message) }
                                                    .subscribe(object : SilentErrorObserver<Int>(getCompositeDisposable()) {
                                                        override fun onNext (value: Int) {
                                                            dismissLoading()
                                                            // Listeners registered for the "Wallet" string event
                                                            // can refresh wallet data.
                                                            EventBus.getDefault().post("Wallet")
                                                            startActivity(Intent(activity, WalletMainActivity::class.java))
                                                            // Closing the host activity means Back from the
                                                            // wallet screen does not return to the import form.
                                                            activity?.finish()
                                                        }
                                                    })
                                            }
                                        })
                                } ?: run {
                                    dismissLoading()
                                    ToastHelper.showShort(message)
                                }
                            }

                            // Network or server errors close the dialog and show the message.
                            override fun handleFailure (message: String?) {
                                dismissLoading()
                                ToastHelper.showShort(message)
                            }
                        })
            }
        })
    }

    /**
     * Returns true when the form is invalid, after showing one toast for the first failing check.
     * The order of the checks decides which message appears.
     */
    private fun checkNull (): Boolean {
        // Agreeing to the protocol is checked before any field content.
        if (!tv_upper.isChecked) {
            ToastHelper.showShort("请先同意协议内容！")
            return true
        }
        if (TextUtils.isEmpty(et_keystore.text)) {
            ToastHelper.showShort("Keystore为空！")
            return true
        }
        if (TextUtils.isEmpty(et_password.text)) {
            ToastHelper.showShort("密码不能为空！")
            return true
        }
        // The format rule lives in PasswordUtils. An empty password is caught earlier, so this
        // check only sees non-empty text.
        if (!PasswordUtils.isValidFormat(et_password.text.toString())) {
            ToastHelper.showShort("密码格式不对！")
            return true
        }
        // Compares the exact strings, so a trailing space counts as a mismatch.
        if (et_password.text.toString() != et_repass.text.toString()) {
            ToastHelper.showShort("两次密码不一致！")
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
