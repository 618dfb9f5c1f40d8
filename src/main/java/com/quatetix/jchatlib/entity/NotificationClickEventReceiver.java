/*
 * Registers itself with JMessageClient when constructed, so the JMessage SDK delivers each
 * NotificationClickEvent to onEvent, which only shows a fixed toast using the stored context.
 */
package com.quatetix.jchatlib.entity;

import android.content.Context;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;

import app.chat.config.util.ToastUtils;

public class NotificationClickEventReceiver {
    public Context context;

    public NotificationClickEventReceiver(Context context) {
        this.context = context;
        JMessageClient.registerEventReceiver(this);
    }

    public void onEvent(NotificationClickEvent event) {
        ToastUtils.showToast(context, "点击了通知栏，待处理");
    }
}
