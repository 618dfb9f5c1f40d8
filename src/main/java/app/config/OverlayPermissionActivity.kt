/*
 * Overrides two ChatApplication hooks: when initImSdk is allowed, it requests the overlay
 * permission if it is missing, and UI module setup does nothing.
 */
package app.config

import app.common.ChatApplication
import util.permission.PermissionHelper

class OverlayPermissionActivity : ChatApplication() {
    override fun initImSdk(allowed: Boolean) {
        if (allowed) {
            val hasPermission = PermissionHelper.hasOverlayPermission(this)
            if (!hasPermission) {
                PermissionHelper.requestOverlayPermission(this)
            }
        }
    }

    override fun initUiModules() {
    }
}
