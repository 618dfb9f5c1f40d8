/*
 * Stands for Bugly's upgrade strategy (com.tencent.bugly.beta.UpgradeInfo): what the upgrade host
 * published. The stand-in host publishes none unless a caller hands one to Beta.
 */
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String id;
    public String title;
    public String newFeature;
    public long publishTime;
    public int publishType;
    public int upgradeType;
    public int versionCode;
    public String versionName;
    public String apkUrl;
    public long fileSize;
}
