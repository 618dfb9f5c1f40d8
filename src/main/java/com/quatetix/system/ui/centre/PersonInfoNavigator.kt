/*
 * Ignores its argument and opens the person information route, passing the login view model's
 * resource as the PARAMS parcelable.
 */
package com.quatetix.system.ui.centre

import com.alibaba.android.arouter.launcher.ARouter

object PersonInfoNavigator : (Any) -> Unit {

    override fun invoke(it: Any) {
        ARouter.getInstance().build("/centre/PersonInformationActivity")
            .withParcelable("PARAMS", CentreFragment.loginViewModel.resource)
            .navigation()
    }
}
