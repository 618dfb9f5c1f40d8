package app.image

import android.widget.ImageView
import com.quatetix.common.picengine.IImageLoad

/**
 * Loads a picture into a view through the loader the screen passes, with the loader's defaults.
 */
object ImageLoader2 {
    fun <E> load(loader: IImageLoad<E>, view: ImageView, source: E?) = loader.load(view, source)
}
