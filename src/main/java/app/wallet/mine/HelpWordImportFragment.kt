/*
 * Imports a wallet from a typed mnemonic phrase and a new password. injectListener wires the
 * password visibility toggles, the forgot-password link, two article links and the import button.
 * The import button validates the form through hasInvalidInput, then posts a JSON body through
 * OkGo, tagged with this class's simple name. On a result, the callback saves the returned codes
 * to preferences, reuses the id of any local wallet with the same account id, and inserts the
 * wallet through Room. It then posts an EventBus event and opens WalletMainActivity. onDestroy
 * cancels requests carrying the same tag.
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
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.api.ApiCreate
import app.api.ApiUrls2
import app.api.BaseConfig
import app.api2.ShopService
import app.base.BaseFragment
import app.base.util.setThrottleClick
import app.net.callback.WalletCallback
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.RxSchedulers
import app.net.observer.ResponseDataObserver
import app.net.observer.SilentErrorObserver
import app.util.PasswordUtils
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.wallet.WalletResources.IdRes
import app.wallet.WalletResources.LayoutRes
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
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class HelpWordImportFragment : BaseFragment() {
    override fun setLayoutId(): Int {
        return LayoutRes.fragment_help_word_import
    }

    /**
     * Every lookup here goes through requireView(), which throws while the fragment has no view,
     * so these listeners only work while the view exists.
     */
    override fun injectListener() {
        // Checked shows the password as plain text and unchecked masks it again.
        requireView().findViewById<CheckBox>(IdRes.cb_password).setOnCheckedChangeListener { _, b ->
            if (b) {
                requireView().findViewById<EditText>(IdRes.et_password)
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                requireView().findViewById<EditText>(IdRes.et_password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            // Puts the cursor after the last character, so an 8-character password ends with the
            // selection at 8 and typing continues at the end after the swap.
            requireView().findViewById<EditText>(IdRes.et_password)
                .setSelection(requireView().findViewById<EditText>(IdRes.et_password).text.length)
        }
        // Same show/hide toggle for the confirmation field, driven by its own checkbox.
        requireView().findViewById<CheckBox>(IdRes.cb_repass).setOnCheckedChangeListener { _, b ->
            if (b) {
                requireView().findViewById<EditText>(IdRes.et_repass)
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                requireView().findViewById<EditText>(IdRes.et_repass).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
            requireView().findViewById<EditText>(IdRes.et_repass)
                .setSelection(requireView().findViewById<EditText>(IdRes.et_repass).text.length)
        }
        requireView().findViewById<EditText>(IdRes.et_password)
            .addTextChangedListener(object : TextWatcher {
                // The eye checkbox shows only while the password field has text, and the
                // forgot-password link only while it is empty, so this watcher never leaves both
                // visible.
                override fun afterTextChanged(s: Editable) {
                    if (s.toString().isNotEmpty()) {
                        requireView().findViewById<CheckBox>(IdRes.cb_password).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(IdRes.tv_forget_password).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<CheckBox>(IdRes.cb_password).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(IdRes.tv_forget_password).visibility =
                            View.VISIBLE
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
        requireView().findViewById<TextView>(IdRes.tv_forget_password)
            .setThrottleClick {
                // Opens the password recovery screen; the throttled click helper is used instead
                // of a plain listener.
                startActivity(Intent(activity, RetrievePasswordActivity::class.java))
            }
        requireView().findViewById<TextView>(IdRes.tv_what).setThrottleClick {
            // Fetches the article named by the three request fields, shows loading on subscribe
            // and hides it in doFinally whether the call succeeds or fails. The observer is tied
            // to the fragment's composite disposable.
            ApiCreate.createIicService(ShopService::class.java)
                .getArticleDetail(
                    ArticleDetailReq(
                        "wallet",
                        "wallet_treaty",
                        "什么是助记词"
                    )
                )
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .doOnSubscribe {
                    showLoading()
                }.doFinally {
                    dismissLoading()
                }.subscribe(object : ResponseDataObserver<ArticleDetailEntity>(getCompositeDisposable()) {
                    override fun onData(data: ArticleDetailEntity) {
                        // Opens the web page route with the article's content passed as rich text
                        // under WEB_RICH_TEXT, not as a URL.
                        ARouter.getInstance().build("/system/WebActivity").withString("TITLE", "什么是助记词").withString("WEB_RICH_TEXT", data.content).navigation()
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })
        }
        requireView().findViewById<TextView>(IdRes.tv_protocol).setThrottleClick {
            // Same fetch-and-open flow as the link above, with a different article name and page
            // title.
            ApiCreate.createIicService(ShopService::class.java)
                .getArticleDetail(
                    ArticleDetailReq(
                        "wallet",
                        "wallet_treaty",
                        "钱包隐私协议"
                    )
                )
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .doOnSubscribe {
                    showLoading()
                }.doFinally {
                    dismissLoading()
                }.subscribe(object : ResponseDataObserver<ArticleDetailEntity>(getCompositeDisposable()) {
                    override fun onData(data: ArticleDetailEntity) {
                        ARouter.getInstance().build("/system/WebActivity").withString("TITLE", "隐私协议").withString("WEB_RICH_TEXT", data.content).navigation()
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })
        }
        // The listener keeps a reference to this fragment, which its callback later uses for
        // views, the loading dialog and navigation.
        requireView().findViewById<Button>(IdRes.bt_inport).setOnClickListener(SubmitClickListener(this))
    }

    /**
     * fragment is the only link back to the screen; the nested callback reaches the view and
     * activity through it.
     */
    class SubmitClickListener(var fragment: HelpWordImportFragment) : View.OnClickListener {
        //点击提交
        override fun onClick(v: View?) {
            // hasInvalidInput shows its own toast, so a failed check just returns without a
            // request.
            if (fragment.hasInvalidInput()) {
                return
            }
            val context = fragment.context
            // With no context, for example after the fragment is detached, the click does nothing
            // and no loading is shown.
            if (context != null) {
                val params = HashMap<String, String>()
                params["type"] = "mnemonic"
                params["memberNo"] = PreferenceUtil.getString(context, "MEMBER_NO", "")
                params["mnemonic"] =
                    fragment.requireView().findViewById<EditText>(IdRes.et_key_word).text.toString()
                        .replace("\u00A0", " ")
                params["password"] =
                    fragment.requireView().findViewById<EditText>(IdRes.et_password).text.toString()
                params["passwordTip"] =
                    fragment.requireView().findViewById<EditText>(IdRes.et_tip).text.toString()
                params["systemSource"] = "5"
                // Missing preference values are sent as empty strings because each read defaults
                // to "".
                params["version"] = PreferenceUtil.getString(context, "VERSION_CODE", "")
                params["deviceType"] = "1"
                params["model"] = Build.MODEL
                params["brand"] = Build.BRAND
                params["systemVersion"] = PreferenceUtil.getString(context, "VERSION_NAME", "")
                // Loading is shown here, and the callback branches below are what dismiss it.
                fragment.showLoading(false)
                // The tag is the fragment's simple class name, the same tag onDestroy cancels.
                OkGo.post<WalletEntity>(ApiUrls2.IMPORT_WALLET_URL)
                    .upJson(JSONObject(params as Map<String, String>))
                    .tag(fragment.javaClass.simpleName)
                    .execute(WalletSubmitCallback(context, this))
            }
        }

        /**
         * 导入钱包接口回调
         */
        private class WalletSubmitCallback(private val context: Context, private val clickListener: SubmitClickListener) : WalletCallback<WalletEntity>() {
            override fun handleResult(data: WalletEntity?, msg: String?) {
                // These writes happen before the null check, so a null data passes null values to
                // putString.
                PreferenceUtil.putString(context, "WALLET_TOKEN", data?.serverCode)
                PreferenceUtil.putString(context, "WALLET_LOGIN_CODE", data?.loginCode)
                PreferenceUtil.putString(context, "ACCOUNT_ID", data?.accountId)
                // Falls back to an empty string when data or serverCode is null.
                val email = data?.serverCode ?: ""
                BaseConfig.setEmail(email)
                if (data != null) {
                    data.backUp = true
                    // Looks up stored wallets with the same account id, using an empty string when
                    // accountId is null; errors hide loading and toast the message.
                    AppDataBase.getInstance().walletDao.queryByAccountId(data.accountId ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { clickListener.fragment.dismissLoading(); ToastHelper.showShort(it.message) }
                        .subscribe(object : LoggingObserver<List<WalletEntity>>(
                            clickListener.fragment.getCompositeDisposable()) {
                            override fun onNext(t: List<WalletEntity>?) {
                                // Disposing at once means only the first emitted list is handled.
                                dispose()
                                if (t != null) {
                                    // Copies the id of the first matching row, so a stored wallet
                                    // with id 7 gives data.id 7; with no match, the id stays as
                                    // the server returned it.
                                    if (t.isNotEmpty()) {
                                        data.id = t[0].id
                                    }
                                }
                                // The password and phrase are read again from the fields at this
                                // point, so the fragment's view must still exist when the query
                                // returns.
                                data.passWord = PasswordUtils.hash(
                                    clickListener.fragment.requireView().findViewById<EditText>(IdRes.et_password).text.toString())
                                data.mnemonic =
                                    clickListener.fragment.requireView().findViewById<EditText>(IdRes.et_key_word).text.toString()
                                        .replace("\u00A0", " ")
                                // Wraps the insert in an Observable so it runs on the schedulers
                                // from the ApiSchedulers transformer; the emitted 0 only signals
                                // completion.
                                Observable.create(
                                    ObservableOnSubscribe<Int> { emitter ->
                                        (AppDataBase.getInstance().walletDao.insert(data))
                                        emitter.onNext(0)
                                        emitter.onComplete()
                                    }).compose(RxSchedulers.ApiSchedulers.transformer())
                                    .doOnError { clickListener.fragment.dismissLoading(); ToastHelper.showShort(it.message) }
                                    .subscribe(object : SilentErrorObserver<Int>(
                                        clickListener.fragment.getCompositeDisposable()) {
                                        // Runs after a successful insert: hides loading, posts the
                                        // "Wallet" string on the default EventBus, opens the main
                                        // wallet screen and finishes the host activity.
                                        override fun onNext(t: Int) {
                                            clickListener.fragment.dismissLoading()
                                            EventBus.getDefault()
                                                .post("Wallet")
                                            val intent =
                                                Intent(clickListener.fragment.activity, WalletMainActivity::class.java)
                                            clickListener.fragment.startActivity(intent)
                                            clickListener.fragment.activity?.finish()
                                        }
                                    })
                            }
                        })
                } else {
                    // A response without data ends the flow with the server message as a toast.
                    clickListener.fragment.dismissLoading()
                    ToastHelper.showShort(msg)
                }
            }

            override fun handleFailure(msg: String?) {
                // Request failure hides loading and shows the failure message.
                clickListener.fragment.dismissLoading()
                ToastHelper.showShort(msg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any import still in flight, since SubmitClickListener tags its request with this
        // same simple class name.
        OkGo.getInstance().cancelTag(this.javaClass.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These BaseFragment hooks need no work here, because all setup happens in injectListener.
     */
    override fun requestData() {}

    override fun bindLiveData() {}

    override fun initConfigure(view: View) {}

    //判断输入信息合法性
    private fun hasInvalidInput(): Boolean {
        // Checks run in order and stop at the first failure, showing one toast, so an unchecked
        // agreement with an empty phrase only reports the agreement.
        if (!requireView().findViewById<CheckBox>(IdRes.tv_upper).isChecked) {
            ToastHelper.showShort("请先同意协议内容！")
            return true
        }
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(IdRes.et_key_word).text)) {
            ToastHelper.showShort("助记词为空！")
            return true
        }
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(IdRes.et_password).text)) {
            ToastHelper.showShort("密码不能为空！")
            return true
        }
        // Format rules are decided by PasswordUtils.isValidPassword; this check is reached only
        // once the field is non-empty.
        if (!PasswordUtils.isValidPassword(requireView().findViewById<EditText>(IdRes.et_password).text.toString())) {
            ToastHelper.showShort("密码格式不对！")
            return true
        }
        // An empty confirmation field is caught here as a mismatch, because the password is
        // already known to be non-empty.
        if (requireView().findViewById<EditText>(IdRes.et_password).text.toString() !=
            requireView().findViewById<EditText>(IdRes.et_repass).text.toString()) {
            ToastHelper.showShort("两次密码不一致！")
            return true
        }
        return false
    }

}
