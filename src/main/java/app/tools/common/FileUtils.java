package app.tools.common;

import java.io.File;

/**
 * File helpers of the update check.
 */
public final class FileUtils {

    /** Deletes what the directory holds (files and folders), keeping the directory. */
    public static void clearDirectory(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file.getAbsolutePath());
            }
            file.delete();
        }
    }
}
