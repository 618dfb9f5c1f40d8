// Stand-in for JMessage's cn.jpush.im.android.api.model.Conversation (IM server host, not served).
// A single conversation of the logged-in user with one other user, kept by ImServer.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Conversation {
    final UserInfo target;
    final List<Message> messages = new ArrayList<>();
    int unreadCount;

    Conversation(UserInfo target) {
        this.target = target;
    }

    /** The existing conversation with that user, else a new one; null when nobody is logged in. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return ImServer.conversation(userName, appKey, true);
    }

    public ConversationType getType() {
        return ConversationType.single;
    }

    public String getTargetId() {
        return target.getUserName();
    }

    public String getTargetAppKey() {
        return target.getAppKey();
    }

    /** The other user (a UserInfo). */
    public Object getTargetInfo() {
        return target;
    }

    public String getTitle() {
        return target.getDisplayName();
    }

    public int getUnReadMsgCnt() {
        return unreadCount;
    }

    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public boolean resetUnreadCount() {
        unreadCount = 0;
        return true;
    }

    /** A new message from the logged-in user, stored here; null when nobody is logged in. */
    public Message createSendMessage(MessageContent content) {
        UserInfo me = ImServer.me();
        if (me == null) return null;
        return add(me, MessageDirect.send, MessageStatus.created, content);
    }

    Message add(UserInfo from, MessageDirect direct, MessageStatus status, MessageContent content) {
        Message message = new Message() {
        };
        message.id = ImServer.nextMessageId();
        message.content = content;
        message.direct = direct;
        message.status = status;
        message.createTime = System.currentTimeMillis();
        message.fromUser = from;
        message.target = target;
        messages.add(message);
        return message;
    }

    /** Up to limit messages, skipping the offset newest ones, newest first. */
    public List<Message> getMessagesFromNewest(int offset, int limit) {
        int end = Math.max(0, messages.size() - offset);
        List<Message> page = new ArrayList<>(messages.subList(Math.max(0, end - limit), end));
        Collections.reverse(page);
        return page;
    }
}
