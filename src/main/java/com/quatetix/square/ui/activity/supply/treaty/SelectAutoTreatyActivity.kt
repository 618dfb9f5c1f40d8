/*
 * Shows a searchable list by placing a SelectAutoListFragment in frame_layout under a navigation
 * bar built over ll_root. The fragment is first added with an empty string argument. After that,
 * each edit in search_et swaps in a new fragment built from the current text, so the fragment
 * itself never receives text updates.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.evaluate.ui.SelectAutoListFragment
import kotlinx.android.synthetic.main.activity_select_auto_treaty.*

class SelectAutoTreatyActivity : BaseActivity() {

    override fun setContentId(): Int {
        return R.layout.activity_select_auto_treaty
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
                .setTitle("选择智能合约")
                .setTranslucent(true)
                .setShadowVisible(true)
                .setTitleCentered(true)
                .setNavigationIcon(R.drawable.ic_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .build()
    }

    override fun bindData() {
        // Adds rather than replaces, so this expects frame_layout to be empty at this point. Later
        // searches use replace on the same container.
        supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.frame_layout, SelectAutoListFragment.newInstance("")).commit()
    }

    override fun injectListener() {
        search_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // There is no debounce, so typing "abc" commits three replace transactions with "a",
            // "ab" and "abc". A null s becomes the string "null" through Kotlin's nullable
            // toString().
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                supportFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.frame_layout, SelectAutoListFragment.newInstance(s.toString())).commit()
            }

        })
    }

}
