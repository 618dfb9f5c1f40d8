// Stand-in for JShare's cn.jiguang.share.android.api.Platform (share SDK host, not served).
package cn.jiguang.share.android.api;

public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
