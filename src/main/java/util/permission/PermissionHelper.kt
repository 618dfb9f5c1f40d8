package util.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The overlay (draw over other apps) permission, which app.config.OverlayPermissionActivity asks for. */
object PermissionHelper {

    fun hasOverlayPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Opens the system screen where the user grants it to this package. */
    fun requestOverlayPermission(context: Context) {
        context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
