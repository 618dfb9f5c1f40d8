package com.quatetix.shopcart.ui.health.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.CartTypeEnum
import com.quatetix.common.ui.BaseActivity
import com.quatetix.shopcart.R

/**
 * 描述: 订货购物车. The cart of a zone (TYPE, a CartTypeEnum value), which the tree lacks; written
 * from its callers in the way of SelfSupportCartActivity: the cart fragment of that type.
 */
@Route(path = "/shopcart/IndentActivity")
class IndentActivity : BaseActivity() {

    override fun setContentId(): Int = R.layout.activity_self_support_cart

    override fun initConfig() {
        val fragment = ARouter.getInstance()
            .build("/system/CartFragment")
            .withInt("TYPE", intent.getIntExtra("TYPE", CartTypeEnum.COMMON_CART.values))
            .navigation()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragments, fragment as Fragment)
            .commit()
    }

    override fun bindData() {}

    override fun injectListener() {}
}
