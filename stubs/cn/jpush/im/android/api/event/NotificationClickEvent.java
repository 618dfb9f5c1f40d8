// Stand-in for JMessage's cn.jpush.im.android.api.event.NotificationClickEvent (IM server host, not served).
// Delivered to the onEvent/onEventMainThread methods of registered receivers.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {
    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
