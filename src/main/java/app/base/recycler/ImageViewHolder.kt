/*
 * A base RecyclerView holder with helpers for filling a row. bind passes the item through bindBean
 * to bindTo, which does nothing unless overridden. The image helpers hand each request to
 * support.imageLoad, with one default drawable as both placeholder and error image. The text
 * helpers write to the row's views and format with Locale.CHINA.
 */
package app.base.recycler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import androidx.core.content.ContextCompat
import java.util.Locale

abstract class ImageViewHolder<T>(val support: Support, itemView: View): RecyclerView.ViewHolder(itemView) {

    // Holders override bind or bindBean
    open fun bind(item: T) = bindBean(item)

    /**
     * Forwards to bindTo, so a holder may override whichever of the three it needs.
     */
    open fun bindBean(bean: T) = bindTo(bean)

    open fun bindTo(bean: T) {
    }

    fun loadImage(view: ImageView, url: String?, placeholder: Int = R.drawable.ic_default_aurora, error: Int = R.drawable.ic_default_aurora) {
        support.imageLoad.load(view, url, placeholder, error)
    }

    fun loadImageRes(view: ImageView, drawableRes: Int?, placeholder: Int = R.drawable.ic_default_aurora, error: Int = R.drawable.ic_default_aurora) {
        // Passes the default drawable a third time, plus two false flags, to loadResId unchanged.
        support.imageLoad.loadResId(view, drawableRes, placeholder, error, R.drawable.ic_default_aurora, false, false)
    }

    fun loadCircleImage(view: ImageView, url: String?, placeholder: Int = R.drawable.ic_default_aurora, error: Int = R.drawable.ic_default_aurora) {
        support.imageLoad.loadCircle(view, url, placeholder, error)
    }

    fun loadRoundCornersImage(view: ImageView, url: String?, radius: Int, placeholder: Int = R.drawable.ic_default_aurora, error: Int = R.drawable.ic_default_aurora) {
        support.imageLoad.loadRoundedCorners(view, url, radius, placeholder, error)
    }

    // Without a radius: the view (a RoundedImageView) rounds the corners itself
    fun loadRoundCornersImage(view: ImageView, url: String?) = loadImage(view, url)

    fun getColor(@ColorRes id: Int) = ContextCompat.getColor(itemView.context, id)

    fun setText (view:AppCompatTextView,s: String?){
        // A null string leaves the view's earlier text in place, unlike setTextOrEmpty.
        s?.let { view.text = it }
    }

    /**
     * A null text clears the view, so a recycled row never shows the text of an earlier item.
     */
    fun setTextOrEmpty(textView: TextView, text: String?) {
        textView.text = text ?: ""
    }

    /**
     * The JvmName stops this extension from compiling to the same JVM signature as the member
     * setTextOrEmpty(TextView, String?) above.
     */
    @JvmName("setTextOrEmptyOn") fun TextView.setTextOrEmpty(text: String?) = setTextOrEmpty(this, text)

    fun setTextRes (view:AppCompatTextView,@StringRes id: Int){
       view.text = view.context.getString(id)
    }

    /**
     * Renamed on the JVM to avoid the same signature clash with the member setTextRes.
     */
    @JvmName("setTextResOn") fun AppCompatTextView.setTextRes(@StringRes id: Int) = setTextRes(this, id)

    fun setFormattedText (view:AppCompatTextView,format:String,s: String?){
       s?.let {
           // Formats with Locale.CHINA, so numeric patterns use that locale's separators whatever
           // the device locale is.
           view.text = String.format(Locale.CHINA,format,s)
       }
    }

    // The holders' forms on the view; an empty format sets the text as it is.
    fun TextView.setFormattedText(s: String?) = setFormattedText("", s)

    fun TextView.setFormattedText(format: String, s: String?) {
        s?.let { text = if (format.isEmpty()) it else String.format(Locale.CHINA, format, it) }
    }

    fun setFormattedDouble (view:TextView,format:String,s: Double?){
        s?.let {
            // For example, format "%.2f" with 3.456 shows 3.46; a null value leaves the text as it
            // was.
            view.text = String.format(Locale.CHINA,format,s)
        }
    }


    fun setImageRes(view:ImageView,@DrawableRes id: Int){
        view.setImageResource(id)
    }

}
