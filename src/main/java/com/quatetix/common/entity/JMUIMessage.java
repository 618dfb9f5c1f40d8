/*
 * Adapts a JMessage SDK message to the chat UI's IMessage model by wrapping it and answering UI
 * queries from it. The constructor keeps the wrapped message, builds a JMUserInfo for its sender
 * and caches a local media path. getType and getMessageStatus translate SDK enums into the UI's
 * view types and statuses. The SDK methods it overrides are forwarded to the wrapped message.
 * Progress text, the cached path and customClickType are mutable fields that callers can change
 * after construction.
 */
package com.quatetix.common.entity;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jpush.im.android.api.callback.GetReceiptDetailsCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.MediaContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VideoContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import app.util.RelativeTimeFormatter;

import java.util.HashMap;

/**
 * As a Message subclass it can be passed wherever an SDK Message is accepted, yet its answers come
 * from the wrapped instance.
 */
public class JMUIMessage extends Message implements IMessage {

    /**
     * The constructor dereferences this at once, so passing a null message fails there.
     */
    public Message message;
    /**
     * Only stored and returned by its accessors; it plays no part in getType.
     */
    public int customClickType;
    /**
     * Starts null and changes only through setProgress or direct assignment.
     */
    public String progress;
    /**
     * Never assigned here; getType derives its result from the wrapped message instead of reading
     * this field.
     */
    public MessageType type;
    public JMUserInfo jmUserInfo;
    /**
     * Filled once by the constructor for media content and replaceable through setMediaFilePath;
     * stays null for text, location, custom and other content types.
     */
    public String mediaFilePath;


    /**
     * Voice, image and file content are cast to MediaContent and keep their local path, while
     * video keeps its thumbnail's local path rather than the video's own.
     */
    public JMUIMessage(Message msg) {
        message = msg;
        // The sender wrapper is built once, so getFromUser returns the same object on every call.
        jmUserInfo = new JMUserInfo(message.getFromUser());
        ContentType contentType = msg.getContentType();
        if (contentType == ContentType.voice || contentType == ContentType.image || contentType == ContentType.file) {
            MediaContent mediaContent = (MediaContent) msg.getContent();
            mediaFilePath = mediaContent.getLocalPath();
        }
        else if (contentType == ContentType.video) {
            VideoContent videoContent = (VideoContent) msg.getContent();
            mediaFilePath = videoContent.getThumbLocalPath();
        }
    }

    public Message getJMessage() {
        return message;
    }

    @Override
    public String getMsgId() {
        // The SDK's numeric id as a decimal string, e.g. 42 becomes "42".
        return String.valueOf(message.getId());
    }

    @Override
    public String getTimeString() {
        long time = message.getCreateTime();
        RelativeTimeFormatter rf = new RelativeTimeFormatter(time);
        return rf.getRelativeTime();
    }

    @Override
    public JMUserInfo getFromUser() {
        return jmUserInfo;
    }

    @Override
    public HashMap<String, String> getExtras() {
        // Copies the content's string extras into a new HashMap, so edits to the returned map do
        // not reach the message content.
        return new HashMap<String, String>(message.getContent().getStringExtras());
    }

    @Override
    public String getProgress() {
        return progress;
    }

    public void setProgress (String progress) {
        this.progress = progress;
    }

    @Override
    public int getType() {
        // Custom messages are classified only by the customMsgType extra: "100" yields 100 and
        // "101" yields 101, while any other value, or none, drops to the EVENT ordinal at the end,
        // whatever the direction.
        if (message.getContentType() == ContentType.custom) {
            // Custom messages carry their view type in the "customMsgType" extra
            CustomContent customContent = (CustomContent)message.getContent();
            String customMsgType = customContent.getStringValue("customMsgType");
            if ("100".equals(customMsgType)) {
                return 100;
            } else if ("101".equals(customMsgType)) {
                return 101;
            }
        } else if (message.getDirect() == MessageDirect.send) {
            // Only text, image, voice, video and location have send view types; a sent file
            // message, for example, matches no case and ends at EVENT.
            switch (message.getContentType()) {
                case text:
                    return MessageType.SEND_TEXT.ordinal();
                case image:
                    return MessageType.SEND_IMAGE.ordinal();
                case voice:
                    return MessageType.SEND_VOICE.ordinal();
                case video:
                    return MessageType.SEND_VIDEO.ordinal();
                case location:
                    return MessageType.SEND_LOCATION.ordinal();
            }
        } else {
            // The same five content types map to receive view types; any other type falls through
            // to EVENT.
            switch (message.getContentType()) {
                case text:
                    return MessageType.RECEIVE_TEXT.ordinal();
                case image:
                    return MessageType.RECEIVE_IMAGE.ordinal();
                case voice:
                    return MessageType.RECEIVE_VOICE.ordinal();
                case video:
                    return MessageType.RECEIVE_VIDEO.ordinal();
                case location:
                    return MessageType.RECEIVE_LOCATION.ordinal();
            }
        }
        // Fallback for unmatched custom values and for content types without a case above.
        return MessageType.EVENT.ordinal();
    }

