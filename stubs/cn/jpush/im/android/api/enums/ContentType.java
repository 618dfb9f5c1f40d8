// Stand-in for JMessage's cn.jpush.im.android.api.enums.ContentType (IM server host, not served).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, file, custom
}
