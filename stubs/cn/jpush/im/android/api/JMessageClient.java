// Stand-in for JMessage's cn.jpush.im.android.api.JMessageClient (IM server host, not served).
// Talks to the stand-in's in-memory IM server on this device (model.ImServer): login state,
// single conversations and their messages. Callbacks are answered on the main thread.
package cn.jpush.im.android.api;

import android.content.Context;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class JMessageClient {

    public static void init(Context context, boolean msgRoaming) {
        ImServer.init(context);
    }

    /** No notifications are shown here, so the flag has nothing to switch. */
    public static void setNotificationFlag(int flag) {
    }

    public static void registerEventReceiver(Object receiver) {
        ImServer.register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImServer.unregister(receiver);
    }

    /** Any user name logs in; the server on this device keeps no passwords. */
    public static void login(String userName, String password, BasicCallback callback) {
        ImServer.login(userName);
        ImServer.answer(callback);
    }

    public static void logout() {
        ImServer.logout();
    }

    public static UserInfo getMyInfo() {
        return ImServer.me();
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        boolean loggedIn = ImServer.me() != null;
        UserInfo user = loggedIn ? ImServer.user(userName, null) : null;
        // 871300: not logged in.
        ImServer.post(() -> callback.gotResult(loggedIn ? 0 : 871300, loggedIn ? "Success" : "user not login", user));
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        return ImServer.conversation(userName, appKey, false);
    }

    public static List<Conversation> getConversationList() {
        return ImServer.conversations();
    }

    public static Message createSingleTextMessage(String userName, String text) {
        Conversation c = Conversation.createSingleConversation(userName, null);
        return c == null ? null : c.createSendMessage(new TextContent(text));
    }

    public static Message createSingleImageMessage(String userName, File imageFile) throws FileNotFoundException {
        ImageContent content = new ImageContent(imageFile);
        Conversation c = Conversation.createSingleConversation(userName, null);
        return c == null ? null : c.createSendMessage(content);
    }

    public static void sendMessage(Message message) {
        ImServer.send(message);
    }
}
