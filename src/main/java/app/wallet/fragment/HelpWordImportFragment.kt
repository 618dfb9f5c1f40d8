/*
 * Imports a wallet from mnemonic words: the form is checked, a signed request is posted to the
 * server, and the returned wallet is saved through AppDataBase's walletDao before
 * WalletMainActivity opens. injectListener wires the controls: two checkboxes toggle password
 * masking, a text watcher swaps the visibility toggle with the forgot-password link, two links
 * fetch an article and show it in a routed web page, and the import button starts the chain. That
 * chain is nested: the OkGo response starts a local lookup by accountId, whose result starts the
 * insert, whose completion hides the loading dialog and navigates. Each failure branch along the
 * way hides the dialog and shows a toast. The HTTP request is tagged with the class's simple name
 * so onDestroy can cancel it.
 */
package app.wallet.fragment

import android.content.Intent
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
import app.api2.ShopService
import app.base.BaseFragment
import app.base.util.setOnLockedClickListener
import app.net.callback.ResponseCallback
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import app.util.MD5Utils
import app.util.PasswordUtils
import app.util.PreferenceUtil
import app.util.RequestSigner
import app.util.ToastHelper
import app.wallet.R
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.room.AppDataBase
import com.quatetix.wallet.activity.RetrievePasswordActivity
import com.quatetix.wallet.activity.WalletMainActivity
import com.lzy.okgo.OkGo
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class HelpWordImportFragment : BaseFragment() {


    /**
     * Returns true when the form must not be submitted, after a toast for the first failed check.
     * The checks run in this order: agreement checkbox ticked, mnemonic not empty, password not
     * empty, password accepted by PasswordUtils.isValidPassword, and password equal to the
     * repeated one. So an unticked checkbox with an empty password reports only the checkbox.
     */
    private fun checkNull(): Boolean {
        if (!requireView().findViewById<CheckBox>(R.id.tv_upper).isChecked) {
            ToastHelper.showShort("请先同意协议内容！")
            return true
        } else if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_key_word).text)) {
            ToastHelper.showShort("助记词为空！")
            return true
        } else if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_password).text)) {
            ToastHelper.showShort("密码不能为空！")
            return true
        } else if (!PasswordUtils.isValidPassword(
                requireView().findViewById<EditText>(R.id.et_password).text.toString()
            )
        ) {
            ToastHelper.showShort("密码格式不对！")
            return true
        } else if (requireView().findViewById<EditText>(R.id.et_password).text.toString() !=
            requireView().findViewById<EditText>(R.id.et_repass).text.toString()
        ) {
            ToastHelper.showShort("两次密码不一致！")
            return true
        }
        // Reached only when every check has passed.
        return false
    }


    /**
     * Nothing is loaded up front; this fragment only makes requests from its click handlers.
     */
    override fun requestData() {

    }


    override fun injectListener() {
        // Ticking the checkbox shows the password as plain text, and unticking masks it again.
        requireView().findViewById<CheckBox>(R.id.cb_password)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    requireView().findViewById<EditText>(R.id.et_password)
                        .transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    requireView().findViewById<EditText>(R.id.et_password).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                // Puts the cursor back at the end of the text after the transformation method has
                // been swapped.
                requireView().findViewById<EditText>(R.id.et_password).setSelection(
                    requireView().findViewById<EditText>(R.id.et_password).text.length
                )
            }
        // Same show and hide behaviour for the repeated password field.
        requireView().findViewById<CheckBox>(R.id.cb_repass)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    requireView().findViewById<EditText>(R.id.et_repass)
                        .transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    requireView().findViewById<EditText>(R.id.et_repass).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                requireView().findViewById<EditText>(R.id.et_repass).setSelection(
                    requireView().findViewById<EditText>(R.id.et_repass).text.length
                )
            }
        requireView().findViewById<EditText>(R.id.et_password)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // While the password has any text, the visibility toggle is shown and the
                // forgot-password link is hidden. Clearing the field reverses both.
                override fun afterTextChanged(s: Editable) {
                    if (s.toString().isNotEmpty()) {
                        requireView().findViewById<CheckBox>(R.id.cb_password).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_forget_password).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<CheckBox>(R.id.cb_password).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.tv_forget_password).visibility =
                            View.VISIBLE
                    }
                }
            })
        requireView().findViewById<TextView>(R.id.tv_forget_password).setOnLockedClickListener {
            startActivity(Intent(activity, RetrievePasswordActivity::class.java))
        }

        requireView().findViewById<TextView>(R.id.tv_what).setOnLockedClickListener {
            // Fetches the article named by the request values and opens it in the routed web page.
            // The loading dialog shows on subscribe, and doOnTerminate hides it after either
            // success or error.
            ApiCreate.createIicService(ShopService::class.java).getArticleDetail(
                ArticleDetailReq("wallet", "wallet_treaty", "什么是助记词")
            ).compose(RxSchedulers.ApiSchedulers.transformer())
                .doOnSubscribe(Consumer { loadingDialog() })
                .doOnTerminate(Action { dismissLoading() })
                .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(getCompositeDisposable()) {
                    override fun onData(entity: ArticleDetailEntity) {
                        // The article's content is passed as rich text together with a fixed page
                        // title.
                        ARouter.getInstance().build("/system/WebActivity").withString(
                            "TITLE", "什么是助记词"
                        ).withString("WEB_RICH_TEXT", entity.content).navigation()
                    }

                    // A failed request only shows the exception's message.
                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }

                })
        }
        // Same flow as the link above, with a different article name and page title.
        requireView().findViewById<TextView>(R.id.tv_protocol).setOnLockedClickListener {
            ApiCreate.createIicService(ShopService::class.java).getArticleDetail(
                ArticleDetailReq("wallet", "wallet_treaty", "钱包隐私协议")
            ).compose(RxSchedulers.ApiSchedulers.transformer())
                .doOnSubscribe(Consumer { loadingDialog() })
                .doOnTerminate(Action { dismissLoading() })
                .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(getCompositeDisposable()) {
                    override fun onData(entity: ArticleDetailEntity) {
                        ARouter.getInstance().build("/system/WebActivity").withString(
                            "TITLE", "隐私协议"
                        ).withString("WEB_RICH_TEXT", entity.content).navigation()
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }

                })
        }
        // Validates the form, then builds, signs and posts the import parameters. The rest of the
        // import runs in the response callback.
        requireView().findViewById<Button>(R.id.bt_inport).setOnClickListener {
            if (checkNull()) return@setOnClickListener
            val context = context
            // Nothing is sent when the fragment has no context.
            if (context != null) {
                val requestParameters: HashMap<String, String?> = HashMap<String, String?>()
                // The member number comes from preferences and is an empty string when none is
                // stored.
                requestParameters["memberNo"] =
                    PreferenceUtil.getString(context, "MEMBER_NO", "")
                requestParameters["type"] = "mnemonic"
                // non-breaking spaces in the pasted words become plain spaces
                requestParameters["mnemonic"] =
                    requireView().findViewById<EditText>(R.id.et_key_word).text.toString()
                        .replace("\u00a0", " ")
                requestParameters["addressType"] = "1"
                requestParameters["password"] =
                    requireView().findViewById<EditText>(R.id.et_password).text.toString()
                requestParameters["passwordTip"] =
                    requireView().findViewById<EditText>(R.id.et_tip).text.toString()
                // The signature is computed over the parameters before the sign key is added, so
                // it does not cover itself. The signer's output goes through MD5Utils.encrypt16.
                val signs = MD5Utils.encrypt16(RequestSigner.sign(context, requestParameters))
                requestParameters["sign"] = signs
                loadingDialog(false)
                // Tagged with the class's simple name, which is the same tag that onDestroy
                // cancels.
                OkGo.post<WalletEntity>(ApiUrls2.IMPORT_TOKEN_WALLET_URL).params(requestParameters, *booleanArrayOf())
                    .tag(javaClass.simpleName)
                    .execute(object : ResponseCallback<WalletEntity>() {
                        override fun handleResult(walletEntity: WalletEntity?, message: String?) {
                            // Only a non-null wallet continues; it is flagged as backed up before
                            // being stored. A null wallet shows the server message in the else
                            // branch.
                            if (walletEntity != null) {
                                walletEntity.backUp = true
                                // Looks up a stored wallet with the same accountId on the IO
                                // thread, using an empty string when the server sent none. The
                                // result is handled on the main thread, and errors hide the dialog
                                // and show their message.
                                AppDataBase.getInstance().walletDao
                                    .queryByAccountId(walletEntity.accountId ?: "").subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnError { dismissLoading(); ToastHelper.showShort(it.message) }
                                    .subscribe(object : LoggingObserver<List<WalletEntity>>(getCompositeDisposable()) {

                                        override fun onNext(walletEntities: List<WalletEntity>?) {
                                            // Calls dispose() before any other work, so this
                                            // handler runs its insert from the first list it
                                            // receives.
                                            dispose()
                                            if (!walletEntities.isNullOrEmpty()) {
                                                // When the account is already stored, the server
                                                // wallet takes that row's id. For example, a stored
                                                // row with id 3 means the entity goes to
                                                // insertWallet with id 3 instead of a new id.
                                                walletEntity.id = walletEntities[0].id
                                            }
                                            // The password is saved as PasswordUtils.hash of the
                                            // typed text, not as the text itself.
                                            walletEntity.passWord = PasswordUtils.hash(
                                                requireView().findViewById<EditText>(R.id.et_password).text.toString())
                                            // The mnemonic is read from the field again as typed,
                                            // without the non-breaking-space replacement used for
                                            // the request.
                                            walletEntity.mnemonic =
                                                requireView().findViewById<EditText>(R.id.et_key_word).text.toString()
                                            // Wraps the insert in an Observable so it runs through
                                            // the same scheduler transformer as the API calls. The
                                            // emitted 0 only signals that the insert returned.
                                            Observable.create(ObservableOnSubscribe<Int> {
                                                AppDataBase.getInstance().walletDao.insertWallet(walletEntity)
                                                it.onNext(0)
                                                it.onComplete()
                                            }).compose(RxSchedulers.ApiSchedulers.transformer())
                                                .doOnError { dismissLoading(); ToastHelper.showShort(it.message) }.subscribe(object :
                                                SilentErrorObserver<Int>(getCompositeDisposable()) {
                                                // After the save, hides the dialog, posts the string
                                                // event "Wallet" on the default EventBus, opens
                                                // WalletMainActivity and finishes the host activity.
                                                override fun onNext(t: Int) {
                                                    dismissLoading()
                                                    EventBus.getDefault().post("Wallet")
                                                    val intent =
                                                        android.content.Intent(activity, WalletMainActivity::class.java)
                                                    startActivity(intent)
                                                    activity?.finish()
                                                }
                                            })
                                        }
                                    })
                            } else {
                                dismissLoading()
                                ToastHelper.showShort(message)
                            }
                        }

                        // If the request fails, hides the dialog and shows the message.
                        override fun handleFailure(message: String?) {
                            dismissLoading()
                            ToastHelper.showShort(message)
                        }
                    })
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.fragment_help_word_import

    /**
     * No view setup and no LiveData bindings are needed; injectListener does all the wiring.
     */
    override fun initConfigure(view: View) {

    }

    override fun bindLiveData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the import request by its tag if it is still running when the fragment is
        // destroyed.
        OkGo.getInstance().cancelTag(HelpWordImportFragment::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
