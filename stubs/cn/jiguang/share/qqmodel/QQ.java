// Stand-in for JShare's cn.jiguang.share.qqmodel.QQ (share SDK host, not served): the platform name.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
