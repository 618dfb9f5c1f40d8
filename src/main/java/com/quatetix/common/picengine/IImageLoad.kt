/*
 * Declares an image-loading contract generic over the source type E, with three calls: a plain
 * load, a rounded-corner load and a circular load. Each takes a nullable source plus drawable ids
 * for the placeholder, error and fallback images, and each style has its own default image. Only
 * load exposes the Glide disk cache strategy, which defaults to caching everything.
 */
package com.quatetix.common.picengine

import android.widget.ImageView
import com.quatetix.common.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

interface IImageLoad<E> {

    fun load(view: ImageView, source: E?,
             placeholder: Int = R.drawable.ic_default_aurora,
             error: Int = R.drawable.ic_default_aurora,
             fallback: Int = R.drawable.ic_default_aurora,
             circleCrop: Boolean = false,
             crossFade: Boolean = false,
             diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL)

    /**
     * corners defaults to 8; its unit is set by the implementation.
     */
    fun loadRoundedCorners(view: ImageView, source: E?,
                           corners: Int = 8,
                           placeholder: Int = R.drawable.ic_default_placeholder,
                           error: Int = R.drawable.ic_default_placeholder,
                           fallback: Int = R.drawable.ic_default_placeholder,
                           crossFade: Boolean = false)

    /**
     * circleCrop defaults to true here, unlike in load, so a caller can still turn cropping off.
     */
    fun loadCircle(view: ImageView, source: E?,
                   placeholder: Int = R.drawable.ic_default_head,
                   error: Int = R.drawable.ic_default_head,
                   fallback: Int = R.drawable.ic_default_head,
                   circleCrop: Boolean = true,
                   crossFade: Boolean = false)
}
