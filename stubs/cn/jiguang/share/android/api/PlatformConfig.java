// Stand-in for JShare's cn.jiguang.share.android.api.PlatformConfig (share SDK host, not served).
package cn.jiguang.share.android.api;

import java.util.HashSet;
import java.util.Set;

public class PlatformConfig {
    /**
     * Only platform names are kept here; the app keys that JShare's config stores are dropped.
     */
    private final Set<String> platforms = new HashSet<>();

    public PlatformConfig setWechat(String appId, String appSecret) {
        platforms.add("Wechat");
        platforms.add("WechatMoments");
        return this;
    }

    public PlatformConfig setQQ(String appId, String appKey) {
        platforms.add("QQ");
        platforms.add("QZone");
        return this;
    }

    boolean has(String name) {
        return platforms.contains(name);
    }
}
