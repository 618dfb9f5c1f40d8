/*
 * Sets up a tabbed screen with three wallet import pages: mnemonic phrase, private key and
 * keystore. All setup runs in initConfig, which styles the navigation bar, fills two parallel
 * lists of fragments and tab titles, and hands them to a pager adapter. The adapter is attached to
 * the ViewPager, and the TabLayout is then linked to that pager.
 */
package com.quatetix.wallet.activity

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.adapter.FragmentTitlePagerAdapter
import app.common.toolbar.normal.NormalNavigationBar
import app.core.wallet.R
import app.wallet.fragment.HelpWordImportFragment
import app.wallet.fragment.KeystoreImportFragment
import app.wallet.fragment.PrivateKeyImportFragment
import com.quatetix.common.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_import_wallet.*

class ImportWalletActivity : BaseActivity() {


    // Tab titles, matched to mFragment by index, so both lists must be added to in the same order.
    private val mTitle: ArrayList<String> = ArrayList()
    private val mFragment: ArrayList<Fragment> = ArrayList()

    override fun bindData() {

    }

    override fun injectListener() {
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.import_wallet)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()
        mFragment.add(HelpWordImportFragment())
        mFragment.add(PrivateKeyImportFragment())
        mFragment.add(KeystoreImportFragment())
        mTitle.add("助记词")
        mTitle.add("私钥")
        mTitle.add("keystore")
        // The adapter takes its tab labels from mTitle and its pages from mFragment.
        val fragmentPagerAdapter = FragmentTitlePagerAdapter(supportFragmentManager, mTitle, mFragment)
        viewPager.adapter = fragmentPagerAdapter
        // With three pages, a limit of 3 keeps every page loaded, so switching tabs does not
        // rebuild any import form.
        viewPager.offscreenPageLimit = 3
        // Must run after the adapter is set, because the tabs are built from the adapter's page
        // titles.
        tabs.setupWithViewPager(viewPager)
    }

    override fun setContentId() = R.layout.activity_import_wallet

}
