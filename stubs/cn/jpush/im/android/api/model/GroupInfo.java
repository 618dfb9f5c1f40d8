// Stand-in for JMessage's cn.jpush.im.android.api.model.GroupInfo (IM server host, not served).
// Type only: the stand-in's IM server has single conversations, no groups.
package cn.jpush.im.android.api.model;

public abstract class GroupInfo {
}
