// Stand-in for GSYVideoPlayer com.shuyu.gsyvideoplayer.GSYVideoManager (not served): knows the
// player that plays now, so releaseAllVideos can stop it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public final class GSYVideoManager {

    private static WeakReference<StandardGSYVideoPlayer> playing = new WeakReference<>(null);

    public static void setPlaying(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer old = playing.get();
        if (old != null && old != player) old.release();
        playing = new WeakReference<>(player);
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = playing.get();
        if (player != null) player.release();
        playing = new WeakReference<>(null);
    }
}
