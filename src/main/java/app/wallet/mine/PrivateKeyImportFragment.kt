/*
 * Imports a wallet from a pasted private key and a newly chosen password. injectListener wires up
 * the password show/hide toggles, the forgotten-password link, two article links and the import
 * button. On a click, ImportClickListener runs the checkNull validation and posts the form as JSON
 * through OkGo, tagged with the class's simple name. WalletSaveCallback stores the returned codes
 * in preferences and looks up any local wallet with the same account id to reuse its id. It then
 * saves the entity, with a hashed password, through the Room DAO off the main thread, posts a
 * "Wallet" event and opens WalletMainActivity.
 */
package app.wallet.mine

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.api.ApiCreate
import app.api.ApiUrls2
import app.api.BaseConfig
import app.net.callback.WalletJsonCallback
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import app.base.util.setLockedClick
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import com.quatetix.common.room.AppDataBase
import app.api2.ShopService
import app.base.BaseFragment
import app.util.PasswordUtils
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.quatetix.wallet.R
import com.quatetix.wallet.activity.RetrievePasswordActivity
import com.quatetix.wallet.activity.independent.WalletMainActivity
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import kotlinx.android.synthetic.main.fragment_private_key_import.*
import org.json.JSONObject
import com.alibaba.android.arouter.launcher.ARouter
import com.lzy.okgo.OkGo
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus

class PrivateKeyImportFragment : BaseFragment() {
    override fun setLayoutId(): Int = R.layout.fragment_private_key_import
    override fun initConfigure(view: View) {
    }

    override fun injectListener() {
        // Switching transformationMethod moves the cursor, so the selection is reset to the end of
        // the text afterwards.
        cb_password.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                //显示密码
                et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //隐藏密码
                et_password.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            et_password.setSelection(et_password.text.length)
        }

