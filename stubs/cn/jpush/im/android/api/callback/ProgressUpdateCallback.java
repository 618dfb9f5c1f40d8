// Stand-in for JMessage's cn.jpush.im.android.api.callback.ProgressUpdateCallback (IM server host, not served).
package cn.jpush.im.android.api.callback;

public abstract class ProgressUpdateCallback {
    public abstract void onProgressUpdate(double percent);
}
