// Stand-in for the Qiniu short video SDK's com.qiniu.pili.droid.shortvideo.PLMediaFile (licensed
// native SDK, not served; plain stand-in): duration, frame count and frames of a video file, read
// with MediaMetadataRetriever.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class PLMediaFile {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public PLMediaFile(String path) {
        try {
            retriever.setDataSource(path);
        } catch (RuntimeException e) {
            // unreadable file: every value below reads as 0 or empty
        }
    }

    private long metadata(int key) {
        try {
            String value = retriever.extractMetadata(key);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public long getDurationMs() {
        return metadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public int getVideoFrameCount(boolean keyFrame) {
        return (int) metadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
    }

    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean isKeyFrame, int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = retriever.getFrameAtTime(timeMs * 1000, isKeyFrame
                    ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            // no frame at that time
        }
        if (bitmap != null && width > 0 && height > 0) bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return new PLVideoFrame(bitmap, (int) metadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception e) {
            // already released
        }
    }
}
