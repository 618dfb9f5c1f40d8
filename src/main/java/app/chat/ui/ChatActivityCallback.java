/*
 * Holds a chat activity reference for subclasses; gotResult is empty, so any result is ignored
 * unless a subclass overrides it.
 */
package app.chat.ui;

import cn.jpush.im.api.BasicCallback;

import com.quatetix.jchatlib.activity.LibChatActivity;

public class ChatActivityCallback extends BasicCallback {
    public final LibChatActivity activity;

    public ChatActivityCallback(LibChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int responseCode, String responseDesc) {
    }
}
