/*
 * Shows a search box above a results fragment and rebuilds the results each time the search button
 * is pressed. initConfig makes the status bar transparent, builds the gradient title bar, and adds
 * a first SearchResultFragment with an empty query. injectListener routes search_btn clicks to
 * onClick, which hides the keyboard and replaces that fragment with one built from the edit text's
 * current contents.
 */
package com.quatetix.square.ui.activity

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentTransaction
import app.common.toolbar.gradient.GradientNavigationBar
import app.square.ResourceIds
import app.base.square.ui.fragment.SearchResultFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.utils.KeyboardUtils
import com.jaeger.library.StatusBarUtil

/**
 * 广场-搜索页面
 */
@Route(path = "/square/ui/activity/SquareSearchActivity")
class SquareSearchActivity : BaseActivity(), View.OnClickListener {

    override fun setContentId(): Int {
        return ResourceIds.LayoutRes.activity_square_search
    }

    override fun bindData() {

    }

    override fun injectListener() {
        findViewById<AppCompatButton>(ResourceIds.IdRes.search_btn).setOnClickListener(this)
    }

    override fun initConfig() {
        // An alpha of 0 makes the status bar fully transparent, and null means no view is pushed
        // down to clear it.
        StatusBarUtil.setTranslucentForImageView(this@SquareSearchActivity, 0, null)
        GradientNavigationBar.Builder(this,
            findViewById(ResourceIds.IdRes.ll_root)
        ).setTitleRes(
            ResourceIds.String.infos_contract_square
        ).build()
        // The fragment added here is the one the first search press replaces, since both use
        // frame_layout.
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN) // 页面打开的过渡效果
            .add(
                ResourceIds.IdRes.frame_layout,
                SearchResultFragment.newInstance("")
            )
            .commit()
    }

    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.IdRes.search_btn
            -> {
                KeyboardUtils.hideSoftInput(findViewById<AppCompatEditText>(ResourceIds.IdRes.search_content_et), this@SquareSearchActivity)
                // replace removes whatever result fragment is in frame_layout. Because
                // addToBackStack is never called, the Back key closes the screen instead of
                // stepping back through earlier searches.
                supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN) // 页面打开的过渡效果
                    .replace(
                        ResourceIds.IdRes.frame_layout,
                        SearchResultFragment.newInstance(findViewById<AppCompatEditText>(ResourceIds.IdRes.search_content_et).text.toString())
                    )
                    .commit()
            }
            else -> {}
        }
    }
}
