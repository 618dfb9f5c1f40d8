/*
 * Shows the self-support cart by obtaining a fragment from the router at "/system/CartFragment".
 * The TYPE argument is set to the health region self-support cart value, and the result is placed
 * in the fragments container.
 */
package com.quatetix.shopcart.ui.health.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.CartTypeEnum
import com.quatetix.common.ui.BaseActivity
import com.quatetix.shopcart.R
import com.jaeger.library.StatusBarUtil

/**
 * 描述: 自营购物车
 */
@Route(path = "/shopcart/SelfSupportCartActivity")
class SelfSupportCartActivity : BaseActivity() {
    override fun bindData() {

    }

    override fun initConfig() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // The route must resolve to a Fragment instance, because the result of navigation() is
        // cast to Fragment for the transaction.
        val fragment = ARouter.getInstance()
            .build("/system/CartFragment")
            .withInt("TYPE", CartTypeEnum.HEALTH_REGION_SELF_SUPPORT_CART.values)
            .navigation()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragments, fragment as Fragment)
            .commit()
    }

    override fun injectListener() {

    }

    override fun setContentId(): Int {
        return R.layout.activity_self_support_cart
    }
}
