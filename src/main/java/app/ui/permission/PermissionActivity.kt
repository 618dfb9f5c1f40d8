package app.ui.permission

import android.content.Context
import app.common.ChatApplication
import f.d0.a.a_2

class PermissionActivity : ChatApplication() {


    override fun initImSdk(checkPermission: Boolean) {
        if (checkPermission) {
            // When checkPermission is false, nothing runs. A true result returns early.
            if (a_2.a(this as Context)) {
                return
            }
            a_2.a(this)
        }
    }

    override fun initUiModules() {

    }

}
