// Stand-in for JMessage's cn.jpush.im.android.api.content.CustomContent (IM server host, not served).
// Keyed string and number values, as the product card holder reads them.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

import java.util.HashMap;
import java.util.Map;

public class CustomContent extends MessageContent {
    private final Map<String, String> strings = new HashMap<>();
    private final Map<String, Number> numbers = new HashMap<>();

    public void setStringValue(String key, String value) {
        strings.put(key, value);
    }

    public String getStringValue(String key) {
        return strings.get(key);
    }

    public void setNumberValue(String key, Number value) {
        numbers.put(key, value);
    }

    public Number getNumberValue(String key) {
        return numbers.get(key);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }
}
