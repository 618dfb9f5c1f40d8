/*
 * Ignores its argument and opens the centre settings route through ARouter.
 */
package com.quatetix.system.ui.centre

import com.alibaba.android.arouter.launcher.ARouter

object SettingNavigator : (Any) -> Unit {

    override fun invoke(it: Any) {
        ARouter.getInstance().build("/centre/SettingActivity").navigation()
    }
}
