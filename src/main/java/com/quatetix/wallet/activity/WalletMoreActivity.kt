/*
 * Hosts a MineFragment and listens on EventBus for "DELETE_WALLET". On that event it reloads the
 * wallets for the member number kept in preferences. When none remain, it opens
 * WalletOptionActivity and finishes, which leaves the create-or-import choice on screen.
 * Registration in initConfig is undone in onDestroy.
 */
package com.quatetix.wallet.activity

import android.content.Intent
import com.quatetix.common.entity.po.WalletEntity
import app.net.observer.LoggingObserver
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseActivity
import app.util.PreferenceUtil
import com.quatetix.wallet.R
import app.wallet.fragment.MineFragment
import com.statusbar.util.StatusBarUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletMoreActivity : BaseActivity(){
    override fun setContentId(): Int {
        return R.layout.activity_wallet_more
    }

    override fun initConfig() {
        StatusBarUtils.setStatusBarColor(this, 0, null)
        supportFragmentManager.beginTransaction().replace(R.id.fragment, MineFragment())
            .commit()
        EventBus.getDefault().register(this)
    }

    /**
     * Called on the main thread for each posted String, and other messages are ignored. If the
     * reload returns at least one wallet, nothing changes on this screen.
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
                        // Both a null list and an empty list count as having no wallets.
                        if (entities.isNullOrEmpty()) {
                            startActivity(Intent(this@WalletMoreActivity,WalletOptionActivity::class.java))
                            finish()
                        }
                    }
                })
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun injectListener() {
    }

    override fun bindData() {
    }
}
