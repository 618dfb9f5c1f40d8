// Stand-in for JShare's cn.jiguang.share.android.model.AccessTokenInfo (share SDK host, not served).
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {
    private final long expiresIn;
    private final String openid;

    public AccessTokenInfo(long expiresIn, String openid, String originData) {
        super(originData);
        this.expiresIn = expiresIn;
        this.openid = openid;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getOpenid() {
        return openid;
    }
}
