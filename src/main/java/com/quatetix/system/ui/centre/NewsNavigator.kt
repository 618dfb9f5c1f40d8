/*
 * Ignores its argument and opens the centre news route through ARouter.
 */
package com.quatetix.system.ui.centre

import com.alibaba.android.arouter.launcher.ARouter

object NewsNavigator : (Any) -> Unit {

    override fun invoke(it: Any) {
        ARouter.getInstance().build("/centre/CentreNewsActivity")
            .navigation()
    }
}
