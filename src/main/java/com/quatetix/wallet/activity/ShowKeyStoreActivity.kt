/*
 * Shows a keystore string, received through the "keystore" intent extra, on two swipeable tabs.
 * The tabs are titled as a file view and a QR code view. initConfig reads the extra and finishes
 * the screen when it is missing or empty. injectListener then hands the same string to both
 * fragments, and it relies on initConfig having set keystore first. The pages live in a ViewPager
 * linked to a TabLayout.
 */
package com.quatetix.wallet.activity

import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.wallet.WalletResources
import app.wallet.adapter.TitledFragmentAdapter
import app.wallet.fragment.KeystoreCodeFragment
import app.wallet.fragment.KeystoreFileFragment
import com.quatetix.common.ui.BaseActivity
import com.google.android.material.tabs.TabLayout

/**
 * 显示KeyStore
 */
class ShowKeyStoreActivity : BaseActivity() {

    /**
     * Kept parallel to mFragment: the title at index i labels the fragment at index i.
     */
    private val mTitle = ArrayList<String>()
    private val mFragment = ArrayList<Fragment>()

    /**
     * Empty until initConfig copies the extra into it.
     */
    var keystore = ""

    override fun setContentId(): Int {
        return WalletResources.LayoutRes.activity_show_key_store
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(WalletResources.IdRes.ll_root))
            .setTitleRes(WalletResources.StringRes.export_keystore)
            .setTranslucent(true)
            .setNavigationIcon(WalletResources.DrawableRes.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, WalletResources.ColorRes.dark_blue))
            .setBackgroundRes(WalletResources.ColorRes.dark_blue)
            .build()

        keystore = intent.getStringExtra("keystore") ?: ""
        if (TextUtils.isEmpty(keystore)) {
            ToastHelper.show("未获取到keystore")
            // finish() does not return from initConfig. Any setup the base class runs afterwards
            // still sees an empty keystore.
            finish()
        }
    }

    override fun injectListener() {
        mTitle.add("Keystore文件")
        mTitle.add("二维码")
        mFragment.add(KeystoreFileFragment.newInstance(keystore))
        mFragment.add(KeystoreCodeFragment.newInstance(keystore))
        val titledFragmentAdapter =
            TitledFragmentAdapter(this.supportFragmentManager, mTitle, mFragment)
        val viewPager = findViewById<ViewPager>(WalletResources.IdRes.viewPager)
        viewPager.adapter = titledFragmentAdapter
        // With exactly two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewPager.offscreenPageLimit = 2
        // Tab labels come from the adapter's titles, so they follow the order of mTitle.
        findViewById<TabLayout>(WalletResources.IdRes.tabs).setupWithViewPager(findViewById<ViewPager>(WalletResources.IdRes.viewPager))
    }

    override fun bindData() {
    }
}
