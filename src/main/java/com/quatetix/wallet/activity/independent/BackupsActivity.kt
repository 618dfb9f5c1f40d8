/*
 * Asks for the wallet password before the recovery phrase can be backed up. initConfig sets up the
 * toolbar, reads the accountId extra and loads matching wallets from the Room database on an IO
 * thread. On the main thread it then opens the password popup and keeps the first wallet. When a
 * confirmed password matches that wallet's stored password, the mnemonic and account id go to
 * BackupsSeedParseActivity and this screen closes; otherwise a toast is shown and the popup stays
 * open. The backup button reopens the popup, and the tutorial link loads an article into a web
 * page route.
 */
package com.quatetix.wallet.activity.independent

import android.content.Intent
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.home.ArticleDetailEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.shopcart.req.ArticleDetailReq
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseActivity
import app.api.ApiCreate
import app.base.util.onLockedClick
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.ShopService
import app.util.ToastHelper
import app.core.common.util.WindowUtils as WindowUtil
import app.common.toolbar.normal.NormalNavigationBar
import app.core.wallet.R
import app.wallet.popup.PasswordPopup
import app.util.PasswordUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_backups.*

class BackupsActivity : BaseActivity() {
    // Set only from the first row of the database result, so it stays null until onNext runs with
    // a non-empty list.
    private var walletEntity: WalletEntity? = null
    private var accountId: String? = null

    override fun setContentId(): Int {
        return R.layout.activity_backups
    }

    private fun showPopup() {
        val dm = windowManager
        val metrics = DisplayMetrics()
        dm.defaultDisplay.getMetrics(metrics)
        // The popup is given the screen metrics read from the default display just above.
        val passwordPopup = PasswordPopup(this, metrics)
        passwordPopup.showAtLocation(
            findViewById<android.view.View>(R.id.ll_root),
            Gravity.CENTER,
            0,
            0
        )
        //设置屏幕透明度
        WindowUtil.setBackgroundAlpha(this, 0.5f)
        //pop取消监听
        passwordPopup.setOnDismissListener {
            // Undoes the 0.5 background dimming whenever the popup closes, including the dismiss
            // after a correct password.
            WindowUtil.setBackgroundAlpha(
                this@BackupsActivity,
                1f
            )
        }
        passwordPopup.setListener(object : PasswordPopup.ConfirmListener {
            override fun onConfirm(password: String) {
                // walletEntity is read when the user confirms, not when the popup was built, so it
                // sees the wallet assigned in onNext after showPopup returned.
                if (PasswordUtils.matches(password, walletEntity?.passWord)) {
                    val intent = Intent(this@BackupsActivity, BackupsSeedParseActivity::class.java)
                    intent.putExtra("key", walletEntity?.mnemonic)
                    intent.putExtra("accountId", walletEntity?.accountId ?: null)
                    startActivity(intent)
                    // Dismissing first runs the dismiss listener, which restores the background
                    // alpha, before finish closes this screen.
                    passwordPopup.dismiss()
                    finish()
                } else {
                    ToastHelper.showShort("密码输入不正确")
                }
            }
        })
    }

    override fun bindData() {

    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this@BackupsActivity, findViewById(R.id.ll_root))
            .setTitleRes(R.string.backup_wallet)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this@BackupsActivity, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue).build()
        // A missing extra gives null here, and the query below then runs with an empty string.
        accountId = intent.getStringExtra("accountId")
        AppDataBase.getInstance().walletDao.getWalletsByAccountId(accountId ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoggingObserver<List<WalletEntity?>>(compositeDisposable) {
                // The parameter is the whole result list and shadows the field of the same name,
                // so the field is reached through this@BackupsActivity.
                override fun onNext(walletEntity: List<WalletEntity?>?) {
                    // The popup opens on every emission, even an empty list, in which case the
                    // walletEntity field keeps its previous value.
                    showPopup()
                    if (walletEntity != null && !walletEntity.isEmpty()) {
                        this@BackupsActivity.walletEntity = walletEntity[0]
                    }
                }
            })
    }


    override fun injectListener() {
        bt_backups_wallet.onLockedClick {
            showPopup()
        }
        tv_backups_course.onLockedClick {
            // Fetches the backup tutorial article; the loading dialog shows from subscription
            // until the request ends, whether it succeeds or fails.
            ApiCreate.createIicService(ShopService::class.java)
                .getArticleDetail(ArticleDetailReq("wallet", "wallet_treaty", "钱包备份教程"))
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .doOnSubscribe { loadingDialog() }
                .doFinally { dismissDialog() }
                .subscribe(object : ResponseDataObserver<ArticleDetailEntity>(compositeDisposable) {
                    // The article content is passed as rich text to the web page route under a
                    // fixed title.
                    override fun onData(data: ArticleDetailEntity) {
                        ARouter.getInstance().build("/system/WebActivity")
                            .withString("TITLE", "备份账户")
                            .withString("WEB_RICH_TEXT", data.content)
                            .navigation()
                    }

                    // A failed request only shows the exception message; no page is opened.
                    override fun onFailure(ex: ApiException) {
                        ToastHelper.showShort(ex.message)
                    }
                })
        }

    }
}