    @Override
    public MessageStatus getMessageStatus() {
        switch (message.getStatus()) {
            case send_success:
                return MessageStatus.SEND_SUCCEED;
            case created:
                return MessageStatus.CREATED;
            case send_fail:
                return MessageStatus.SEND_FAILED;
            case send_going:
                return MessageStatus.SEND_GOING;
            case receive_fail:
                return MessageStatus.RECEIVE_FAILED;
            case receive_going:
                return MessageStatus.RECEIVE_GOING;
            case receive_success:
                return MessageStatus.RECEIVE_SUCCEED;
        }
        // Any status without a case above is reported as received successfully.
        return MessageStatus.RECEIVE_SUCCEED;
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    @Override
    public long getDuration() {
        // Duration comes from voice or video content; every other content type reports 0.
        if (message.getContentType() == ContentType.voice) {
            VoiceContent voiceContent = (VoiceContent) message.getContent();
            return voiceContent.getDuration();
        } else if (message.getContentType() == ContentType.video) {
            VideoContent videoContent = (VideoContent) message.getContent();
            return videoContent.getDuration();
        }
        return 0;
    }

    @Override
    public String getText() {
        // Precondition: the content must be TextContent; on any other content type the cast throws
        // ClassCastException.
        TextContent textContent = (TextContent) message.getContent();
        return textContent.getText();
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public int getCustomClickType() {
        return customClickType;
    }

    public void setCustomClickType(int customClickType) {
        this.customClickType = customClickType;
    }

    @Override
    public String getFromAppKey() {
        return message.getFromAppKey();
    }

    @Override
    public String getTargetAppKey() {
        return message.getTargetAppKey();
    }

    @Override
    public int getId() {
        return message.getId();
    }

    /**
     * From here on each override forwards straight to the wrapped message, so callbacks and flags
     * are registered on it rather than on this object.
     */
    @Override
    public void setOnContentUploadProgressCallback(ProgressUpdateCallback callback) {
        message.setOnContentUploadProgressCallback(callback);
    }

    @Override
    public void setOnContentDownloadProgressCallback(ProgressUpdateCallback callback) {
        message.setOnContentDownloadProgressCallback(callback);
    }

    @Override
    public void cancelSend() {
        message.cancelSend();
    }

    @Override
    public void getAtUserList(GetUserInfoListCallback callback) {
        message.getAtUserList(callback);
    }

    @Override
    public boolean isAtAll() {
        return message.isAtAll();
    }

    @Override
    public boolean isAtMe() {
        return message.isAtMe();
    }

    @Override
    public boolean isContentDownloadProgressCallbackExists() {
        return message.isContentDownloadProgressCallbackExists();
    }

    @Override
    public boolean isContentUploadProgressCallbackExists() {
        return message.isContentUploadProgressCallbackExists();
    }

    @Override
    public boolean isSendCompleteCallbackExists() {
        return message.isSendCompleteCallbackExists();
    }

    @Override
    public boolean haveRead() {
        return message.haveRead();
    }

    @Override
    public void setHaveRead(BasicCallback callback) {
        message.setHaveRead(callback);
    }

    @Override
    public void setOnSendCompleteCallback(BasicCallback callback) {
        message.setOnSendCompleteCallback(callback);
    }

    @Override
    public int getUnreceiptCnt() {
        return message.getUnreceiptCnt();
    }

    @Override
    public void setUnreceiptCnt(int unreceiptCnt) {
        message.setUnreceiptCnt(unreceiptCnt);
    }

    @Override
    public long getUnreceiptMtime() {
        return message.getUnreceiptMtime();
    }

    @Override
    public void setUnreceiptMtime(long unreceiptMtime) {
        message.setUnreceiptMtime(unreceiptMtime);
    }

    @Override
    public void getReceiptDetails(GetReceiptDetailsCallback callback) {
        message.getReceiptDetails(callback);
    }

    @Override
    public String getTargetID() {
        return message.getTargetID();
    }

    @Override
    public String getTargetName() {
        return message.getTargetName();
    }

}
