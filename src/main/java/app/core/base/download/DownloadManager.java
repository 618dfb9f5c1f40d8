/*
 * Starts an HTTP GET for a file from a given byte and reports how much of the response body has
 * been read. Each download call builds its own OkHttpClient, whose network interceptor wraps every
 * response body in a ProgressBody. The call is enqueued, so the callback receives the response off
 * the calling thread. As the callback reads the body, each chunk passes through ProgressBody's
 * forwarding source, which keeps a running byte count and passes the time and count/contentLength
 * to the listener.
 */
package app.core.base.download;

import app.base.log.Logger;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Downloads a file from a byte position on (an HTTP Range request) and hands the response to the
 * callback; while the body is read, the listener's logTimed gets the time and the share read so
 * far (0 to 1).
 */
public final class DownloadManager {

    /**
     * Shared instance; the class keeps no state, because each download gets a fresh client.
     */
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * If the server honours the range, contentLength is the rest of the file, not its full size.
     * Example: start 400 of a 1000-byte file gives a length of 600, and 300 bytes read gives 0.5.
     */
    public void download(String url, final Logger listener, final long start, Callback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    okhttp3.Response response = chain.proceed(chain.request());
                    // Only the body is swapped; the status and headers stay as received.
                    return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
                })
                .build();
        // HTTP header names are case-insensitive, so this is the Range header; a start of 0 asks
        // for the whole file.
        Request request = new Request.Builder().url(url).header("RANGE", "bytes=" + start + "-").build();
        client.newCall(request).enqueue(callback);
    }

    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final Logger listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, Logger listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once on the first call and cached, so every later call shares one running
            // count.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        // -1 marks the end of the stream and adds nothing, so the total stays at
                        // the bytes actually read.
                        read += n == -1 ? 0 : n;
                        long length = contentLength();
                        // contentLength is -1 when the length is unknown, and may be 0; neither
                        // reports progress, which also avoids dividing by zero.
                        if (listener != null && length > 0) {
                            // Called on every read, including the final one that returns -1, which
                            // repeats the last share.
                            listener.logTimed(System.currentTimeMillis(), read / (float) length);
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
