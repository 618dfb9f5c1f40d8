/*
 * Imports a wallet from a pasted private key by checking the form, sending a signed request, then
 * storing the returned wallet in the local Room database before opening the wallet main screen.
 * All behaviour is wired in injectListener: reveal toggles for two password fields, a
 * forgot-password link shown only while the password is empty, two links that fetch an article and
 * open it as web rich text, and the import button. The import runs as one chain: server response,
 * lookup of a stored wallet with the same account id, password hash, insert, then an event post
 * and navigation. Pending OkGo requests share a tag so onDestroy can cancel them.
 */
package app.wallet.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import app.api.ApiCreate
import app.api.ApiUrls
import app.base.BaseFragment
import app.base.util.onSingleClick
import app.net.callback.ResponseCallback
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import app.api2.ShopService
import app.util.MD5Utils
import app.util.PasswordUtils
import app.util.PreferenceUtil
import app.util.RequestSigner
import app.util.ToastHelper
import app.wallet.WalletResources
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.room.AppDataBase
import com.quatetix.wallet.activity.RetrievePasswordActivity
import com.quatetix.wallet.activity.WalletMainActivity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import com.lzy.okgo.OkGo
import kotlinx.android.synthetic.main.fragment_private_key_import.*

class PrivateKeyImportFragment : BaseFragment() {

    override fun setLayoutId(): Int {
        return WalletResources.LayoutRes.fragment_private_key_import
    }

    override fun initConfigure(view: View) {
    }

    override fun bindLiveData() {
    }

