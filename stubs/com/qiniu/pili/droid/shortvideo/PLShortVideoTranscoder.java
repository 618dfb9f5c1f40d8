// Stand-in for the Qiniu short video SDK's com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder
// (licensed native SDK, not served; plain stand-in): does not re-encode; transcode copies the
// source to the destination on a worker thread and reports it saved (or failed, code -1).
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTranscoder {

    private final String srcFilePath;
    private final String destFilePath;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String destFilePath) {
        this.srcFilePath = srcFilePath;
        this.destFilePath = destFilePath;
    }

    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        new Thread(() -> {
            File dest = new File(destFilePath);
            if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(srcFilePath); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            } catch (IOException e) {
                listener.onSaveVideoFailed(-1);
                return;
            }
            listener.onProgressUpdate(1f);
            listener.onSaveVideoSuccess(destFilePath);
        }).start();
        return true;
    }
}
