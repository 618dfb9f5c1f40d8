/*
 * Shows one wallet account's details and lets the user back it up, change its password, export its
 * private key, keystore or mnemonic, or remove it. On start it reads the accountId from the
 * intent, loads the matching wallets from Room, keeps the first one and then looks up its member's
 * head image. The export and delete actions set the shared `type` and `isDelete` fields and then
 * ask for a password in a popup. exportPrivateKey then posts a signed request, and ExportCallback
 * reads those same fields when the reply arrives. That reply either opens the keystore screen,
 * shows the key or mnemonic popup, or deletes the wallet and finishes the screen, so both fields
 * must be set before the password is confirmed.
 */
package com.quatetix.wallet.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.api.ApiUrls2
import app.base.util.lockClick
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.LoggingObserver
import app.net.observer.RxSchedulers
import app.util.MD5Utils
import app.util.RequestSigner
import app.util.ToastHelper
import app.core.common.util.WindowUtils
import app.wallet.R
import app.wallet.popup.FullPasswordPopup
import app.wallet.popup.MnemonicPopup
import app.wallet.popup.PasswordPopup
import app.wallet.popup.PrivateKeyPopup
import app.net.callback.JsonCallback
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.wallet.ValueBean
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.room.server.UserService
import com.quatetix.common.ui.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzy.okgo.OkGo
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import androidx.core.content.ContextCompat
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_wallet_detail.*

class WalletDetailActivity : BaseActivity() {

    // First wallet returned for the accountId. It stays null until the Room query emits a
    // non-empty list, and until then exportPrivateKey sends nothing.
    private var walletEntity: WalletEntity? = null
    // Export kind, sent as the request's "type" parameter and compared again in ExportCallback:
    // "privateKey", "keystore" or "mnemonic".
    private var type: String? = null
    private var accountId: String? = null
    private var walletName: String? = null
    // Balance text from the caller, shown after the label by string concatenation.
    private var money: String? = null
    // Read only when type is "privateKey". True makes a successful reply delete the wallet instead
    // of showing the key; delete sets it true and private key export sets it false.
    private var isDelete = false

