package com.quatetix.common.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * The video player of the video preview screen: a StandardGSYVideoPlayer whose cover shows the
 * video's image until it plays.
 */
class CoverVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    fun loadCoverImage(imageLoad: SimpleImageLoad<String>, url: String?) {
        val cover = ImageView(context)
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        imageLoad.load(cover, url)
        setThumbImageView(cover)
    }
}
