/*
 * A screen that shows the nanny-account fragment under a white-on-primary navigation bar and opens
 * RegisterNewAccount when the register button is tapped. When that registration returns RESULT_OK,
 * the activity asks its view model to reload through postReload(true). providerVMClass supplies
 * the view model class to the base activity.
 */
package com.quatetix.centre.ui.person

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.quatetix.centre.R
import app.centre.nanny.fragment.AccountNannyFragment
import app.centre.nanny.viewmodel.AccountNannyViewModel
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.util.clicks
import app.common.toolbar.normal.NormalNavigationBar

class AccountNannyActivity : BaseLifecycleActivity<AccountNannyViewModel>() {

    override fun setContentId(): Int = R.layout.activity_account_nanny

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.account_nanny)
            .setTranslucent(true)
            .setTextColor(Color.WHITE)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setBackgroundRes(R.color.colorPrimary)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .build()

        // replace clears whatever is already in the R.id.fragments container, so it holds one
        // AccountNannyFragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragments, AccountNannyFragment())
            .commit()
    }

    override fun bindData() {

    }

    override fun injectListener() {
        findViewById<AppCompatButton>(R.id.bt_rigister).clicks {
            // Request code 1000 has to match the check in onActivityResult; the empty Bundle
            // passes no extras.
            launchActivityForResult(RegisterNewAccount::class.java, 1000, Bundle())
        }
    }

    override fun providerVMClass(): Class<AccountNannyViewModel> = AccountNannyViewModel::class.java

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK answer to request 1000 triggers the reload; a cancelled registration or
        // any other request leaves the view model alone.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            mViewModel.postReload(true)
        }
    }
}
