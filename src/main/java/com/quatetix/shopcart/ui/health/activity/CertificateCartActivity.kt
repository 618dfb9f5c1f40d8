/*
 * Hosts a cart fragment for certificate health products. The screen is reached through its ARouter
 * path. initConfig fetches the fragment by the "/system/CartFragment" route, passing the cart type
 * in TYPE, and adds it to the fragments container. No data binding or listeners are needed.
 */
package com.quatetix.shopcart.ui.health.activity

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.CartTypeEnum
import com.quatetix.common.ui.BaseActivity
import com.quatetix.shopcart.R
import com.statusbar.util.StatusBarUtils

/**
 * 证书相关的购物车
 */
@Route(path = "/shopcart/CertificateCartActivity")
class CertificateCartActivity : BaseActivity() {
    override fun setContentId(): Int =
        R.layout.activity_certificate_cart

    override fun bindData() {

    }

    override fun initConfig() {
        StatusBarUtils.setTranslucent(this, 0, null)
        // navigation() must return a Fragment; a null or other object makes this cast throw.
        val certificateCartFragment: Fragment =
            ARouter.getInstance().build("/system/CartFragment")
                .withInt("TYPE", CartTypeEnum.COMMON_EQUITY_CERTIFICATE_HEALTHPRODUCT_CART.values)
                .navigation() as Fragment
        supportFragmentManager.run {
            beginTransaction()
                .add(R.id.fragments, certificateCartFragment).commit()
        }
    }

    override fun injectListener() {
    }
}
