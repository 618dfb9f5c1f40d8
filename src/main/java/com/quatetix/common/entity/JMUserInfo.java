/*
 * Adapts a JMessage SDK UserInfo to the chat UI's IUser interface by wrapping it. getId,
 * getDisplayName and getAvatarFilePath are derived from the wrapped user. The overridden SDK
 * methods pass their arguments and callbacks to that user unchanged.
 */
package com.quatetix.common.entity;

import cn.jiguang.imui.commons.models.IUser;
import cn.jpush.im.android.api.callback.DownloadAvatarCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.Map;

/**
 * Overridden methods answer from the wrapped instance; SDK methods not overridden here are not
 * forwarded and run on this object itself.
 */
public class JMUserInfo extends UserInfo implements IUser {

    /**
     * Not checked for null, so a null user only surfaces as a NullPointerException on the first
     * forwarded call.
     */
    public UserInfo userInfo;

    public JMUserInfo(UserInfo user) {
        userInfo = user;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        userInfo.getAvatarBitmap(callback);
    }

    @Override
    public void getBigAvatarBitmap(GetAvatarBitmapCallback callback) {
        userInfo.getBigAvatarBitmap(callback);
    }

    @Override
    public File getAvatarFile() {
        return userInfo.getAvatarFile();
    }

    @Override
    public void getAvatarFileAsync(DownloadAvatarCallback callback) {
        userInfo.getAvatarFileAsync(callback);
    }

    @Override
    public File getBigAvatarFile() {
        return userInfo.getBigAvatarFile();
    }

    @Override
    public boolean isFriend() {
        return userInfo.isFriend();
    }

    @Override
    public long getBirthday() {
        return userInfo.getBirthday();
    }

    @Override
    public void setBirthday(long birthday) {
        userInfo.setBirthday(birthday);
    }

    @Override
    public int getNoDisturb() {
        return userInfo.getNoDisturb();
    }

    @Override
    public void setNoDisturb(int flag, BasicCallback callback) {
        userInfo.setNoDisturb(flag, callback);
    }

    @Override
    public int getBlacklist() {
        return userInfo.getBlacklist();
    }

    @Override
    public void updateNoteText(String text, BasicCallback callback) {
        userInfo.updateNoteText(text, callback);
    }

    @Override
    public void updateNoteName(String name, BasicCallback callback) {
        userInfo.updateNoteName(name, callback);
    }

    @Override
    public void removeFromFriendList(BasicCallback callback) {
        userInfo.removeFromFriendList(callback);
    }

    @Override
    public String getNotename() {
        return userInfo.getNotename();
    }

    @Override
    public String getNoteText() {
        return userInfo.getNoteText();
    }

    @Override
    public void setUserExtras(Map<String, String> extras) {
        userInfo.setUserExtras(extras);
    }

    @Override
    public String getAppKey() {
        return userInfo.getAppKey();
    }

    @Override
    public void setUserExtras(String key, String value) {
        userInfo.setUserExtras(key, value);
    }

    @Override
    public String getId() {
        // The numeric user ID becomes a decimal string to match the String return type, e.g. 1001
        // becomes "1001".
        return String.valueOf(userInfo.getUserID());
    }

    @Override
    public String getDisplayName() {
        return userInfo.getDisplayName();
    }

    @Override
    public String getAvatarFilePath() {
        // Returns the avatar file's absolute path, or null when the SDK reports no avatar file;
        // getAvatarFile is called twice, once for the check and once for the path.
        if (userInfo.getAvatarFile() != null) {
            return userInfo.getAvatarFile().getAbsolutePath();
        }
        return null;
    }

}
