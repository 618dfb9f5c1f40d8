/*
 * Binds a voice message row: after the base class's common binding, the duration goes into tvVoice
 * followed by a seconds mark. A tap creates a new MediaPlayer for the message's media file, plays
 * it and releases it when playback ends. The holder's message click listener is called on every
 * tap, whether or not the file played.
 */
package com.quatetix.jchatlib.holder;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.quatetix.common.entity.JMUIMessage;
import com.quatetix.system.R;

import java.io.IOException;

/** A voice message row: its length in seconds; a tap plays it. */
public class VoiceViewHolder extends ChatItemHolder {
    public final TextView tvVoice;

    public VoiceViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        tvVoice = itemView.findViewById(R.id.tv_voice_length);
    }

    @Override
    public void onBind(JMUIMessage message) {
        bindCommon(message, tvVoice);
        tvVoice.setText(message.getDuration() + "″");
        tvVoice.setOnClickListener(v -> {
            // Each tap builds its own player, so tapping twice plays two overlapping copies; no
            // player is kept in the holder.
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(message.getMediaFilePath());
                // This is registered before prepare so the player releases itself once playback
                // finishes, with no reference held elsewhere.
                player.setOnCompletionListener(MediaPlayer::release);
                player.prepare();
                player.start();
            } catch (IOException e) {
                // A file that cannot be opened or prepared releases the player at once; the tap
                // still reaches the click listener below.
                player.release();
            }
            if (mMsgClickListener != null) mMsgClickListener.onMessageClick(message);
        });
    }
}
