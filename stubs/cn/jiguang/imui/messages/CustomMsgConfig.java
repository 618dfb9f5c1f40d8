// Stand-in for Aurora IMUI's cn.jiguang.imui.messages.CustomMsgConfig (not served): the holder
// class and layout of a custom view type.
package cn.jiguang.imui.messages;

import cn.jiguang.imui.commons.models.IMessage;

public class CustomMsgConfig {
    final int viewType;
    final int resourceId;
    final boolean isSender;
    final Class<? extends BaseMessageViewHolder<? extends IMessage>> clazz;

    public CustomMsgConfig(int viewType, int resourceId, boolean isSender,
                           Class<? extends BaseMessageViewHolder<? extends IMessage>> clazz) {
        this.viewType = viewType;
        this.resourceId = resourceId;
        this.isSender = isSender;
        this.clazz = clazz;
    }
}
