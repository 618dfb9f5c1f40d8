/*
 * Hosts a PropertyFragment as the wallet home screen and reacts to two outside signals: a
 * "DELETE_WALLET" string posted on EventBus, and the result of a code scan. Both paths query the
 * wallets stored under the member number kept in preferences, run the query on the IO scheduler
 * and handle the list on the main thread. A null or empty list closes the screen. Otherwise the
 * first wallet becomes walletEntity, and after a successful scan it also fills the extras for
 * EquityUnitsTransferActivity. EventBus registration in initConfig is paired with unregistration
 * in onDestroy.
 */
package com.quatetix.wallet.activity

import android.app.Activity
import android.content.Intent
import com.quatetix.common.entity.po.WalletEntity
import app.net.observer.LoggingObserver
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseActivity
import app.util.PreferenceUtil
import app.util.ToastHelper
import com.quatetix.wallet.R
import com.quatetix.wallet.activity.independent.EquityUnitsTransferActivity
import app.wallet.fragment.PropertyFragment
import com.statusbar.util.StatusBarUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletMainActivity : BaseActivity() {

    /**
     * First wallet from the latest lookup; it stays null until a lookup returns at least one
     * wallet.
     */
    private var walletEntity: WalletEntity? = null

    override fun setContentId(): Int {
        return R.layout.activity_wallet_main
    }


    override fun initConfig() {
        StatusBarUtils.setStatusBarColor(this, 0, null)
        supportFragmentManager.beginTransaction().replace(R.id.fragment, PropertyFragment())
            .commit()
        // From here on helloEventBus receives every String posted on the default bus, until
        // onDestroy unregisters this activity.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread for each posted String. Only "DELETE_WALLET" starts a reload, so
     * after a deletion this screen closes if the member has no wallets left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(message: String) {
        if (message == "DELETE_WALLET") {
            AppDataBase.getInstance().walletDao
                .getWalletsByMemberNo(PreferenceUtil.getString(this, "MEMBER_NO", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<MutableList<WalletEntity>?>(compositeDisposable) {
                        override fun onNext(entities: MutableList<WalletEntity>?) {
                            // The observer was built with compositeDisposable, and dispose() is
                            // called before the list is acted on.
                            dispose()
                            if (entities.isNullOrEmpty()) {
                                finish()
                            } else {
                                walletEntity = entities[0]
                            }
                        }
                    })
        }
    }


    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the code scan
        if (1001==requestCode) {
            // Any result other than RESULT_OK, including a cancelled scan, shows a short toast and
            // skips the lookup.
            if (Activity.RESULT_OK == resultCode) {
                AppDataBase.getInstance().walletDao
                    .getWalletsByMemberNo(PreferenceUtil.getString(this, "MEMBER_NO", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : LoggingObserver<MutableList<WalletEntity>?>(compositeDisposable) {
                            override fun onNext(entities: MutableList<WalletEntity>?) {
                                dispose()
                                if (entities.isNullOrEmpty()) {
                                    finish()
                                } else {
                                    walletEntity = entities[0]
                                    // The transfer screen gets the first wallet's address, account
                                    // id and balance. The scanned value is read from the "PARAMS"
                                    // extra and passed on as "toAddress"; if data is null, that
                                    // extra is null as well.
                                    val intent = Intent(this@WalletMainActivity, EquityUnitsTransferActivity::class.java)
                                    intent.putExtra("address", walletEntity?.address)

                                    intent.putExtra("toAddress", data?.getStringExtra("PARAMS"))

                                    intent.putExtra("accountId", walletEntity?.accountId)
                                    intent.putExtra("money", walletEntity?.balance)
                                    intent.putExtra("numbers", "00000")
                                    intent.putExtra("type", "active")
                                    intent.putExtra("title", "可用权益凭证积分")

                                    startActivity(intent)
                                }
                            }
                        })
            }else{
                ToastHelper.showShort("扫码失败")
            }
        }
    }


    override fun injectListener() {
    }

    override fun bindData() {
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
