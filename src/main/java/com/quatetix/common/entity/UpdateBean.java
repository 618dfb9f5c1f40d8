/*
 * Plain data holder for an update response: a code and msg alongside a nested DataBean describing
 * one app release. Every field is public and also has a getter and setter. No method validates,
 * converts or defaults any value.
 */
package com.quatetix.common.entity;

public class UpdateBean {

    /**
     * Held as text and never interpreted in this class.
     */
    public String code;
    public DataBean data;
    public String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Release details; values are stored exactly as given, and any field never set stays null.
     */
    public static class DataBean {


        /**
         * Stored only; nothing in this class compares it against a downloaded file.
         */
        public String apkMd5;

        public String appContent;

        public String appDownloadUrl;

        public String appName;

        /**
         * Typed as Object, so any value can be stored and callers must check its runtime type
         * before using it.
         */
        public Object appType;

        public String appVersion;

        public String id;

        /**
         * Like isValid this is a String, not a boolean, so callers must compare its text rather
         * than test a flag.
         */
        public String isForcedUpdate;

        public String isValid;

        public String versionContent;

        public String getApkMd5() {
            return apkMd5;
        }

        public void setApkMd5(String apkMd5) {
            this.apkMd5 = apkMd5;
        }

        public String getAppContent() {
            return appContent;
        }

        public void setAppContent(String appContent) {
            this.appContent = appContent;
        }

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }

        public void setAppDownloadUrl(String appDownloadUrl) {
            this.appDownloadUrl = appDownloadUrl;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public Object getAppType() {
            return appType;
        }

        public void setAppType(Object appType) {
            this.appType = appType;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsForcedUpdate() {
            return isForcedUpdate;
        }

        public void setIsForcedUpdate(String isForcedUpdate) {
            this.isForcedUpdate = isForcedUpdate;
        }

        public String getIsValid() {
            return isValid;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public String getVersionContent() {
            return versionContent;
        }

        public void setVersionContent(String versionContent) {
            this.versionContent = versionContent;
        }

    }
}
