/*
 * Offers two buttons that open CreatWalletActivity or ImportWalletActivity. It closes itself when
 * the String "Wallet" is posted on EventBus, with registration in initConfig and unregistration in
 * onDestroy.
 */
package com.quatetix.wallet.activity

import com.quatetix.common.ui.BaseActivity
import com.quatetix.wallet.R
import com.statusbar.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_wallet_option.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WalletOptionActivity : BaseActivity() {


    override fun setContentId(): Int {
        return R.layout.activity_wallet_option
    }

    override fun initConfig() {
        EventBus.getDefault().register(this)
        StatusBarUtils.setStatusBarColor(this, 0, null)

    }

    override fun injectListener() {
        tv_create_wallet.setOnClickListener {
            launchActivity(CreatWalletActivity::class.java)
        }
        tv_import_wallet.setOnClickListener {
            launchActivity(ImportWalletActivity::class.java)
        }
    }

    override fun bindData() {
    }

    /**
     * Runs on the main thread for each posted String. Only an exact "Wallet" finishes this screen;
     * any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(event: String) {
        if("Wallet" == event){
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
