// Stand-in for JMessage's cn.jpush.im.android.api.content.MessageContent (IM server host, not served).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageContent {
    private final Map<String, String> stringExtras = new HashMap<>();

    public abstract ContentType getContentType();

    public Map<String, String> getStringExtras() {
        return stringExtras;
    }
}