    override fun setContentId(): Int {
        return R.layout.activity_wallet_detail
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
                .setTitle(R.string.account_detail).setShowBackButton(true).setNavigationIcon(R.drawable.ic_chevron_left_white).setTitleColor(Color.WHITE).setBackgroundRes(R.color.dark_blue).build()
        val intent = intent
        walletName = intent.getStringExtra("walletName")
        accountId = intent.getStringExtra("accountId")
        money = intent.getStringExtra("money")

        // A missing accountId is queried as an empty string.
        val walletDao = AppDataBase.getInstance().walletDao
        // The query runs on the io scheduler and delivers on the main thread, so the views can be
        // set directly in onNext.
        walletDao.getWalletsByAccountId(accountId ?: "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : LoggingObserver<List<WalletEntity>>(compositeDisposable) {
            override fun onNext(walletEntities: List<WalletEntity>?) {
                hideLoading()
                // With an empty or null list, no view is filled and walletEntity remains null.
                if (walletEntities != null && walletEntities.isNotEmpty()) {
                    walletEntity = walletEntities[0]
                    tv_remain_money.text = "余额：" + money
                    tv_address.text = walletEntity?.address
                    tv_wallet_name.text = walletEntity?.name

                    val userService = UserService()
                    val memberNo = walletEntity?.memberNo
                    // This lookup is nested because memberNo is only known once a wallet has been
                    // loaded; a null memberNo is queried as an empty string.
                    userService.queryUser(memberNo?:"", object : LoggingObserver<List<LoginEntity>>(compositeDisposable) {
                        override fun onNext(userEntities: List<LoginEntity>?) {
                            hideLoading()
                            if (userEntities != null && userEntities.isNotEmpty()) {
                                // Only the first user's headImage is loaded; the placeholder shows
                                // until it arrives.
                                Glide.with(this@WalletDetailActivity).load(userEntities[0].headImage).apply(RequestOptions().placeholder(R.drawable.icon_head_ka)).into(iv_head)
                            }
                        }
                    })
                }
            }
        })
    }

    override fun injectListener() {
        val backupsSeed = bt_back_up
        backupsSeed.lockClick {
            val intent = Intent(this, BackupsSeedParseActivity::class.java)
            // Passes the loaded wallet's mnemonic and accountId; both are null if the wallet has
            // not loaded yet.
            intent.putExtra("key", walletEntity?.mnemonic)
            intent.putExtra("accountId", walletEntity?.accountId)
            intent.putExtra("fromManage", true)
            startActivity(intent)
        }

        val delete = bt_delete
        delete.lockClick {
            // Delete reuses the private key export request: type "privateKey" with isDelete true,
            // so a correct password leads ExportCallback to delete the wallet rather than display
            // the key.
            type = "privateKey"
            isDelete = true
            val builder = AlertDialog.Builder(this)
            // The password popup opens only after the user confirms; cancelling closes the dialog,
            // but type and isDelete keep the values set above.
            builder.setTitle("移除当前账户").setIcon(R.mipmap.logo).setMessage("即将移除当前账户，请确保该账户已备份？").setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                showDeletePopup(delete)
            }.setNegativeButton("再想想") { dialog, _ ->
                dialog.dismiss()
            }
            builder.create().show()
        }

        val mLlChangePass = ll_change_pass
        mLlChangePass.lockClick { startActivity(Intent(this,WalletChangePasswordActivity::class.java)) }

        val mSynchronizeWallet = ll_synchronous_wallet
        mSynchronizeWallet.lockClick {
            // Wallet sync is not offered; the click only shows a toast.
            ToastHelper.showShort("暂未开通")
        }

        val findViewById = ll_export_private_key
        findViewById.lockClick {
            type = "privateKey"
            isDelete = false
            showInputPopup(findViewById)
        }

        val keyStore = ll_export_keystore
        keyStore.lockClick {
            // isDelete is not reset here; ExportCallback ignores it for "keystore" and "mnemonic".
            type = "keystore"
            showInputPopup(findViewById)
        }

        val mnemonic = ll_export_mnemonic
        mnemonic.lockClick {
            type = "mnemonic"
            showInputPopup(findViewById)
        }
    }

    private fun showDeletePopup(view: View) {
        val metrics = DisplayMetrics()
        // Screen metrics come from the default display, while showInputPopup passes
        // resources.displayMetrics.
        windowManager.defaultDisplay.getMetrics(metrics)
        val confirmPopup = FullPasswordPopup(this, metrics)
        confirmPopup.showAtLocation(view, Gravity.CENTER, 0, 0)
        // Dims the window to half alpha while the popup is shown; the dismiss listener restores
        // full alpha.
        WindowUtils.setWindowAlpha(this, 0.5f)
        confirmPopup.setOnDismissListener { WindowUtils.setWindowAlpha(this@WalletDetailActivity, 1f) }
        confirmPopup.setListener(object : FullPasswordPopup.ConfirmListener {
            override fun onConfirm(password: String?) {
                showKeyboard(false)
                // TextUtils.isEmpty is true for both null and "", so no request is sent without a
                // password.
                if (TextUtils.isEmpty(password)) {
                    ToastHelper.showShort("密码不能为空")
                    return
                }
                var psw = password
                if (psw == null) {
                    psw = ""
                }
                exportPrivateKey(psw)
            }
        })
    }

    /**
     * 弹出输入密码
     *
     * @param view
     */
    private fun showInputPopup(view: View) {
        val confirmPopup = PasswordPopup(this, resources.displayMetrics)
        confirmPopup.showAtLocation(view, Gravity.CENTER, 0, 0)
        WindowUtils.setWindowAlpha(this, 0.5f)
        confirmPopup.setOnDismissListener { WindowUtils.setWindowAlpha(this@WalletDetailActivity, 1f) }
        confirmPopup.setListener(object : PasswordPopup.ConfirmListener {
            override fun onConfirm(password: String?) {
                showKeyboard(false)
                if (TextUtils.isEmpty(password)) {
                    ToastHelper.showShort("密码不能为空")
                    return
                }
                // The non-null assertion holds because the isEmpty check above returned false.
                exportPrivateKey(password!!)
            }
        })
    }

    private fun showHelpWordsPopup(key: String) {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val mnemonicPopup = MnemonicPopup(this, key, metrics)
        // tv_wallet_name serves only as the anchor view for a centred popup.
        mnemonicPopup.showAtLocation(tv_wallet_name, Gravity.CENTER, 0, 0)
        WindowUtils.setWindowAlpha(this, 0.5f)
        mnemonicPopup.setOnDismissListener { WindowUtils.setWindowAlpha(this@WalletDetailActivity, 1f) }
    }

    private fun showPrivateKeyPopup(key: String) {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val privateKeyPopup = PrivateKeyPopup(this, key, metrics)
        privateKeyPopup.showAtLocation(tv_wallet_name, Gravity.CENTER, 0, 0)
        WindowUtils.setWindowAlpha(this, 0.5f)
        privateKeyPopup.setOnDismissListener { WindowUtils.setWindowAlpha(this@WalletDetailActivity, 1f) }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests carrying the tag set in exportPrivateKey, so an export still in flight
        // is dropped when the screen closes.
        OkGo.getInstance().cancelTag(WalletDetailActivity::class.java.simpleName)
    }

    private fun exportPrivateKey(pass: String) {
        if (walletEntity != null) {
            val params = HashMap<String, String>()
            // A null address is sent as an empty string.
            params["address"] = walletEntity!!.address ?: ""
            params["password"] = pass
            params["type"] = type?:""
            // 参数签名
            val mSign = MD5Utils.encrypt16(RequestSigner.sign(this@WalletDetailActivity, params))
            params["sign"] = mSign
            // The loading dialog is dismissed in both onSuccess and onError of ExportCallback.
            loadingDialog()
            // Tagged with the class simple name, the same string onDestroy passes to OkGo.getInstance().cancelTag.
            OkGo.post<ValueBean>(ApiUrls2.EXPORT_TOKEN_KEY_URL).params(params).tag(WalletDetailActivity::class.java.simpleName)
                    .execute(ExportCallback(walletEntity!!, this, pass))
        }
    }

    override fun bindData() {}

    /**
     * 导出私钥、keystore
     */
    private class ExportCallback(private val walletEntity: WalletEntity, private val activity: WalletDetailActivity, private val password: String?) : JsonCallback<ValueBean>() {
        override fun onSuccess(data: ValueBean?, msg: String?) {
            activity.dismissDialog()
            if (activity.type == "keystore") {
                val intent = Intent(activity,ShowKeyStoreActivity::class.java)
                intent.putExtra("keystore", data?.value)
                activity.startActivity(intent)
            } else if (activity.type == "privateKey") {
                if (activity.isDelete) {
                    // The Room delete is wrapped in an Observable so it runs on the schedulers
                    // from RxSchedulers.ApiSchedulers.applySchedulers(); the emitted 1 only
                    // signals completion.
                    Observable.create<Int> { emitter ->
                        // 从数据库中删除该钱包
                        AppDataBase.getInstance().walletDao.deleteWallet(walletEntity)
                        emitter.onNext(1)
                        emitter.onComplete()
                    }.compose(RxSchedulers.ApiSchedulers.applySchedulers()).subscribe(object : Consumer<Int?> {
                        public override fun accept(integer: Int?) {
                            // Posts "DELETE_WALLET" through EventBus.getDefault() before this screen finishes.
                            EventBus.getDefault().post("DELETE_WALLET")
                            activity.finish()
                        }
                    })
                } else {
                    // A null value is shown as an empty string in the popup.
                    val value = data?.value ?: ""
                    activity.showPrivateKeyPopup(value)
                }
            } else if (activity.type == "mnemonic") {
                val value = data?.value ?: ""
                activity.showHelpWordsPopup(value)
            }
        }

        /**
         * Only the message is shown; type and isDelete keep their values until the next click sets
         * them.
         */
        override fun onError(msg: String?) {
            activity.dismissDialog()
            ToastHelper.showShort(msg)
        }
    }
}
