// Stand-in for Aurora IMUI's cn.jiguang.imui.commons.models.IMessage (not served): a message the
// list shows. getType() is a MessageType ordinal or a custom view type.
package cn.jiguang.imui.commons.models;

import java.util.HashMap;

public interface IMessage {
    enum MessageType {
        EVENT, SEND_TEXT, RECEIVE_TEXT, SEND_IMAGE, RECEIVE_IMAGE, SEND_VOICE, RECEIVE_VOICE,
        SEND_VIDEO, RECEIVE_VIDEO, SEND_LOCATION, RECEIVE_LOCATION
    }

    enum MessageStatus {
        CREATED, SEND_GOING, SEND_FAILED, SEND_SUCCEED, RECEIVE_GOING, RECEIVE_SUCCEED, RECEIVE_FAILED
    }

    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    long getDuration();

    String getProgress();

    HashMap<String, String> getExtras();
}
