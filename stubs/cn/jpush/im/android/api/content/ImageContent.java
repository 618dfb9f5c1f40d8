// Stand-in for JMessage's cn.jpush.im.android.api.content.ImageContent (IM server host, not served).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageContent extends MediaContent {
    public ImageContent(File file) throws FileNotFoundException {
        super(file);
    }

    /**
     * Gives back the local image; the SDK downloads the original from the server.
     */
    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        download(message, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
