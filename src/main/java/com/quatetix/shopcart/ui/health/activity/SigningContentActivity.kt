/*
 * Shows the agreement text in SigningContentFragment under a titled toolbar. Each value the view
 * model publishes through subscribeIntValue opens SigningActivity with request code 1000 and this
 * screen's own extras. A RESULT_OK reply for that code is passed upward as RESULT_OK and this
 * screen finishes. Any other reply leaves it open so the agreement can be accepted again.
 */
package com.quatetix.shopcart.ui.health.activity

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.base.BaseViewModel
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.fragment.SigningContentFragment

/**
 * The health-preference agreement (SigningContentFragment); agreeing opens the signing form with
 * the extras this screen got (PARAMS: the contract to sign again), and a signed form closes this
 * screen with RESULT_OK.
 */
class SigningContentActivity : BaseLifecycleActivity<BaseViewModel>() {

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_smart_fragment

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<ViewGroup>(R.id.ll_root))
            .setTitleRes(R.string.signing_of_agreements)
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .build()
        supportFragmentManager.beginTransaction().replace(R.id.fragments, SigningContentFragment()).commit()
    }

    override fun bindData() {
    }

    override fun injectListener() {
        // The value itself is ignored: any emission counts as agreement, and each one opens a new
        // signing screen.
        mViewModel.subscribeIntValue().observe(this, Observer {
            // Missing extras become an empty Bundle, so the signing screen is always launched with
            // one.
            launchActivityForResult(SigningActivity::class.java, 1000, intent.extras ?: android.os.Bundle())
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are needed: a cancelled signing, or a result for another request, keeps this
        // screen open with no result set.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
