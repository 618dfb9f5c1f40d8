// Stand-in for JShare's cn.jiguang.share.android.model.UserInfo (share SDK host, not served).
package cn.jiguang.share.android.model;

public class UserInfo extends BaseResponseInfo {
    private final String openid;
    private final String name;
    private final String imageUrl;
    private final int gender;

    public UserInfo(String openid, String name, String imageUrl, int gender, String originData) {
        super(originData);
        this.openid = openid;
        this.name = name;
        this.imageUrl = imageUrl;
        this.gender = gender;
    }

    public String getOpenid() { return openid; }
    public String getName() { return name; }
    public String getImageUrl() { return imageUrl; }
    public int getGender() { return gender; }
}
