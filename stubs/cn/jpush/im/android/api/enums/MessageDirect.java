// Stand-in for JMessage's cn.jpush.im.android.api.enums.MessageDirect (IM server host, not served).
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
