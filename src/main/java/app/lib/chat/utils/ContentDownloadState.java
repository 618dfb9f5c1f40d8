package app.lib.chat.utils;

/**
 * Whether the last file download of the chat module finished.
 */
public final class ContentDownloadState {
    private static boolean fileDownloaded;

    public static void setFileDownloaded(boolean downloaded) {
        fileDownloaded = downloaded;
    }
}
