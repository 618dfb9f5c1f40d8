/*
 * Shows a drawable resource beside a text view's text, on the side chosen by an Edge code.
 */
package app.base.util

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.enums.Edge

fun AppCompatTextView.drawableIcon(@DrawableRes drawableId: Int, location: Edge) {
       val drawable: Drawable? =  ContextCompat.getDrawable(context, drawableId)
        // setCompoundDrawables uses the bounds the drawable already has, so it is sized here to
        // its minimum width and height.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    // Code 0 fills the left slot, 1 the top, 2 the right, and any other code the bottom; the other
    // three slots are cleared.
    when(location.code){
        0 ->  setCompoundDrawables(drawable, null, null, null)
        1 ->  setCompoundDrawables(null, drawable, null, null)
        2 ->  setCompoundDrawables(null, null, drawable, null)
        else -> setCompoundDrawables(null, null, null, drawable)
    }
}