    override fun injectListener() {
        cb_password.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    // Switching the transformation method resets the text, which can move the
                    // cursor, so the selection is restored right after.
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance()) //显示密码
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance()) //隐藏密码
                }
                et_password.setSelection(et_password.getText().length) //设置光标在文本框的最后

            }
        })

        cb_repass.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    et_repass.setTransformationMethod(HideReturnsTransformationMethod.getInstance()) //显示密码
                } else {
                    et_repass.setTransformationMethod(PasswordTransformationMethod.getInstance()) //隐藏密码
                }
                et_repass.setSelection(et_repass.getText().length) //设置光标在文本框的最后

            }
        })

        // Only afterTextChanged does work; the other two callbacks are required by the interface.
        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // A non-empty password shows the reveal checkbox and hides the forgot-password
                // link, and clearing the field reverses both, so exactly one of the two is
                // visible.
                if (editable.toString().length > 0) {
                    cb_password.visibility = View.VISIBLE
                    tv_forget_password.visibility = View.GONE
                } else {
                    cb_password.visibility = View.GONE
                    tv_forget_password.visibility = View.VISIBLE
                }
            }
        })

        tv_forget_password.onSingleClick {
            startActivity(Intent(activity, RetrievePasswordActivity::class.java))
        }

        tv_what.onSingleClick {
            // The loading indicator appears on subscribe and doFinally hides it after success,
            // error or disposal alike; the fetched content is passed as rich text to the web
            // route, and on failure only a toast is shown.
            ApiCreate.create(ShopService::class.java).getArticleDetail(ArticleDetailReq("wallet", "wallet_treaty", "什么是私钥"))
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .doOnSubscribe(Consumer {
                    showLoading()
                })
                .doFinally(Action {
                    hideLoading()
                })
                .subscribe(object :
                    ResponseDataObserver<ArticleDetailEntity>(
                        getCompositeDisposable()
                    ) {
                    override fun onData(entity: ArticleDetailEntity) {
                        ARouter.getInstance().build("/system/WebActivity")
                            .withString("TITLE", "什么是私钥")
                            .withString("WEB_RICH_TEXT", entity.content)
                            .navigation()
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })
        }

        // Same flow as the link above, fetching a different article and passing a different page
        // title.
        tv_protocol.onSingleClick {
            ApiCreate.create(ShopService::class.java).getArticleDetail(ArticleDetailReq("wallet", "wallet_treaty", "钱包隐私协议"))
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .doOnSubscribe(Consumer {
                    showLoading()
                })
                .doFinally(Action {
                    hideLoading()
                })
                .subscribe(object :
                    ResponseDataObserver<ArticleDetailEntity>(
                        getCompositeDisposable()
                    ) {
                    override fun onData(entity: ArticleDetailEntity) {
                        ARouter.getInstance().build("/system/WebActivity")
                            .withString("TITLE", "隐私协议")
                            .withString("WEB_RICH_TEXT", entity.content)
                            .navigation()
                    }

                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message)
                    }
                })
        }


        // 提交私钥导入
        bt_inport.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // checkNull reports its own toast, so the click simply stops here when any rule
                // fails.
                if (checkNull()) return

                context?.let {
                    // These fields are signed as a set, so adding, renaming or changing a key
                    // changes the signature the request carries.
                    val params = HashMap<String, String>()
                    params["memberNo"] = PreferenceUtil.getString(it, "MEMBER_NO", "")
                    params["type"] = "privateKey"
                    params["privateKey"] = et_private_key.getText().toString()
                    params["addressType"] = "1"
                    params["password"] = et_password.getText().toString()
                    params["passwordTip"] = et_tip.getText().toString()

                    // The signature is computed before "sign" is put into the map, so the sign
                    // value is never part of its own input; RequestSigner output is then reduced
                    // with MD5Utils.encrypt16.
                    val Stringsign = RequestSigner.sign(it, params)
                    val sign = MD5Utils.encrypt16(Stringsign)
                    params["sign"] = sign
                    showLoading(false)

                    // The tag is the class's simple name, the same string onDestroy passes to
                    // cancelTag, so a request still pending when the fragment is destroyed gets
                    // cancelled.
                    OkGo.post<String>(ApiUrls.IMPORT_TOKEN_WALLET_URL)
                        .params(params)
                        .tag(this@PrivateKeyImportFragment.javaClass.simpleName)
                        .execute(object : ResponseCallback<WalletEntity>() {
                            override fun handleResult(walletEntity: WalletEntity?, msg: String?) {
                                // A null entity means no wallet came back; the loading indicator
                                // is hidden and the server message shown, matching handleFailure.
                                if (walletEntity != null) {
                                    // backUp is set to true before storing.
                                    walletEntity.backUp = true

                                    // A null accountId is queried as an empty string rather than
                                    // skipping the lookup.
                                    AppDataBase.getInstance().walletDao.queryByAccountId(walletEntity.accountId ?: "")
                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .doOnError { hideLoading(); ToastHelper.showShort(it.message) }
                                        .subscribe(object : LoggingObserver<List<WalletEntity>>(getCompositeDisposable()) {
                                            override fun onNext(walletEntitys: List<WalletEntity>?) {
                                                // The subscription is ended on its first result, so
                                                // the insert below runs from that one list only.
                                                dispose()

                                                // With an existing row for this account, the entity
                                                // takes the first row's id so the insert carries
                                                // that id; with none, the id from the server
                                                // response is kept.
                                                if (walletEntitys != null && !walletEntitys.isEmpty()) {
                                                    walletEntity.id = walletEntitys[0].id
                                                }

                                                // The password field is read again at this point and
                                                // only its hash is stored on the entity.
                                                walletEntity.passWord = PasswordUtils.hash(et_password.getText().toString())

                                                // The database write is wrapped in an Observable so
                                                // it goes through the same scheduler composition as
                                                // the API calls; the emitted 0 is only a completion
                                                // signal.
                                                Observable.create<Int>(object : ObservableOnSubscribe<Int> {
                                                    override fun subscribe(it: ObservableEmitter<Int>) {
                                                        AppDataBase.getInstance().walletDao.insert(walletEntity)

                                                        it.onNext(0)
                                                        it.onComplete()
                                                    }
                                                }).compose(RxSchedulers.ApiSchedulers.applySchedulers())
                                                    .doOnError { hideLoading(); ToastHelper.showShort(it.message) }
                                                    .subscribe(object : SilentErrorObserver<Int>(getCompositeDisposable()) {
                                                        override fun onNext(integer: Int) {
                                                            // Loading is hidden before navigating, then "Wallet"
                                                            // is posted on the default EventBus so subscribers
                                                            // to that string can react to the new wallet.
                                                            hideLoading()
                                                            // 发送钱包事件
                                                            EventBus.getDefault().post("Wallet")

                                                            // WalletMainActivity is started first and then the
                                                            // host activity finished, so the import screen is
                                                            // not left in the back stack.
                                                            val intent = Intent(activity, WalletMainActivity::class.java)
                                                            startActivity(intent)
                                                            activity?.finish()
                                                        }
                                                    })
                                            }

                                        })

                                } else {
                                    hideLoading()
                                    ToastHelper.showShort(msg)
                                }

                            }

                            override fun handleFailure(msg: String?) {
                                hideLoading()
                                ToastHelper.showShort(msg)
                            }
                        })
                }

            }

            // Rules are checked in a fixed order and the first failure shows one toast and returns
            // true; for example, with the agreement ticked but the private key empty, only the
            // private key toast appears and neither password is examined. The two passwords are
            // compared only after the first has passed PasswordUtils.isValidPassword, and false
            // means every rule passed.
            private fun checkNull(): Boolean {
                if (!tv_upper.isChecked) {
                    ToastHelper.showShort("请先同意协议内容！")
                    return true
                } else if (TextUtils.isEmpty(et_private_key.getText())) {
                    ToastHelper.showShort("私钥为空！")
                    return true
                } else if (TextUtils.isEmpty(et_password.getText())) {
                    ToastHelper.showShort("密码不能为空！")
                    return true
                } else if (!PasswordUtils.isValidPassword(et_password.getText().toString())) {
                    ToastHelper.showShort("密码格式不对！")
                    return true
                } else if (et_password.getText().toString() != et_repass.getText().toString()) {
                    ToastHelper.showShort("两次密码输入不一致！")
                    return true
                }
                return false
            }
        })
    }

    override fun requestData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any OkGo request still carrying this fragment's tag, so a late import response
        // is not handled after the fragment is gone.
        OkGo.getInstance().cancelTag(PrivateKeyImportFragment::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
