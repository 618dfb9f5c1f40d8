/*
 * Ignores its argument and opens the sign route, passing the logged-in resource's head image as
 * the PARAMS string.
 */
package com.quatetix.system.ui.centre

import com.alibaba.android.arouter.launcher.ARouter

object SignNavigator : (Any) -> Unit {

    override fun invoke(it: Any) {
        ARouter.getInstance().build("/centre/SignActivity")
                .withString("PARAMS", CentreFragment.loginViewModel.resource?.headImage)
                .navigation()
    }
}
