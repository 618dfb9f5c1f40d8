package app.ui.permission

import android.content.Context
import app.common.ChatApplication
import com.squareup.leakcanary.LeakCanary

class PermissionActivity : ChatApplication() {


    override fun initImSdk(checkPermission: Boolean) {
        if (checkPermission) {
            // When checkPermission is false, nothing runs. A true result returns early.
            if (LeakCanary.a(this as Context)) {
                return
            }
            LeakCanary.a(this)
        }
    }

    override fun initUiModules() {

    }

}
