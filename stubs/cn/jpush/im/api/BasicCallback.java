// Stand-in for JMessage's cn.jpush.im.api.BasicCallback (IM server host, not served).
// Code 0 is success; the stand-in answers on the main thread.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
