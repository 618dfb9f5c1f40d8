/*
 * Loads a drawable resource, tints it with a color resource, and shows the result in an image
 * view.
 */
package app.base.util

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Both resources are resolved with the receiver's context, but the result goes to the imageView
 * argument, and nothing is shown when that argument is null.
 */
fun  AppCompatImageView.tint(imageView :AppCompatImageView?,@DrawableRes drawableId :Int, @ColorRes colorId: Int){
   val drawable =  ContextCompat.getDrawable(context,drawableId)
    drawable?.let{
     DrawableCompat.setTint(drawable,ContextCompat.getColor(context,colorId))
    }
    // A null drawable is passed straight through, which clears the image.
    imageView?.setImageDrawable(drawable)
}

fun  AppCompatImageView.tint(@DrawableRes drawableId :Int, @ColorRes colorId: Int){
    val drawable =  ContextCompat.getDrawable(context,drawableId)
    drawable?.let{
        DrawableCompat.setTint(drawable,ContextCompat.getColor(context,colorId))
    }
    this.setImageDrawable(drawable)
}
