// Stand-in for JMessage's cn.jpush.im.android.api.event.MessageEvent (IM server host, not served).
// Delivered to the onEvent/onEventMainThread methods of registered receivers.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
