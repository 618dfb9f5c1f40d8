/*
 * Hosts a PropertyFragment in the screen's fragment container and handles the code-scan result
 * that arrives under request code 1001. initConfig mounts the fragment and registers the activity
 * on the default EventBus, and onDestroy unregisters it. While it is registered, a posted
 * "DELETE_WALLET" string closes the screen. After a successful scan, all stored wallets are read
 * and the one whose accountId equals the saved ACCOUNT_ID preference is passed, together with the
 * scanned text, to EquityUnitsTransferActivity. If there are no wallets or none matches, the
 * activity finishes instead.
 */
package com.quatetix.wallet.activity.independent

import android.app.Activity
import android.content.Intent
import app.net.observer.LoggingObserver
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.wallet.WalletResources
import app.wallet.fragment.PropertyFragment
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jaeger.library.StatusBarUtil

class WalletMainActivity : BaseActivity() {

    /**
     * Written only inside onNext and cleared before each search, so a wallet picked for an earlier
     * scan result is never carried over.
     */
    private var walletEntity: WalletEntity? = null

    override fun setContentId() = WalletResources.LayoutRes.activity_wallet_main

    override fun bindData() {
    }

    override fun injectListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(message: String) {
        // Only this exact string acts; every other String posted on the bus is ignored.
        if (message == "DELETE_WALLET") {
            this.finish()
        }
    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        val fragment = PropertyFragment()
        supportFragmentManager.beginTransaction()
                .replace(WalletResources.IdRes.fragment, fragment)
                .commit()
        // Registration is paired with the unregister in onDestroy; strings posted before this line
        // or after onDestroy do not reach helloEventBus.
        EventBus.getDefault().register(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the code scan
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // The wallet list is read on the io scheduler and delivered on the main thread,
                // because onNext starts an activity. The subscription is tracked in
                // compositeDisposable.
                AppDataBase.getInstance().walletDao().all
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : LoggingObserver<List<WalletEntity>?>(compositeDisposable) {
                            override fun onNext(walletEntityList: List<WalletEntity>?) {
                                // Called first, so it runs on every path below, before the list is
                                // inspected.
                                dispose()
                                if (!walletEntityList.isNullOrEmpty()) {
                                    // Pick the wallet of the current account, or none
                                    walletEntity = null
                                    for (wallet in walletEntityList) {
                                        // The preference is read again for each wallet compared,
                                        // and the break keeps the first match; for wallets with
                                        // accountIds 7 and 9 and a stored "9", the second wallet
                                        // is chosen.
                                        if (wallet.accountId == PreferenceUtil.getString(this@WalletMainActivity, "ACCOUNT_ID", "")) {
                                            walletEntity = wallet
                                            break
                                        }
                                    }
                                    if (walletEntity != null) {
                                        val intent = Intent(this@WalletMainActivity, EquityUnitsTransferActivity::class.java)
                                        intent.putExtra("address", walletEntity?.address)
                                        // The scanned text comes from the result's PARAMS extra;
                                        // this is null when the result Intent is null.
                                        intent.putExtra("toAddress", data?.getStringExtra("PARAMS"))
                                        intent.putExtra("accountId", walletEntity?.accountId)
                                        intent.putExtra("money", walletEntity?.balance)
                                        intent.putExtra("numbers", "00000")
                                        intent.putExtra("type", "active")
                                        intent.putExtra("title", "可用权益凭证积分")
                                        // In this branch the activity stays open beneath the
                                        // transfer screen, unlike the two finish branches.
                                        startActivity(intent)
                                    } else {
                                        this@WalletMainActivity.finish()
                                    }
                                } else {
                                    this@WalletMainActivity.finish()
                                }
                            }
                        })

            } else {
                // Any result other than RESULT_OK, including a cancelled scan, only shows a toast;
                // other request codes are ignored.
                ToastHelper.showShort("扫码失败")
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }
}
