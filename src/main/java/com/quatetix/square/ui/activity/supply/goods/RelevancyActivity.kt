/*
 * Shows a RelevancyFragment under a search box and rebuilds it on every edit. initConfig adds one
 * created with an empty string. Each text change then replaces it with a new instance built from
 * the current text, so the fragment only receives the full query at creation.
 */
package com.quatetix.square.ui.activity.supply.goods

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.evaluate.ui.RelevancyFragment

class RelevancyActivity : BaseActivity() {
    /**
     * There is nothing to observe; all work happens in initConfig and the text listener.
     */
    override fun bindData() {
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle("关联商品")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this@RelevancyActivity, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this@RelevancyActivity, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
        val beginTransaction = supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        beginTransaction.add(R.id.frame_layout,
            RelevancyFragment.newInstance("")
        ).commit()
    }
    override fun injectListener() {
        // Fires on each keystroke, and every call commits a new fragment transaction.
        // afterTextChanged and beforeTextChanged are left empty.
        findViewById<AppCompatEditText>(R.id.search_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val beginTransaction = supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // Replace, so the previous fragment is removed from R.id.frame_layout rather than
                // layered under the new one.
                beginTransaction.replace(R.id.frame_layout,
                    RelevancyFragment.newInstance(s.toString())
                ).commit()
            }

        })

    }

    override fun setContentId() = R.layout.activity_relevancy

}
