/*
 * Hosts a list fragment under a centered white navigation bar whose title comes from the launching
 * Intent. initConfig first builds the bar from the "Title" extra. It then adds the fragment
 * returned by OrderDetailViewModel.newInstance, keyed by the "typeInfo" int extra, into
 * frame_layout. bindData and injectListener are empty.
 */
package com.quatetix.square.ui.activity

import app.common.toolbar.normal.NormalNavigationBar
import app.square.ResourceIds
import app.base.square.ui.fragment.OrderDetailViewModel
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.ui.BaseActivity

/**
 * 广场-列表页面
 */
@Route(path = "/square/ui/activity/SquareListActivity")
class SquareListActivity : BaseActivity() {

    override fun setContentId(): Int {
        return ResourceIds.LayoutRes.activity_square_list
    }

    override fun bindData() {

    }

    override fun injectListener() {

    }

    override fun initConfig() {
        // intent.extras!! throws NullPointerException if the activity is started with no extras at
        // all. The ARouter call in MainActivity always supplies at least "Title".
        NormalNavigationBar.Builder(this,
            findViewById(ResourceIds.IdRes.ll_root)
        )
            .setTitle(intent.extras!!.getString("Title"))
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(ResourceIds.DrawableRes.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, ResourceIds.Color2.color_333333))
            .setTitleColor(ContextCompat.getColor(this, ResourceIds.Color2.white))
            .setBackgroundRes(ResourceIds.Color2.white)
            .build()
        // MainActivity never puts "typeInfo", so a launch from there makes Bundle.getInt return
        // its default of 0.
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN) // 页面打开的过渡效果
            .add(
                ResourceIds.IdRes.frame_layout,
                OrderDetailViewModel.newInstance(intent.extras!!.getInt("typeInfo"))
            )
            .commit()

    }

}
