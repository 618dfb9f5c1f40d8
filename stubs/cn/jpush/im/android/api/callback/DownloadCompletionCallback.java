// Stand-in for JMessage's cn.jpush.im.android.api.callback.DownloadCompletionCallback (IM server host, not served).
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {
    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
