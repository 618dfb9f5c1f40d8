/*
 * Runs Android runtime permission requests with a single callback slot kept in static fields. It
 * asks only for permissions not yet granted. It calls back at once when none are missing or the
 * API level is below 23. Otherwise the hosting activity must pass its permission result to
 * onRequestPermissionsResult, which matches the request code and calls the stored callback once.
 */
package app.base.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    /**
     * Holds the code of the last request that was actually sent to the system; -1 means none has
     * been sent yet.
     */
    public static int pendingRequestCode = -1;
    /**
     * Only one request can be pending. A new call overwrites this before an earlier result
     * arrives, even if that call then throws.
     */
    public static Callback pendingCallback;

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Context context, int requestCode,
                                          String[] permissions, Callback callback) {
        pendingCallback = callback;
        // Build.VERSION.SDK holds the API level as a string, so it is parsed before the
        // comparison.
        int currentApiVersion = Integer.parseInt(Build.VERSION.SDK);

        if (currentApiVersion >= Build.VERSION_CODES.M) {
            if (context instanceof Activity) {
                List<String> deniedPermissions = findDeniedPermissions(context, permissions);

                if (deniedPermissions.size() > 0) {
                    // The code is stored only when the system dialog is used; the immediate-grant
                    // branches keep the previous code.
                    pendingRequestCode = requestCode;

                    ((Activity) context).requestPermissions(deniedPermissions.toArray(
                            new String[deniedPermissions.size()]), requestCode);
                } else if (pendingCallback != null) {
                    // The slot is cleared before the callback, so a late result for the old code
                    // finds no callback.
                    pendingCallback = null;
                    callback.onGranted();
                }
            } else {
                // Runtime requests need an Activity, so any other context fails here before
                // anything is requested.
                throw new RuntimeException("Context must be an Activity");
            }
        } else {
            // Before API 23, permissions are granted at install time, so the callback runs at once
            // and must not be null.
            pendingCallback = null;
            callback.onGranted();
        }
    }

    public static List<String> findDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPerms = new ArrayList<>();

        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_DENIED) {
                deniedPerms.add(perm);
            }
        }

        return deniedPerms;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The code is never reset. Clearing the callback is what makes a repeated result for the
        // same code do nothing.
        if (pendingRequestCode != -1 && requestCode == pendingRequestCode) {
            if (pendingCallback != null) {
                Callback callback = pendingCallback;
                pendingCallback = null;
                if (allGranted(grantResults)) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        }
    }

    public static boolean allGranted(int[] grantResults) {
        // An empty array returns true, so a result with no entries counts as granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }
}
