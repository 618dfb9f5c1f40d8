/*
 * Hosts MineFragment in the fragment container and listens on the default EventBus from initConfig
 * until onDestroy. When the string "DELETE_WALLET" is posted, it opens WalletOptionActivity and
 * then finishes itself, so the option screen takes its place.
 */
package com.quatetix.wallet.activity.independent

import android.content.Intent
import app.wallet.WalletResources
import app.wallet.mine.MineFragment
import com.quatetix.common.ui.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jaeger.library.StatusBarUtil

class WalletMoreActivity : BaseActivity() {
    override fun setContentId() = WalletResources.LayoutRes.activity_wallet_more

    override fun bindData() {
    }

    override fun injectListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun helloEventBus(message: String) {
        // Any other posted String is ignored.
        if (message == "DELETE_WALLET") {
            // The new screen is started before this one finishes.
            startActivity(Intent(this, WalletOptionActivity::class.java))
            this.finish()
        }
    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        val fragment = MineFragment()
        supportFragmentManager.beginTransaction()
                .replace(WalletResources.IdRes.fragment, fragment)
                .commit()
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
