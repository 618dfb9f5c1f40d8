// Stand-in for JMessage's cn.jpush.im.android.api.model.Message (IM server host, not served).
// A message of a single conversation on the stand-in's in-memory IM server (ImServer). The app
// subclasses it (JMUIMessage) and overrides most members, so they are all open here.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;

public abstract class Message {
    int id;
    MessageContent content;
    MessageDirect direct;
    MessageStatus status;
    long createTime;
    UserInfo fromUser;
    UserInfo target;
    boolean haveRead;
    int unreceiptCnt;
    long unreceiptMtime;
    BasicCallback sendCompleteCallback;
    ProgressUpdateCallback uploadProgressCallback;
    ProgressUpdateCallback downloadProgressCallback;

    protected Message() {
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content == null ? null : content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Always single in this stub; the SDK gives group for messages of group conversations.
     */
    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    /** The other user of the single conversation (a UserInfo). */
    public Object getTargetInfo() {
        return target;
    }

    public String getTargetID() {
        return target == null ? null : target.getUserName();
    }

    public String getTargetName() {
        return target == null ? null : target.getDisplayName();
    }

    public String getTargetAppKey() {
        return target == null ? null : target.getAppKey();
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getFromAppKey() {
        return fromUser == null ? null : fromUser.getAppKey();
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCompleteCallback = callback;
    }

    public boolean isSendCompleteCallbackExists() {
        return sendCompleteCallback != null;
    }

    public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {
        uploadProgressCallback = callback;
    }

    public boolean isContentUploadProgressCallbackExists() {
        return uploadProgressCallback != null;
    }

    public void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {
        downloadProgressCallback = callback;
    }

    public boolean isContentDownloadProgressCallbackExists() {
        return downloadProgressCallback != null;
    }

    /** A send not yet answered ends as failed. */
    public void cancelSend() {
        if (status == MessageStatus.send_going) status = MessageStatus.send_fail;
    }

    /** Single chats have no @ list. */
    public void getAtUserList(GetUserInfoListCallback callback) {
        ImServer.post(() -> callback.gotResult(0, "Success", new ArrayList<>()));
    }

    /**
     * This and isAtMe always give false here, where the SDK reports whether the message mentions
     * everyone or the logged-in user.
     */
    public boolean isAtAll() {
        return false;
    }

    public boolean isAtMe() {
        return false;
    }

    public boolean haveRead() {
        return haveRead;
    }

    /**
     * Only sets the local flag and answers success; no read receipt reaches the sender as it does
     * in the SDK.
     */
    public void setHaveRead(BasicCallback callback) {
        haveRead = true;
        ImServer.answer(callback);
    }

    public int getUnreceiptCnt() {
        return unreceiptCnt;
    }

    public void setUnreceiptCnt(int unreceiptCnt) {
        this.unreceiptCnt = unreceiptCnt;
    }

    public long getUnreceiptMtime() {
        return unreceiptMtime;
    }

    public void setUnreceiptMtime(long unreceiptMtime) {
        this.unreceiptMtime = unreceiptMtime;
    }

    /** Answers with the users who have not read the message: none are tracked here. */
    public void getReceiptDetails(GetReceiptDetailsCallback callback) {
        ImServer.post(() -> callback.gotResult(0, "Success", new ArrayList<>()));
    }
}
