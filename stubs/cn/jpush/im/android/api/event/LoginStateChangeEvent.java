// Stand-in for JMessage's cn.jpush.im.android.api.event.LoginStateChangeEvent (IM server host, not served).
// Type only: the code's receivers take it but read nothing from it.
package cn.jpush.im.android.api.event;

public class LoginStateChangeEvent {
}
