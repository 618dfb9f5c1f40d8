/*
 * Imports a wallet from a pasted keystore, a new password, its confirmation and an optional hint.
 * The form is validated first, then KeystoreImportClickListener posts the request through OkGo,
 * and KeystoreImportCallback handles the reply. On success the callback writes the server's codes
 * to preferences and looks up a local wallet with the same accountId, reusing its id. It then
 * saves the entity with a hashed password to Room, posts a "Wallet" EventBus event and opens
 * WalletMainActivity. The nested listener and callback reach the views, the loading dialog and the
 * disposables through the fragment reference they hold.
 */
package app.wallet.mine

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.api.ApiCreate
import app.api.ApiUrls2
import app.api.BaseConfig
import app.api2.ShopService
import app.base.BaseFragment
import app.base.util.setOnClickWithLock
import app.net.callback.WalletJsonCallback
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import app.util.PasswordUtils
import app.util.PreferenceUtil
import app.util.RequestSigner as StringUtils
import app.util.ToastHelper
import app.wallet.R
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.room.AppDataBase
import com.quatetix.wallet.activity.RetrievePasswordActivity
import com.quatetix.wallet.activity.independent.WalletMainActivity
import com.lzy.okgo.OkGo
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_keystore_import.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class KeystoreImportFragment : BaseFragment() {

    override fun setLayoutId(): Int = R.layout.fragment_keystore_import
    override fun initConfigure(view: View) {

    }

    override fun bindLiveData() {
    }

    override fun requestData() {
    }

    /**
     * Wires the two show-password toggles, the forget-password link, the two article links and the
     * import button.
     */
    override fun injectListener() {
        //显示密码事件监听
        cb_password.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) { // 显示明文
                // HideReturnsTransformationMethod shows the typed characters, and
                // PasswordTransformationMethod masks them again.
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else { // 显示密码
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // 强制将光标置于末尾，以免选定全部内容
            et_password.setSelection(et_password.text.length)
        }
        cb_repass.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) { // 显示明文
                et_repass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else { // 显示密码
                et_repass.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // 强制将光标置于末尾，以免选定全部内容
            et_repass.setSelection(et_repass.text.length)
        }
        //输入框监听
        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // A non-empty password shows the visibility toggle and hides the forget-password link;
            // clearing the field swaps them back.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 0) {
                    cb_password.visibility = View.VISIBLE
                    tv_forget_password.visibility = View.GONE
                } else {
                    cb_password.visibility = View.GONE
                    tv_forget_password.visibility = View.VISIBLE
                }
            }
        })
        //忘记密码
        tv_forget_password.setOnClickWithLock {
            startActivity(Intent(activity, RetrievePasswordActivity::class.java))
        }
        tv_what.setOnClickWithLock {
            // Fetches the article by its three keys before opening the page. The loading dialog is
            // shown on subscribe and closed in doFinally, so it closes after either onData or
            // onFailure.
            ApiCreate.createIicService(ShopService::class.java)
                .getArticleDetail(
                    ArticleDetailReq("wallet", "wallet_treaty", "什么是Keystore")
                )
                .compose(RxSchedulers.transformer())
                .doOnSubscribe { loadingDialog() }.doFinally { dismissLoading() }
                .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(getCompositeDisposable()) {
                    override fun onData(t: ArticleDetailEntity) {
                        // The article's content goes to the WebActivity route as rich text under
                        // the given title, so the page shows server-provided content and not a
                        // URL.
                        ARouter.getInstance().build("/system/WebActivity")
                            .withString("TITLE", "什么是Keystore")
                            .withString("WEB_RICH_TEXT", t.content)
                            .navigation()
                    }

                    // A failed fetch only shows the error message and does not navigate.
                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })

        }
        //隐私协议
        tv_protocol.setOnClickWithLock {
            ApiCreate.createIicService(ShopService::class.java)
                .getArticleDetail(
                    ArticleDetailReq("wallet", "wallet_treaty", "钱包隐私协议")
                )
                .compose(RxSchedulers.transformer())
                .doOnSubscribe { loadingDialog() }.doFinally { dismissLoading() }
                .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(getCompositeDisposable()) {
                    override fun onData(t: ArticleDetailEntity) {
                        ARouter.getInstance().build("/system/WebActivity")
                            .withString("TITLE", "隐私协议")
                            .withString("WEB_RICH_TEXT", t.content)
                            .navigation()
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })
        }

        // The listener keeps a reference to this fragment because its nested callback needs the
        // password field, the loading dialog and the disposables after the request returns.
        bt_inport.setOnClickListener(KeystoreImportClickListener(this))
    }

    /**
     * Checks run in a fixed order (agreement, keystore, password present, password format,
     * password confirmation), and
     * only the first failure is reported. A true result means "stop"; false means every check
     * passed.
     */
    private fun checkNull(): Boolean {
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
        // The format rule lives in PasswordUtils.isValidPassword; this check runs only once the
        // field is known to be non-empty.
        if (!PasswordUtils.isValidPassword(et_password.text.toString())) {
            ToastHelper.showShort("密码格式不对！")
            return true
        }
        // This is a plain string comparison, so a password "abc123" with an empty confirmation
        // fails here with the mismatch toast.
        if (et_password.text.toString() != et_repass.text.toString()) {
            ToastHelper.showShort("两次密码不一致！")
            return true
        }
        return false
    }


    /**
     * Cancels any in-flight OkGo request carrying this class's simple name, which is the tag the
     * import request sets when it is sent.
     */
    override fun onDestroy() {
        super.onDestroy()
        OkGo.getInstance().cancelTag(KeystoreImportFragment::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /*
    * 创建钱包点击事件
    * */
    class KeystoreImportClickListener internal constructor(private val fragment: KeystoreImportFragment) :
        View.OnClickListener {

        /**
         * Nothing is sent unless checkNull returns false; a null context also skips the request,
         * and no loading dialog is shown then.
         */
        override fun onClick(v: View) {
            if (fragment.checkNull()) return


            val context = fragment.context
            if (context != null) {

                // The request body is this flat map turned into JSON by JSONObject. Every value is
                // a String, so the numeric-looking fields are sent as strings.
                val reqMap = HashMap<String, String>()
                // The keystore text goes through StringUtils.strToHex and is sent as keyStoreHex,
                // not as the raw pasted text.
                val keystore = StringUtils.strToHex(fragment.et_keystore.text.toString())
                reqMap["type"] = "keystore" //创建钱包的方式
                // Missing preference values fall back to "", so memberNo, version and
                // systemVersion are always present in the body, possibly empty.
                reqMap["memberNo"] = PreferenceUtil.getString(context, "MEMBER_NO", "")
                reqMap["keyStoreHex"] = keystore
                reqMap["password"] = fragment.et_password.text.toString()
                reqMap["passwordTip"] = fragment.et_tip.text.toString()
                reqMap["systemSource"] = "5"
                reqMap["version"] = PreferenceUtil.getString(context, "VERSION_CODE", "")
                reqMap["deviceType"] = "1"
                reqMap["model"] = android.os.Build.MODEL // 手机型号
                reqMap["brand"] = android.os.Build.BRAND // 手机品牌
                reqMap["systemVersion"] = PreferenceUtil.getString(context, "VERSION_NAME", "")

                // The dialog opened here is closed by the callback on its error paths and after
                // navigation.
                fragment.loadingDialog(false)
                OkGo.post<WalletEntity>(ApiUrls2.IMPORT_WALLET_URL)
                    .upJson(JSONObject(reqMap))
                    .tag(fragment.javaClass.simpleName)
                    .execute(KeystoreImportCallback(context, this))
            }
        }

        /**
         * Receives the import reply and, on success, runs the local lookup, the save and the
         * navigation in sequence.
         */
        class KeystoreImportCallback(
            internal val context: Context,
            clickListener: KeystoreImportClickListener
        ) :
            WalletJsonCallback<WalletEntity>() {
            /**
             * Gives the callback access to the listener's fragment, and through it to the views,
             * the dialog and the composite disposable.
             */
            internal val clickListener: KeystoreImportClickListener

            init {
                this.clickListener = clickListener
            }

            /**
             * The three preference writes happen before the null check, so a null data still
             * writes null values for those keys.
             */
            override fun onSuccess(data: WalletEntity?, msg: String?) {

                PreferenceUtil.putString(context, "WALLET_TOKEN", data?.serverCode)//服务器的token
                PreferenceUtil.putString(context, "WALLET_LOGIN_CODE", data?.loginCode)
                PreferenceUtil.putString(context, "ACCOUNT_ID", data?.accountId)//账户标识
                // BaseConfig.setEmail receives the serverCode, or "" when data or serverCode is
                // null.
                BaseConfig.setEmail(data?.serverCode ?: "")

                // Setting backUp to true means the stored wallet is marked as backed up straight
                // after import.
                if (data != null) {
                    data.backUp = true
                    // 查询本地同账户的钱包，沿用其id
                    AppDataBase.getInstance().walletDao
                        .queryByAccountId(data.accountId ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { clickListener.fragment.dismissLoading(); ToastHelper.showShort(it.message) }
                        .subscribe(object : LoggingObserver<List<WalletEntity>>(clickListener.fragment.getCompositeDisposable()) {
                            // A lookup error is handled by the doOnError above, which closes the
                            // dialog and shows the message.
                            override fun onNext(walletEntities: List<WalletEntity>?) {
                                dispose()
                                // An empty or null list leaves data.id unchanged. Only the first
                                // match is used when several local wallets share the accountId.
                                if (walletEntities != null && walletEntities.isNotEmpty()) {
                                    // A local wallet with the same accountId lends its id, so
                                    // saveWallet replaces that existing record. When none
                                    // exists, the id the server returned is kept.
                                    data.id = walletEntities[0].id
                                }
                                // Only PasswordUtils.hash of the password is kept in the entity.
                                // It is read again from the field at this point, not taken from
                                // the request map.
                                data.passWord = PasswordUtils.hash(clickListener.fragment.et_password.text.toString())
                                // This emits 0 only after saveWallet returns, so the navigation
                                // below always follows the database write.
                                Observable.create(ObservableOnSubscribe<Int> { e ->
                                    AppDataBase.getInstance().walletDao.saveWallet(data)
                                    e.onNext(0)
                                    e.onComplete()
                                }).compose(RxSchedulers.transformer())
                                    .doOnError { clickListener.fragment.dismissLoading(); ToastHelper.showShort(it.message) }
                                    .subscribe(object : SilentErrorObserver<Int>(clickListener.fragment.getCompositeDisposable()) {
                                        // Runs once the save has emitted: it closes the dialog,
                                        // posts the "Wallet" string event, opens
                                        // WalletMainActivity and finishes the host activity if one
                                        // is still attached.
                                        override fun onNext(t: Int) {
                                            clickListener.fragment.dismissLoading()
                                            EventBus.getDefault().post("Wallet")
                                            val intent = Intent(clickListener.fragment.activity, WalletMainActivity::class.java)
                                            clickListener.fragment.startActivity(intent)
                                            clickListener.fragment.activity?.finish()
                                        }
                                    })
                            }
                        })

                } else {
                    // A success callback with no data is handled like a failure, closing the
                    // dialog and showing the server message.
                    clickListener.fragment.dismissLoading()
                    ToastHelper.showShort(msg)
                }
            }

            /**
             * A request-level error closes the dialog and shows the message; no preferences or
             * database rows are written on this path.
             */
            override fun onError(msg: String?) {
                clickListener.fragment.dismissLoading()
                ToastHelper.showShort(msg)
            }

        }
    }
}
