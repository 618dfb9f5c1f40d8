/*
 * Shows two buttons that launch CreatWalletActivity and ImportWalletActivity through
 * launchActivity. The activity registers on the default EventBus in initConfig and unregisters in
 * onDestroy. Neither click handler finishes this screen; it closes only when the string "Wallet"
 * is posted while it is registered.
 */
package com.quatetix.wallet.activity.independent

import android.view.View
import app.wallet.WalletResources
import com.quatetix.common.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_wallet_option.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jaeger.library.StatusBarUtil

class WalletOptionActivity : BaseActivity() {
    override fun setContentId() = WalletResources.LayoutRes.activity_wallet_option

    override fun bindData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(event: String) {
        // Only the exact string "Wallet" matches here, so "DELETE_WALLET", which the other screens
        // react to, does not close this one.
        if (event == "Wallet") {
            finish()
        }
    }

    override fun initConfig() {
        // Registered before any button can be tapped, so a "Wallet" event posted from a screen
        // opened here still finds this activity.
        EventBus.getDefault().register(this)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
    }

    override fun injectListener() {
        tv_create_wallet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: android.view.View) {
                launchActivity(CreatWalletActivity::class.java)
            }
        })

        tv_import_wallet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: android.view.View) {
                launchActivity(ImportWalletActivity::class.java)
            }
        })

    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
