// Stand-in for JShare's cn.jiguang.share.android.api.JShareInterface (share SDK host, not served).
// Nothing leaves the device: share() logs what would have been shared and answers the listener on
// the main thread, done when the target's app keys were configured at init, cancelled otherwise.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JShareInterface {
    private static PlatformConfig config;

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context, PlatformConfig platformConfig) {
        config = platformConfig;
    }

    public static void share(String name, ShareParams params, PlatActionListener listener) {
        Log.i("JShare", "share to " + name + ": type " + params.getShareType() + ", title " + params.getTitle()
                + ", text " + params.getText() + ", url " + params.getUrl() + ", imageUrl " + params.getImageUrl()
                + ", imagePath " + params.getImagePath() + ", imageData " + params.getImageData());
        Platform platform = new Platform(name);
        boolean configured = config != null && config.has(name);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            // 9 is the share action of the listener's action argument.
            if (configured) listener.onComplete(platform, 9, new java.util.HashMap<>());
            else listener.onCancel(platform, 9);
        });
    }
}
