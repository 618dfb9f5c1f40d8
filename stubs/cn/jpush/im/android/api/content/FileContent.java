// Stand-in for JMessage's cn.jpush.im.android.api.content.FileContent (IM server host, not served).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileNotFoundException;

public class FileContent extends MediaContent {
    private final String fileName;

    public FileContent(File file) throws FileNotFoundException {
        super(file);
        fileName = file.getName();
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Gives back the local file; the SDK downloads it from the server.
     */
    public void downloadFile(Message message, DownloadCompletionCallback callback) {
        download(message, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.file;
    }
}
