package com.quatetix.common.picengine

import android.widget.ImageView
import com.quatetix.common.picengine.glide.SimpleImageLoad

/**
 * Stands for the project's image-load helper: a circle (or plain) load on a SimpleImageLoad,
 * as SupplyShopActivity calls it. isBlur is taken and not applied.
 */
class ImageLoadHelper {
    companion object {
        fun <E> SimpleImageLoad<E>.loadCircle(
            view: ImageView, source: E?, placeholder: Int, error: Int,
            isCircle: Boolean, isBlur: Boolean
        ) {
            if (isCircle) {
                loadCircle(view, source, placeholder, error, error)
            } else {
                load(view, source, placeholder, error, error)
            }
        }
    }
}
