// Stand-in for Aurora IMUI's cn.jiguang.imui.commons.models.IUser (not served).
package cn.jiguang.imui.commons.models;

public interface IUser {
    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
