/*
 * Screen for backing up a wallet: on start it loads the wallets stored for the "accountId" extra
 * and opens a password popup, which the backup button can also reopen. A password that
 * PasswordUtils matches against the first wallet's stored password opens BackupsSeedParseActivity
 * with that wallet's mnemonic and account id, then closes this screen. The tutorial link fetches
 * an article from ShopService and opens its content as rich text in a web screen through ARouter.
 * walletEntity is the state shared between the database callback and the popup's password check.
 */
package com.quatetix.wallet.activity

import android.content.Intent
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.base.util.setLockedClickListener
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.ShopService
import app.util.ToastHelper
import app.core.common.util.WindowUtils
import app.common.toolbar.normal.NormalNavigationBar
import app.core.wallet.R
import app.wallet.popup.PasswordPopup
import app.util.PasswordUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BackupsActivity : BaseActivity() {
    /**
     * First wallet found for accountId; it stays null until the query delivers a non-empty list,
     * and the password check then compares against a null password.
     */
    private var walletEntity: WalletEntity? = null
    private var accountId: String? = null
    override fun setContentId(): Int = R.layout.activity_backups


    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.backup_wallet)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()

        // A missing extra falls back to an empty string for the database query.
        accountId = intent.getStringExtra("accountId")
        AppDataBase.getInstance().getWalletDao()
            .getWalletsByAccountId(accountId ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoggingObserver<List<WalletEntity>>(compositeDisposable) {
                // The popup is shown each time onNext runs, before the empty check, so it appears
                // even when no wallet is found; walletEntity is set only from element 0 of a
                // non-empty list.
                override fun onNext(t: List<WalletEntity>?) {
                    showPopup()
                    if (t == null || t.isEmpty()) return
                    walletEntity = t[0]
                }
            })
    }

    override fun injectListener() {
        findViewById<Button>(R.id.bt_backups_wallet)
            .setLockedClickListener {
                showPopup()
            }
        findViewById<TextView>(R.id.tv_backups_course)
            .setLockedClickListener {
                // Requests the tutorial article with fixed category, key and title arguments; the
                // loading dialog opens on subscribe and doAfterTerminate closes it after either
                // success or error.
                ApiCreate.createIicService(ShopService::class.java).getArticleDetail(
                    ArticleDetailReq(
                        "wallet", "wallet_treaty", "钱包备份教程"
                    ))
                    .compose(RxSchedulers.ApiSchedulers.ioToMain())
                    .doOnSubscribe {
                        loadingDialog()
                    }
                    .doAfterTerminate {
                        dismissDialog()
                    }
                    .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(compositeDisposable) {
                        // Only the article's content field is forwarded, as "WEB_RICH_TEXT", with
                        // a fixed page title.
                        override fun onData(t: ArticleDetailEntity) {
                            ARouter.getInstance().build("/system/WebActivity")
                                .withString("TITLE", "备份账户")
                                .withString("WEB_RICH_TEXT", t.content)
                                .navigation()
                        }

                        // Errors are reported only as a short toast of the exception message, and
                        // the screen stays as it is.
                        override fun onFailure(apiThrowable: ApiException) {
                            ToastHelper.showShort(apiThrowable.message)
                        }
                    })
            }
    }

    /**
     * ================================================================
     * 解锁弹窗
     */
    private fun showPopup() {
        //设置窗口的大小
        val mDisplay = DisplayMetrics()
        val wm = windowManager
        // Fills mDisplay with the default display's metrics, which PasswordPopup receives for its
        // sizing.
        wm.defaultDisplay.getMetrics(mDisplay)
        val popup = PasswordPopup(this, mDisplay)
        popup.showAtLocation(findViewById<LinearLayout>(R.id.ll_root), Gravity.CENTER, 0, 0)
        // Dims the activity to half opacity while the popup shows; the dismiss listener below
        // restores full opacity on every close path, including the dismiss in onConfirm.
        WindowUtils.setWindowAlpha(this@BackupsActivity, 0.5f)
        //弹窗关闭时恢复窗口透明度
        popup.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                WindowUtils.setWindowAlpha(this@BackupsActivity, 1f)
            }
        })
        popup.setListener(object : PasswordPopup.ConfirmListener {
            override fun onConfirm(password: String?) {
                // On a match, the mnemonic and account id travel as the "key" and "accountId"
                // extras, which BackupsSeedParseActivity reads in initConfig.
                if (PasswordUtils.matches(password, walletEntity?.passWord)) {
                    startActivity(Intent(this@BackupsActivity, BackupsSeedParseActivity::class.java).apply {
                        putExtra("key", walletEntity?.mnemonic)
                        putExtra("accountId",walletEntity?.accountId)
                    })
                    // Dismissing fires the alpha reset; finish then removes this screen so going
                    // back from the next one does not return here.
                    popup.dismiss()
                    finish()
                } else {
                    // On a mismatch the popup stays open for another attempt.
                    ToastHelper.showShort("密码输入不正确")
                }
            }
        })
    }

    override fun bindData() {
    }

}
