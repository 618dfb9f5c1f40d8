/*
 * Binds a text message: the shared time, name and avatar, then the message text.
 */
package com.quatetix.jchatlib.holder;

import android.view.View;
import android.widget.TextView;

import com.quatetix.common.entity.JMUIMessage;
import com.quatetix.system.R;

/** A text message row, sent or received. */
public class MyTextHolder extends ChatItemHolder {
    public final TextView tvMsg;

    public MyTextHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        tvMsg = itemView.findViewById(R.id.tv_msg);
    }

    @Override
    public void onBind(JMUIMessage message) {
        // The text view serves as the bubble, so taps and long presses on the text reach the
        // message listeners.
        bindCommon(message, tvMsg);
        tvMsg.setText(message.getText());
    }
}
