// Stand-in for JMessage's cn.jpush.im.android.api.model.UserInfo (IM server host, not served).
// A user of the stand-in's in-memory IM server (ImServer). The app subclasses it (JMUserInfo),
// so every member it overrides is open here. No avatar is ever uploaded, so avatars are null.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.DownloadAvatarCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class UserInfo {
    private long userID;
    private String userName;
    private String appKey;
    private String nickname;
    private String notename;
    private String noteText;
    private long birthday;
    private int noDisturb;
    private final Map<String, String> extras = new HashMap<>();

    protected UserInfo() {
    }

    UserInfo(long userID, String userName, String appKey) {
        this.userID = userID;
        this.userName = userName;
        this.appKey = appKey;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The note name, else the nickname, else the user name. */
    public String getDisplayName() {
        if (notename != null && !notename.isEmpty()) return notename;
        if (nickname != null && !nickname.isEmpty()) return nickname;
        return userName;
    }

    public void getAvatarBitmap(GetAvatarBitmapCallback callback) {
        ImServer.post(() -> callback.gotResult(0, "Success", null));
    }

    public void getBigAvatarBitmap(GetAvatarBitmapCallback callback) {
        getAvatarBitmap(callback);
    }

    public File getAvatarFile() {
        return null;
    }

    public void getAvatarFileAsync(DownloadAvatarCallback callback) {
        ImServer.post(() -> callback.gotResult(0, "Success", null));
    }

    public File getBigAvatarFile() {
        return null;
    }

    /** Always false: the stand-in keeps no friend list. */
    public boolean isFriend() {
        return false;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(int flag, BasicCallback callback) {
        noDisturb = flag;
        ImServer.answer(callback);
    }

    /** Always 0: the stand-in keeps no blacklist. */
    public int getBlacklist() {
        return 0;
    }

    public void updateNoteText(String text, BasicCallback callback) {
        noteText = text;
        ImServer.answer(callback);
    }

    public void updateNoteName(String name, BasicCallback callback) {
        notename = name;
        ImServer.answer(callback);
    }

    public void removeFromFriendList(BasicCallback callback) {
        ImServer.answer(callback);
    }

    public String getNotename() {
        return notename;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setUserExtras(Map<String, String> extras) {
        this.extras.clear();
        this.extras.putAll(extras);
    }

    public void setUserExtras(String key, String value) {
        extras.put(key, value);
    }
}
