// Stand-in for JMessage's cn.jpush.im.android.api.callback.DownloadAvatarCallback (IM server host, not served).
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadAvatarCallback {
    public abstract void gotResult(int responseCode, String responseMessage, File avatar);
}
