/*
 * Shows one wallet's details and lets the user back it up, change its password, export its private
 * key, keystore or mnemonic, or remove it. initConfig reads the intent extras and loads the
 * account's wallets from Room. It fills the views from the first wallet and then loads the owner's
 * avatar. Export and removal share one path: a click handler sets the type and isDelete fields, a
 * password popup collects the password, exportPrivateKey posts it to the server, and handleResult
 * branches on those same fields. Requests carry the class's simple name as a tag so onDestroy can
 * cancel them.
 */
package com.quatetix.wallet.activity.independent

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.api.ApiUrls2
import app.base.util.setOnSafeClickListener
import app.net.callback.WalletCallback
import app.net.observer.LoggingObserver
import app.net.observer.RxSchedulers
import app.util.ToastHelper
import app.core.common.util.WindowUtils
import app.common.toolbar.normal.NormalNavigationBar
import com.core.wallet.R
import wallet.clear.ClearWalletCache
import app.wallet.popup.FullPasswordPopup
import app.wallet.popup.MnemonicPopup
import app.wallet.popup.PasswordPopup
import app.wallet.popup.PrivateKeyPopup
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.wallet.ValueBean
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.room.server.UserService
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.widget.view.CustomShapeImageView
import com.quatetix.wallet.activity.ShowKeyStoreActivity
import com.lzy.okgo.OkGo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WalletDetailActivity : BaseActivity() {

    /**
     * Key for the Room wallet query, taken from the "accountId" extra; null is queried as an empty
     * string.
     */
    private var accountId: String? = null
    /**
     * First wallet row found for accountId. It stays null until the query returns, so
     * exportPrivateKey does nothing and click handlers pass null extras before then.
     */
    private var walletEntity: WalletEntity? = null
    /**
     * Which secret to request: "privateKey", "keystore" or "mnemonic", set by click handlers. It
     * is sent as the request's "type" field, and handleResult reads the field again when the
     * response arrives.
     */
    private var type: String? = null
    private var walletName: String? = null
    /**
     * Balance text passed in through the "money" extra and shown as-is; it is not fetched here.
     */
    private var money: String? = null
    /**
     * Set to true only by the remove button and reset to false by the export-private-key row. With
     * type "privateKey", it turns the export result into wallet removal instead of showing the
     * key.
     */
    private var isDelete: Boolean = false


    /**
     * Opens a full password popup sized from the default display metrics, dims the window to 0.5
     * alpha and restores 1 on dismiss; used only for removal.
     */
    private fun showDeletePopup(view: View) {
        val wm = getWindowManager()
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val fullPasswordPopup = FullPasswordPopup(this, outMetrics)
        fullPasswordPopup.showAtLocation(view, Gravity.CENTER, 0, 0)
        WindowUtils.setBackgroundAlpha(this, 0.5f)
        fullPasswordPopup.setOnDismissListener { WindowUtils.setBackgroundAlpha(this@WalletDetailActivity, 1f) }
        fullPasswordPopup.setListener(object : FullPasswordPopup.ConfirmListener {
            override fun onConfirm(res: String?) {
                // The keyboard is hidden before the empty check, so it closes in both branches.
                showKeyboard(false)
                if(TextUtils.isEmpty(res)) ToastHelper.showShort("密码不能为空")
                else {
                    // res is non-empty here, so the empty-string fallback never applies.
                    exportPrivateKey(res ?: "")
                }
            }


        })

    }

    /**
     * Same flow as showDeletePopup but with PasswordPopup and resources.displayMetrics; used by
     * all three export rows.
     */
    private fun showInputPopup(view: View) {
        val inputPopup = PasswordPopup(this, resources.displayMetrics)
        inputPopup.showAtLocation(view, Gravity.CENTER, 0, 0)
        WindowUtils.setBackgroundAlpha(this, 0.5f)
        inputPopup.setOnDismissListener { WindowUtils.setBackgroundAlpha(this@WalletDetailActivity, 1f) }
        inputPopup.setListener(object : PasswordPopup.ConfirmListener {
            override fun onConfirm(res: String?) {
                showKeyboard(false)
                if(TextUtils.isEmpty(res)) ToastHelper.showShort("密码不能为空")
                else {
                    // The non-null assertion holds because TextUtils.isEmpty returns true for
                    // null.
                    exportPrivateKey(res!!)
                }
            }


        })
    }

    /**
     * Returns without a request if walletEntity has not loaded. Otherwise it posts a JSON body
     * with address, password and type and shows a loading dialog that both callbacks dismiss.
     */
    private fun exportPrivateKey(pass: String) {
        val entity = walletEntity ?: return
        val map = HashMap<String, String?>()
        map["address"] = entity.address
        map["password"] = pass
        // A null type is sent as an empty string.
        map["type"] = type ?: ""
        loadingDialog()
        OkGo.post<ValueBean>(ApiUrls2.EXPORT_WALLET_KEY_URL)
                .upJson(JSONObject(map))
                .tag(WalletDetailActivity::class.java.getSimpleName())
                .execute(object : WalletCallback<ValueBean>() {

                    override fun handleResult(result: ValueBean?, exception: String?) {
                        dismissDialog()

                        // Keystore results open ShowKeyStoreActivity with the value under the
                        // "keystore" extra; a null result passes a null extra.
                        if(type == "keystore") {
                            var intent = Intent(this@WalletDetailActivity, ShowKeyStoreActivity::class.java)
                            intent.putExtra("keystore", result?.value)
                            startActivity(intent)
                        }
                        else if(type == "privateKey") {


                            // In removal mode the returned value is ignored; reaching this branch
                            // is what starts cache clearing.
                            if(isDelete) {
                                // removing the account: clear the cached wallet, then notify and close
                                Observable.create(ClearWalletCache.instance).compose(RxSchedulers.ApiSchedulers.schedulers()).subscribe({
                                    // The plain string event reaches EventBus subscribers that
                                    // take a String. It is posted before this screen finishes.
                                    EventBus.getDefault().post("DELETE_WALLET")
                                    finish()
                                });
                            }
                            else {
                                // A null value is shown as an empty string.
                                showPrivateKeyPopup(result?.value ?: "")
                            }
                        } else if (type == "mnemonic") {
                            showHelpWordsPopup(result?.value ?: "")
                        }
                    }

                    override fun handleFailure(exception: String?) {
                        dismissDialog()

                        // Shows the server or network message as a short toast.
                        ToastHelper.showShort(exception)
                    }
                })
    }

    override fun initConfig() {
        // Builds the navigation bar inside ll_root before the wallet data is loaded.
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitleRes(R.string.account_detail)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
                .setBackgroundRes(R.color.dark_blue)
                .build()

        walletName = intent.getStringExtra("walletName")
        accountId = intent.getStringExtra("accountId")
        money = intent.getStringExtra("money")
        val walletDao = AppDataBase.getInstance().getWalletDao()
        // The query runs on the io scheduler, and the results are delivered on the main thread.
        // Observers are tied to compositeDisposable.
        walletDao.getWalletsByAccountId(accountId ?:"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: LoggingObserver<MutableList<WalletEntity>>( compositeDisposable ) {
                    override fun onNext(list: MutableList<WalletEntity>?) {
                        onComplete()
                        if( list.isNullOrEmpty() ) return
                        // Only index 0 is used; if an account has two wallets, the first row
                        // returned is the one shown and exported.
                        walletEntity = list!![0]
                        // The balance comes from the extra, not from walletEntity.
                        findViewById<TextView>(R.id.tv_remain_money).text = "余额：$money"
                        findViewById<TextView>(R.id.tv_address).text = walletEntity?.address
                        findViewById<TextView>(R.id.tv_wallet_name).text = walletEntity?.name
                        val userService = UserService()
                        // Looks up the owner by memberNo, using an empty string when it is null,
                        // to load the avatar.
                        userService.queryUser( walletEntity?.memberNo?:"", object: LoggingObserver<MutableList<LoginEntity>>( compositeDisposable ) {
                            override fun onNext(list: MutableList<LoginEntity>?) {
                                onComplete()
                                if( list.isNullOrEmpty() ) return
                                // The first user's headImage is loaded with a placeholder shown
                                // until it arrives.
                                Glide.with(this@WalletDetailActivity).load(list!![0].headImage)
                                        .apply( RequestOptions().placeholder(R.drawable.icon_head_ka))
                                        .into(findViewById<CustomShapeImageView>(R.id.iv_head))
                            }
                        })
                    }
                })

    }

    override fun bindData() {
    }

    override fun injectListener() {
        // Opens the backup flow with the wallet's mnemonic, its accountId and fromManage set to
        // true.
        findViewById<Button>(R.id.bt_back_up).setOnSafeClickListener {
            var intent = Intent(this@WalletDetailActivity, BackupsSeedParseActivity::class.java)
            intent.putExtra("key", walletEntity?.mnemonic)
            intent.putExtra("accountId", walletEntity?.accountId)
            intent.putExtra("fromManage", true)

            startActivity(intent)

        }

        findViewById<Button>(R.id.bt_delete).setOnSafeClickListener {
            // Both fields are set before the confirm dialog opens, so they stay set even if the
            // user backs out. Only the private-key row resets isDelete.
            type = "privateKey"
            isDelete = true

            var dialog =  AlertDialog.Builder(this)
            dialog.setTitle("移除当前账户")
                    .setIcon(R.mipmap.logo)
                    .setMessage("即将移除当前账户，请确保该账户已备份？")
                    .setPositiveButton("确定"
                            ,DialogInterface.OnClickListener{
                        dialog, which ->
                        dialog.dismiss()

                        val viewById = findViewById<Button>(R.id.bt_delete)
                        // The remove button is the anchor; the popup is centred, so it serves only
                        // as a window token.
                        showDeletePopup(viewById)
                    })
                    .setNegativeButton("再想想",DismissClickListener)
            dialog.create().show()
        }

        findViewById<LinearLayout>(R.id.ll_change_pass)
                .setOnSafeClickListener {
                    val address = walletEntity?.address
                    val intent = Intent(this, WalletChangePasswordActivity::class.java)
                    // The address is null if the wallet row has not loaded yet.
                    intent.putExtra("ADDRESS", address)
                    startActivity(intent)
                }

        findViewById<LinearLayout>(R.id.ll_synchronous_wallet)
                .setOnSafeClickListener{
                    // The sync row only shows a toast.
                    ToastHelper.showShort("暂未开通")
                }


        findViewById<LinearLayout>(R.id.ll_export_private_key).setOnSafeClickListener {
            // Resetting isDelete keeps a prior cancelled removal from deleting the wallet on this
            // export.
            type = "privateKey"
            isDelete = false
            val viewById = findViewById<LinearLayout>(R.id.ll_export_private_key)
            showInputPopup(viewById)
        }

        findViewById<LinearLayout>(R.id.ll_export_keystore).setOnSafeClickListener {
            type = "keystore"
            // Anchors on the private-key row; with CENTER gravity the popup lands in the same
            // place.
            val viewById = findViewById<LinearLayout>(R.id.ll_export_private_key)
            showInputPopup(viewById)
        }

        findViewById<LinearLayout>(R.id.ll_export_mnemonic).setOnSafeClickListener {
            type = "mnemonic"
            // The mnemonic result is shown through showHelpWordsPopup.
            val viewById = findViewById<LinearLayout>(R.id.ll_export_private_key)
            showInputPopup(viewById)
        }
    }

    /**
     * Supplies the layout for BaseActivity to inflate.
     */
    override fun setContentId(): Int = R.layout.activity_wallet_detail

    /**
     * Shared listener that only dismisses the dialog; it is used for the negative button.
     */
    private object DismissClickListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels in-flight export requests by the tag set in exportPrivateKey, so their callbacks
        // do not touch this destroyed activity.
        OkGo.getInstance().cancelTag(WalletDetailActivity::class.java.getSimpleName())
    }

    /**
     * Shows the exported key in a popup centred over tv_wallet_name, with the same dim and restore
     * as the password popups.
     */
    private fun showPrivateKeyPopup(key:String) {
        val wm = getWindowManager()
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val inputPopup = PrivateKeyPopup(this, key, outMetrics)
        inputPopup.showAtLocation(findViewById<TextView>(R.id.tv_wallet_name), Gravity.CENTER, 0, 0)
        WindowUtils.setBackgroundAlpha(this, 0.5f)
        inputPopup.setOnDismissListener { WindowUtils.setBackgroundAlpha(this@WalletDetailActivity, 1f) }
    }

    /**
     * Same as showPrivateKeyPopup, but uses MnemonicPopup for the exported mnemonic.
     */
    private fun showHelpWordsPopup(key:String) {
        val wm = getWindowManager()
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        val inputPopup = MnemonicPopup(this, key, outMetrics)
        inputPopup.showAtLocation(findViewById<TextView>(R.id.tv_wallet_name), Gravity.CENTER, 0, 0)
        WindowUtils.setBackgroundAlpha(this, 0.5f)
        inputPopup.setOnDismissListener { WindowUtils.setBackgroundAlpha(this@WalletDetailActivity, 1f) }
    }
}
