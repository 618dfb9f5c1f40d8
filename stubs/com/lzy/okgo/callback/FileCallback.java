// Stand-in for OkGo 3.x com.lzy.okgo.callback.FileCallback (not served): writes the body into
// destFileDir (file name given, else taken from Content-Disposition or the URL) and reports
// downloadProgress on the main thread.
package com.lzy.okgo.callback;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            String disposition = response.header("Content-Disposition");
            int i = disposition == null ? -1 : disposition.indexOf("filename=");
            if (i >= 0) {
                name = disposition.substring(i + 9).replace("\"", "").trim();
            } else {
                name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
            }
            if (TextUtils.isEmpty(name)) name = "download";
        }
        // A null destFileDir throws here, whereas the library falls back to a default download
        // folder. An existing file of the same name is overwritten rather than deleted first.
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, name);
        ResponseBody body = response.body();
        final Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                final Progress snapshot = new Progress();
                snapshot.currentSize = progress.currentSize;
                snapshot.totalSize = progress.totalSize;
                OkGo.getInstance().getDelivery().post(() -> downloadProgress(snapshot));
            }
        } finally {
            response.close();
        }
        return file;
    }
}
