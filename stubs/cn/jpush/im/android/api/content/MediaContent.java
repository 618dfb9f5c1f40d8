// Stand-in for JMessage's cn.jpush.im.android.api.content.MediaContent (IM server host, not served).
// Media stays on this device: the local file is both the sent and the downloaded copy, so a
// download answers at once with that file.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.ImServer;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class MediaContent extends MessageContent {
    private final String localPath;
    private final long fileSize;

    MediaContent(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) throw new FileNotFoundException(String.valueOf(file));
        localPath = file.getAbsolutePath();
        fileSize = file.length();
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    void download(Message message, DownloadCompletionCallback callback) {
        ImServer.download(message, new File(localPath), callback);
    }

    /** Nothing to cancel: a download from this device is answered at once. */
    public void cancelDownload(Message message) {
    }
}
