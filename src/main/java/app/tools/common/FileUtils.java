package app.tools.common;

/**
 * The update check's name for the file helpers joined in com.quatetix.common.utils.FileUtils.
 */
public final class FileUtils {

    /** Deletes what the directory holds (files and folders), keeping the directory. */
    public static void clearDirectory(String path) {
        com.quatetix.common.utils.FileUtils.clearDirectory(path);
    }
}
