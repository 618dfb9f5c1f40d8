package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The update package on the device: the app's own version, the downloaded apk (a temporary
 * file while the download runs, "mysystem" + version + ".apk", as UpdateManager measures it),
 * its check and its install screen.
 */
public final class ApkHelper {

    private static final ApkHelper INSTANCE = new ApkHelper();

    public static ApkHelper getInstance() {
        return INSTANCE;
    }

    public PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageInfo();
        }
    }

    public File getTempApkFile(Context context, String version) {
        return new File(context.getExternalFilesDir("apk"), "mysystem" + version + ".apk");
    }

    public File getApkFile(Context context, String version) {
        return new File(context.getExternalFilesDir("apk"), "mysystem_" + version + ".apk");
    }

    /** Renames the finished download to the package file. */
    public void moveApk(String from, String to) {
        new File(from).renameTo(new File(to));
    }

    /** A file the package manager can read as a package. */
    public boolean isApkValid(Context context, String path) {
        return new File(path).isFile()
                && context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /** Opens the system's install screen for the file. */
    public void install(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file) : Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
