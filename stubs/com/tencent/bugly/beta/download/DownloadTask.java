/*
 * Stands for Bugly's download of an upgrade's APK (com.tencent.bugly.beta.download.DownloadTask):
 * the stand-in fetches the strategy's apkUrl into Beta.storageDir on a background thread and tells
 * the listener on the main thread.
 */
package com.tencent.bugly.beta.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {
    public static final int INIT = 0;
    public static final int COMPLETE = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int DELETED = 4;
    public static final int FAILED = 5;

    private final String url;
    private final File saveFile;
    private volatile int status = INIT;
    private volatile long savedLength, totalLength;
    private volatile boolean stopped;
    DownloadListener listener;

    public DownloadTask(String url, File saveFile) {
        this.url = url;
        this.saveFile = saveFile;
    }

    public File getSaveFile() {
        return saveFile;
    }

    public int getStatus() {
        return status;
    }

    public long getSavedLength() {
        return savedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download() {
        if (status == DOWNLOADING || status == COMPLETE && saveFile.exists()) return;
        status = DOWNLOADING;
        stopped = false;
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                totalLength = Math.max(c.getContentLengthLong(), 1);
                saveFile.getParentFile().mkdirs();
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(saveFile)) {
                    byte[] buf = new byte[8192];
                    savedLength = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        if (stopped) {
                            status = PAUSED;
                            return;
                        }
                        out.write(buf, 0, n);
                        savedLength += n;
                        tell(0, null);
                    }
                }
                status = COMPLETE;
                tell(1, null);
            } catch (Exception e) {
                status = FAILED;
                tell(2, String.valueOf(e.getMessage()));
            }
        }).start();
    }

    public void stop() {
        stopped = true;
        if (status != COMPLETE) status = PAUSED;
    }

    private void tell(int what, String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DownloadListener l = listener;
            if (l == null) return;
            if (what == 0) l.onReceive(this);
            else if (what == 1) l.onCompleted(this);
            else l.onFailed(this, FAILED, message);
        });
    }
}