        // This is the same toggle for the confirmation field, kept separate so each field is shown
        // or hidden on its own.
        cb_repass.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                //显示密码
                et_repass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                //隐藏密码
                et_repass.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            et_repass.setSelection(et_repass.text.length)
        }
        // Only the first password field drives visibility: the confirmation field has no watcher,
        // so cb_repass keeps its layout visibility.
        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // A non-empty password shows its eye toggle and hides the forgotten-password link.
                // Clearing the field swaps them back.
                if (editable.toString().isNotEmpty()) {
                    cb_password.visibility = View.VISIBLE
                    tv_forget_password.visibility = View.GONE
                } else {
                    cb_password.visibility = View.GONE
                    tv_forget_password.visibility = View.VISIBLE
                }
            }

        })
        tv_forget_password.setLockedClick {
            startActivity(Intent(activity, RetrievePasswordActivity::class.java))
        }
        tv_what.setLockedClick {
            // The article is looked up by three keys. The loading indicator shows on subscribe and
            // is dismissed in doFinally, so it closes after both success and failure.
            ApiCreate.createIicService(ShopService::class.java).getArticleDetail(ArticleDetailReq("wallet", "wallet_treaty", "什么是私钥"))
                .compose(RxSchedulers.applySchedulers()).doOnSubscribe { showLoading() }
                .doFinally { dismissLoading() }
                .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(getCompositeDisposable()) {
                    override fun onData(data: ArticleDetailEntity) {
                        // The fetched rich text is passed to the web route, which gets a shorter
                        // title than the lookup key.
                        ARouter.getInstance().build("/system/WebActivity").withString("TITLE", "什么是私钥")
                            .withString("WEB_RICH_TEXT", data.content).navigation()
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })
        }
        tv_protocol.setLockedClick {
            ApiCreate.createIicService(ShopService::class.java).getArticleDetail(ArticleDetailReq("wallet", "wallet_treaty", "钱包隐私协议"))
                .compose(RxSchedulers.applySchedulers()).doOnSubscribe { showLoading() }
                .doFinally { dismissLoading() }
                .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(getCompositeDisposable()) {
                    override fun onData(data: ArticleDetailEntity) {
                        ARouter.getInstance().build("/system/WebActivity").withString("TITLE", "隐私协议")
                            .withString("WEB_RICH_TEXT", data.content).navigation()
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })
        }
        // A nested listener object receives the fragment explicitly, because ImportClickListener
        // is not an inner class.
        bt_inport.setOnClickListener(ImportClickListener(this))
    }

    /**
     * Returns true when the input is NOT acceptable. The checks run in order and stop at the first
     * failure, so only one toast appears. For example, with the agreement unchecked and the key
     * empty, the user sees only the agreement message.
     */
    private fun checkNull(): Boolean {
        when {
            !tv_upper.isChecked -> {
                ToastHelper.showShort("请先同意协议内容！")
                return true
            }
            TextUtils.isEmpty(et_private_key.text) -> {
                ToastHelper.showShort("私钥为空！")
                return true
            }

            TextUtils.isEmpty(et_password.text) -> {
                ToastHelper.showShort("密码不能为空！")
                return true
            }
            // The format is checked before the match, so a badly formatted password never reaches
            // the confirmation comparison.
            !PasswordUtils.isValidPassword(et_password.text.toString()) -> {
                ToastHelper.showShort("密码格式不对！")
                return true
            }
            // This is an exact string comparison: a trailing space in one field counts as a
            // mismatch.
            et_password.text.toString() != et_repass.text.toString() -> {
                ToastHelper.showShort("两次输入的密码不一致！")
                return true
            }
        }
        return false
    }

    override fun bindLiveData() {
    }

    override fun requestData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tag must equal the one set on the import request (fragment.javaClass.simpleName) for
        // a pending import to be cancelled when the fragment is destroyed.
        OkGo.getInstance().cancelTag(PrivateKeyImportFragment::class.java.simpleName as Any)
    }

    class ImportClickListener internal constructor(private val fragment: PrivateKeyImportFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Validation failures return before any loading indicator or request is started.
            if (fragment.checkNull()) return
            val context = fragment.context

            // If the fragment is detached, context is null and the click does nothing.
            context?.run {
                //请求接口导入钱包
                val params = HashMap<String, String>()
                params["type"] = "privateKey"
                // Preference reads default to an empty string, so a missing member number or
                // version is sent as "" rather than omitted.
                params["memberNo"] = PreferenceUtil.getString(this, "MEMBER_NO", "")
                params["privateKey"] = fragment.et_private_key.text.toString()
                params["password"] = fragment.et_password.text.toString()
                params["passwordTip"] = fragment.et_tip.text.toString()
                params["systemSource"] = "5"//上报系统来源
                params["version"] = PreferenceUtil.getString(this, "VERSION_CODE", "")
                params["deviceType"] = "1"
                params["model"] = Build.MODEL
                params["brand"] = Build.BRAND
                params["systemVersion"] = PreferenceUtil.getString(this, "VERSION_NAME", "")

                // The loading shown here is dismissed by the callback on the error paths and after
                // the local save.
                fragment.showLoading(false)
                OkGo.post<String>(ApiUrls2.IMPORT_WALLET_URL)
                    .upJson(JSONObject(params))
                    .tag(fragment.javaClass.simpleName)
                    .execute(WalletSaveCallback(this, this@ImportClickListener))
            }
        }


        /**
         * The callback reaches the fragment through the listener, so every UI step goes through
         * listener.fragment.
         */
        class WalletSaveCallback internal constructor(private val context: Context, private val listener: ImportClickListener) : WalletJsonCallback<WalletEntity>() {


            /**
             * Preferences are written before the null check, so they are written even when
             * walletEntity is null. BaseConfig.email falls back to "" in that case.
             */
            override fun onSuccess(walletEntity: WalletEntity?, message: String?) {
                //存入轻钱包口令信息
                PreferenceUtil.putString(context, "WALLET_TOKEN", walletEntity?.serverCode)
                PreferenceUtil.putString(context, "WALLET_LOGIN_CODE", walletEntity?.loginCode)
                PreferenceUtil.putString(context, "ACCOUNT_ID", walletEntity?.accountId)
                BaseConfig.email = walletEntity?.serverCode ?: ""
                if (walletEntity != null) {
                    // The imported wallet is marked as backed up before it is stored.
                    walletEntity.backUp = true

                    // The lookup by account id runs on the io scheduler, and its result is handled
                    // on the main thread. A lookup error dismisses loading and shows its message.
                    AppDataBase.getInstance()
                        .walletDao()
                        .queryByAccountId(walletEntity.accountId ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { listener.fragment.dismissLoading(); ToastHelper.showShort(it.message) }
                        .subscribe(
                            object : LoggingObserver<List<WalletEntity>>(listener.fragment.getCompositeDisposable()) {
                                override fun onNext(wallet: List<WalletEntity>?) {
                                    // Stops listening after the first list, so the save below runs
                                    // once even if the query emits again.
                                    dispose()
                                    if (!wallet.isNullOrEmpty()) {
                                        // Gives the entity the id of the first stored wallet with
                                        // the same account id, so the save targets that row. If
                                        // there is no match, the id is left as returned.
                                        walletEntity.id = wallet[0].id
                                    }
                                    // The password is read from the field at this point and only
                                    // its hash is stored on the entity.
                                    walletEntity.passWord = PasswordUtils.hash(listener.fragment.et_password.text.toString())
                                    //保存
                                    Observable.create(ObservableOnSubscribe<Int> {
                                        AppDataBase.getInstance()
                                            .walletDao()
                                            .saveWallet(walletEntity)
                                        it.onNext(0)
                                        it.onComplete()
                                    }).compose(RxSchedulers.applySchedulers())
                                        .doOnError { listener.fragment.dismissLoading(); ToastHelper.showShort(it.message) }
                                        .subscribe(object : SilentErrorObserver<Int>(listener.fragment.getCompositeDisposable()) {
                                            override fun onNext(value: Int) {
                                                listener.fragment.dismissLoading()
                                                // The event is posted before navigation, so any
                                                // listeners for "Wallet" hear about the new wallet
                                                // first.
                                                EventBus.getDefault().post("Wallet")
                                                val intent = Intent(listener.fragment.activity, WalletMainActivity::class.java)
                                                listener.fragment.startActivity(intent)
                                                // Finishing the host activity keeps Back from
                                                // returning to the import form.
                                                listener.fragment.activity?.finish()
                                            }
                                        })
                                }
                            }
                        )
                } else {
                    // A null entity on success ends the flow: loading is dismissed and the server
                    // message is shown.
                    listener.fragment.dismissLoading()
                    ToastHelper.showShort(message)
                }
            }

            /**
             * A failed request dismisses loading and shows the error text.
             */
            override fun onError(msg: String?) {
                listener.fragment.dismissLoading()
                ToastHelper.showShort(msg)
            }

        }
    }
}
