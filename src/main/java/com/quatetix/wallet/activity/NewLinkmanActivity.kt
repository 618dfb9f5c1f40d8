package com.quatetix.wallet.activity

import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.ui.BaseActivity
import com.quatetix.wallet.R

/**
 * Stands for the add-contact screen, which is not in the tree: the contact lists open it from
 * their menu; it shows its title bar only (the wallet server has no add-contact URL here).
 */
class NewLinkmanActivity : BaseActivity() {

    override fun setContentId() = R.layout.activity_new_linkman

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle("添加联系人")
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setBackgroundRes(R.color.dark_blue)
                .build()
    }

    override fun bindData() {
    }

    override fun injectListener() {
    }
}
