/*
 * Shows three wallet-import fragments in a ViewPager with a tab strip. initConfig builds the
 * navigation bar, fills the parallel title and fragment lists, and binds them through
 * FragmentTitlePagerAdapter.
 */
package com.quatetix.wallet.activity.independent

import android.graphics.Color
import androidx.fragment.app.Fragment
import app.common.adapter.FragmentTitlePagerAdapter
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.wallet.R
import app.wallet.mine.HelpWordImportFragment
import app.wallet.mine.KeystoreImportFragment
import app.wallet.mine.PrivateKeyImportFragment
import androidx.core.content.ContextCompat
import com.quatetix.common.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_import_wallet.*

class ImportWalletActivity : BaseActivity() {
    // The two lists are matched by index: the title at position i labels the fragment at position
    // i, so an added page needs an entry in both lists at the same position.
    private val mTitle = arrayListOf<String>()
    private val mFragment = arrayListOf<Fragment>()

    override fun setContentId(): Int {
        return R.layout.activity_import_wallet
    }

    override fun bindData() {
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

        mFragment += HelpWordImportFragment()
        mFragment += PrivateKeyImportFragment()
        mFragment += KeystoreImportFragment()

        mTitle += "助记词"
        mTitle += "私钥"
        mTitle += "keystore"

        val adapter = FragmentTitlePagerAdapter(supportFragmentManager, mTitle, mFragment)
        viewPager.adapter = adapter
        // With three pages, a limit of 3 keeps every fragment attached, so none is torn down when
        // switching tabs.
        viewPager.offscreenPageLimit = 3
        // The tab labels come from the adapter's page titles, which are taken from mTitle.
        tabs.setupWithViewPager(viewPager)
    }

    override fun injectListener() {
    }
}
