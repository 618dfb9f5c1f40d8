/*
 * Holds the time, avatar and name views of a chat row and binds them from a JMUIMessage.
 * applyStyle runs first and decides from isSender whether names show. Each subclass's onBind then
 * calls bindCommon with its own bubble view. The image loader and click listeners are fields of
 * the library's base holder and may be null, so each use is checked.
 */
package com.quatetix.jchatlib.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MessageListStyle;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.quatetix.common.entity.JMUIMessage;
import com.quatetix.system.R;

/**
 * What the chat rows share: the time, the sender's avatar and name (shown as the list's style
 * says), and the clicks on the bubble and the avatar.
 */
abstract class ChatItemHolder extends BaseMessageViewHolder<JMUIMessage>
        implements MsgListAdapter.DefaultMessageViewHolder {
    /**
     * Chooses which style flag decides name visibility, sender or receiver.
     */
    final boolean isSender;
    final TextView tvTime;
    final ImageView ivAvatar;
    final TextView tvName;
    /**
     * Stays false until applyStyle runs, so names are hidden by default.
     */
    boolean showName;

    ChatItemHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSender = isSender;
        tvTime = itemView.findViewById(R.id.tv_time);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvName = itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        // Only the flag for this row's side is read; the other side's setting does not affect it.
        showName = isSender ? style.getShowSenderDisplayName() : style.getShowReceiverDisplayName();
    }

    /** Binds the shared parts; bubble is the view that reports clicks on the message. */
    void bindCommon(JMUIMessage message, View bubble) {
        // Sets every shared view on each bind, because a recycled row still shows the previous
        // message's content.
        tvTime.setText(message.getTimeString());
        tvName.setVisibility(showName ? View.VISIBLE : View.GONE);
        tvName.setText(message.getFromUser().getDisplayName());
        String avatar = message.getFromUser().getAvatarFilePath();
        // A missing or empty path, or no loader, falls back to the default head icon, so a
        // recycled row never keeps an earlier sender's avatar.
        if (avatar != null && !avatar.isEmpty() && mImageLoader != null) {
            mImageLoader.loadAvatarImage(ivAvatar, avatar);
        } else {
            ivAvatar.setImageResource(R.drawable.aurora_headicon_default);
        }
        // Listeners are set again on each bind so that they capture this message rather than one
        // bound earlier to the same row.
        ivAvatar.setOnClickListener(v -> {
            if (mAvatarClickListener != null) mAvatarClickListener.onAvatarClick(message);
        });
        bubble.setOnClickListener(v -> {
            if (mMsgClickListener != null) mMsgClickListener.onMessageClick(message);
        });
        bubble.setOnLongClickListener(v -> {
            if (mMsgLongClickListener != null) mMsgLongClickListener.onMessageLongClick(v, message);
            // Returning true consumes the long press even when no listener is set, so a plain
            // click does not also fire when the finger lifts.
            return true;
        });
    }
}
