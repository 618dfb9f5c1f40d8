/*
 * Plays one video whose address comes from the "VIDEO_URI" extra, with the "VIDEO_IMAGE" extra
 * shown as its cover. initConfig loads the cover into video_player, then collects the playback
 * options in a GSYVideoOptionBuilder and applies them with build(video_player). The player's own
 * title and back button are hidden, and the picture_left_back image finishes the activity instead.
 * onCreate sets a translucent status bar before the base setup runs, and onDestroy releases the
 * players held by GSYVideoManager.
 */
package com.quatetix.common.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.quatetix.common.R
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.widget.view.CoverVideoPlayer
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.GSYVideoManager
import kotlinx.android.synthetic.main.activity_picture_video_play2.*

/**
 * desc : 视频
 */
class PictureVideoPlay2Activity : BaseActivity() {

    override fun initConfig() {
        val videoUri = intent.getStringExtra("VIDEO_URI")
        val videoImage = intent.getStringExtra("VIDEO_IMAGE")
        val gsyVideoOption = GSYVideoOptionBuilder()
        //增加封面
        val imageView = SimpleImageLoad<String>(this)
        // The cover is set before the options are built.
        video_player.loadCoverImage(imageView, videoImage)
        // Touch gestures on the player are disabled, and the playback position is taken from the
        // player itself.
        gsyVideoOption
            .setIsTouchWiget(false)
            .setHideKey(true)
            .setUrl(videoUri)
            .setSetUpLazy(true)
            .setCacheWithPlay(true)
            .setRotateViewAuto(true)
            .setLockLand(true)
            .setPlayTag("PictureVideoPlay2Activity")
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setPlayPosition(video_player.getPlayPosition())
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                    super.onEnterFullscreen(url, *objects)
                    // The first extra argument is the title (null when none was set), and it
                    // becomes the full-screen title. A non-string argument throws.
                    video_player.getCurrentPlayer().getTitleTextView().setText(objects.getOrNull(0) as String?)
                }
            }).build(video_player)
        // Done after build so the player's title and back button stay hidden.
        video_player.titleTextView.visibility = View.GONE
        video_player.backButton.visibility = View.GONE
    }

    override fun setContentId(): Int {
        return R.layout.activity_picture_video_play2
    }

    override fun injectListener() {
        findViewById<ImageView>(R.id.picture_left_back).setOnClickListener { finish() }
    }

    override fun bindData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is added before super.onCreate runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) //透明状态栏
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Releases every video held by GSYVideoManager, not only this activity's player.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }
}
