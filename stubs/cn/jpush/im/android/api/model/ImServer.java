// Part of the JMessage stand-in (IM server host, not served); not a class of the SDK.
// The IM server on this device, in memory: users (any user name is known), the logged-in user,
// each user's single conversations and their messages, and the registered event receivers.
// Sending answers success on the main thread. receive() is the one way a message from another
// user arrives (there is no other party here): it goes into the conversation and reaches the
// receivers as a MessageEvent.
package cn.jpush.im.android.api.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImServer {
    private static Context context;
    private static String appKey = "";
    private static UserInfo me;
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<UserInfo, List<Conversation>> conversations = new HashMap<>();
    private static final List<Object> receivers = new ArrayList<>();
    private static int lastMessageId;

    private ImServer() {
    }

    /**
     * A process start: the memory is empty again. The app key comes from the manifest's
     * JPUSH_APPKEY meta-data, as the SDK reads it.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        me = null;
        users.clear();
        conversations.clear();
        receivers.clear();
        appKey = "";
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.getString("JPUSH_APPKEY") != null) appKey = meta.getString("JPUSH_APPKEY");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public static UserInfo user(String userName, String key) {
        String k = key == null || key.isEmpty() ? appKey : key;
        UserInfo user = users.get(k + "/" + userName);
        if (user == null) {
            user = new UserInfo(users.size() + 1, userName, k) {
            };
            users.put(k + "/" + userName, user);
        }
        return user;
    }

    public static UserInfo me() {
        return me;
    }

    public static void login(String userName) {
        me = user(userName, null);
    }

    public static void logout() {
        me = null;
    }

    public static Conversation conversation(String userName, String key, boolean create) {
        if (me == null) return null;
        UserInfo target = user(userName, key);
        List<Conversation> list = conversations.computeIfAbsent(me, u -> new ArrayList<>());
        for (Conversation c : list) if (c.target == target) return c;
        if (!create) return null;
        Conversation c = new Conversation(target);
        list.add(c);
        return c;
    }

    /** The logged-in user's conversations, latest message first. */
    public static List<Conversation> conversations() {
        List<Conversation> list = new ArrayList<>(me == null ? new ArrayList<>() : conversations.getOrDefault(me, new ArrayList<>()));
        list.sort((a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    private static long time(Conversation c) {
        Message m = c.getLatestMessage();
        return m == null ? 0 : m.createTime;
    }

    static int nextMessageId() {
        return ++lastMessageId;
    }

    public static void send(Message message) {
        message.status = MessageStatus.send_going;
        post(() -> {
            if (message.status != MessageStatus.send_going) return;
            message.status = MessageStatus.send_success;
            if (message.sendCompleteCallback != null) message.sendCompleteCallback.gotResult(0, "Success");
        });
    }

    /** A message from another user to the logged-in user. */
    public static Message receive(String fromUserName, MessageContent content) {
        Conversation c = conversation(fromUserName, null, true);
        Message message = c.add(c.target, MessageDirect.receive, MessageStatus.receive_success, content);
        c.unreadCount++;
        postEvent(new MessageEvent(message));
        return message;
    }

    public static void download(Message message, File file, DownloadCompletionCallback callback) {
        post(() -> {
            if (message.downloadProgressCallback != null) message.downloadProgressCallback.onProgressUpdate(1.0);
            callback.onComplete(0, "Success", file);
        });
    }

    public static File dir(String name) {
        File dir = new File(context.getFilesDir(), "jmessage/" + name);
        dir.mkdirs();
        return dir;
    }

    public static void register(Object receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    public static void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    /** Calls each receiver's public onEvent/onEventMainThread(event type) on the main thread. */
    public static void postEvent(Object event) {
        for (Object receiver : new ArrayList<>(receivers)) {
            for (Method m : receiver.getClass().getMethods()) {
                if ((m.getName().equals("onEvent") || m.getName().equals("onEventMainThread"))
                        && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(event)) {
                    post(() -> {
                        if (!receivers.contains(receiver)) return;
                        try {
                            m.setAccessible(true);
                            m.invoke(receiver, event);
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException
                                    ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                        }
                    });
                }
            }
        }
    }

    public static void answer(BasicCallback callback) {
        if (callback != null) post(() -> callback.gotResult(0, "Success"));
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
