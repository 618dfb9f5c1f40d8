// Stand-in for JMessage's cn.jpush.im.android.api.enums.MessageStatus (IM server host, not served).
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success, send_fail, receive_going, receive_success, receive_fail
}
