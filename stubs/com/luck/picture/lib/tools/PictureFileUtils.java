// Stand-in for PictureSelector 2.x com.luck.picture.lib.tools.PictureFileUtils (not served): the
// picker's cache folder, where picked content is copied to files.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_selector");
    }

    /** Deletes the cached copies of the given media type (PictureConfig.TYPE_*; TYPE_ALL: every copy). */
    public static void deleteCacheDirFile(Context context, int type) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (type == 0 || file.getName().startsWith(type + "_")) file.delete();
        }
    }
}
