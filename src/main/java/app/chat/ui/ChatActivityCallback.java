package app.chat.ui;

import cn.jpush.im.api.BasicCallback;

import com.quatetix.jchatlib.activity.ChatActivity;

/**
 * Holds the activity but ignores every result.
 */
public class ChatActivityCallback extends BasicCallback {
    public final ChatActivity activity;

    public ChatActivityCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int responseCode, String responseDesc) {
    }
}
