// Stand-in for JMessage's cn.jpush.im.android.api.content.VideoContent (IM server host, not served).
// The thumbnail bitmap is written to a file at once (the caller recycles it right after).
package cn.jpush.im.android.api.content;

import android.graphics.Bitmap;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VideoContent extends MediaContent {
    private final String thumbLocalPath;
    private final int duration;

    public VideoContent(Bitmap thumb, String thumbFormat, File videoFile, String videoFileName, int duration)
            throws IOException {
        super(videoFile);
        this.duration = duration;
        if (thumb == null) {
            thumbLocalPath = null;
        } else {
            File file = new File(ImServer.dir("thumbs"), videoFileName + "." + (thumbFormat == null ? "jpg" : thumbFormat));
            try (OutputStream out = new FileOutputStream(file)) {
                thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            thumbLocalPath = file.getAbsolutePath();
        }
    }

    public String getThumbLocalPath() {
        return thumbLocalPath;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Gives back the local video file on the main thread, where the SDK fetches it from the
     * server.
     */
    public void downloadVideoFile(Message message, DownloadCompletionCallback callback) {
        download(message, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.video;
    }
}
