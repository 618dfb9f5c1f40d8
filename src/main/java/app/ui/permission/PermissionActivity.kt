/*
 * Overrides ChatApplication hooks. When initImSdk gets true, it installs LeakCanary, returning
 * early inside LeakCanary's analyzer process.
 */
package app.ui.permission

import android.content.Context
import app.common.ChatApplication
import com.squareup.leakcanary.LeakCanary

class PermissionActivity : ChatApplication() {


    override fun initImSdk(checkPermission: Boolean) {
        if (checkPermission) {
            if (LeakCanary.isInAnalyzerProcess(this as Context)) {
                return
            }
            LeakCanary.install(this)
        }
    }

    override fun initUiModules() {

    }

}
