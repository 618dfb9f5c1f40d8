// Stand-in for JShare's cn.jiguang.share.wechat.WechatMoments (share SDK host, not served): the platform name.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
