/*
 * Checks and requests permissions only on login, through PermissionHelper, and leaves UI module
 * setup empty.
 */
package app.square

import app.common.ChatApplication
import app.debug.monitor.PermissionHelper

class SquareBaseActivity : ChatApplication() {

    //登录时检查权限，未授予则申请
    override fun initImSdk(isLogin: Boolean) {
        if (isLogin){
            if (!PermissionHelper.checkPermission(this)) {
                PermissionHelper.requestPermission(this)
            }
        }
    }

    override fun initUiModules() {

    }
}
