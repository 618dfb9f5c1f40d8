// Stand-in for the Qiniu short video SDK's com.qiniu.pili.droid.shortvideo.PLVideoFrame (licensed
// native SDK, not served; plain stand-in): one frame of a video and its rotation.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

public class PLVideoFrame {

    private final Bitmap bitmap;
    private final int rotation;

    PLVideoFrame(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }
}
