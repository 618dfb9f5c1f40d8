// Stand-in for GSYVideoPlayer com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack (not served):
// VideoAllCallBack with empty bodies.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only four of the library's events, each ignored.
 */
public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }
}
