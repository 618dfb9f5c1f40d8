// Stand-in for GSYVideoPlayer com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (not served):
// player events; objects[0] is the video title.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);
}
