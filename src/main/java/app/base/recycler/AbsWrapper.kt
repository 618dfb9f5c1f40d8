/*
 * Supplies a base for holder factories and the holders for the loading, error, full-screen error
 * and empty rows, plus a holder base with text, color and image helpers. A factory subclass
 * overrides one of three creation methods and the other two route to it. Whatever that override
 * leaves to its super call goes to a choice among the four placeholder holders by view type.
 * Holders reach the image loader and the reload callback through the support they were built with.
 */
package app.base.recycler

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.util.ScreenUtils
import java.util.Locale

open class AbsWrapper<R> {
    abstract class AbsFactory : ViewHolderFactory<BaseViewHolder, Support> {
        /**
         * The wrappers override one of createViewHolder, create and createHolder, and the adapters
         * call any of them: each one not overridden hands on to the one that is, else (also for a
         * super call from the overriding one) answers with the shared holders below.
         */
        private val overridden: String by lazy {
            // Example: a subclass that overrides only create still finds createViewHolder declared
            // on AbsFactory, so the answer is "create". With no override at all, the empty string
            // sends every entry method to sharedHolder. When more than one method is overridden,
            // the first in this list wins. Because of lazy, the reflection runs once per factory
            // instance, and getMethod sees only public methods.
            listOf("createViewHolder", "create", "createHolder").firstOrNull {
                javaClass.getMethod(it, Int::class.javaPrimitiveType, View::class.java, Support::class.java)
                    .declaringClass != AbsFactory::class.java
            } ?: ""
        }

        open fun create(viewType: Int, itemView: View, support: Support): BaseViewHolder =
            if (overridden == "create") sharedHolder(viewType, itemView, support)
            else createViewHolder(viewType, itemView, support)

        open fun createHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder =
            if (overridden == "createHolder") sharedHolder(viewType, itemView, support)
            else createViewHolder(viewType, itemView, support)

        /**
         * Each branch calls the subclass's override rather than this method, and that override's
         * super call finds overridden equal to its own name and goes to sharedHolder, so no call
         * loops back.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder =
            when (overridden) {
                "create" -> create(viewType, itemView, support)
                "createHolder" -> createHolder(viewType, itemView, support)
                else -> sharedHolder(viewType, itemView, support)
            }

        /**
         * Any view type other than the loading, error and full-screen error layout ids gets an
         * EmptyViewHolder, including the empty layout id and unknown values.
         */
        private fun sharedHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                ViewType.getLoadingType() -> LoadingViewHolder(itemView, support)
                ViewType.getErrorType() -> ErrorViewHolder(itemView, support)
                ViewType.getErrorExactType() -> ErrorExactViewHolder(itemView, support)
                else -> EmptyViewHolder(itemView, support)
            }
        }
    }

    abstract class BaseViewHolder(itemView: View, support: Support) :
        SupportViewHolder<Visitable, Support>(itemView, support) {

        /**
         * By default the same drawable shows while loading and on failure, and Glide's ALL
         * strategy caches both the source and the transformed image on disk. The work itself is
         * done by the support's image loader.
         */
        fun loadImage(view: ImageView, s: String?, placeholder: Int = R.drawable.ic_default_aurora,
                      error: Int = R.drawable.ic_default_aurora,
                      circle: Boolean = false, diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL) {
            boundSupport.imageLoad.load(view, s, placeholder, error, circleCrop = circle, diskCacheStrategy = diskCacheStrategy)
        }

        fun loadCircleImage(view: ImageView, s: String?, placeholder: Int = R.drawable.ic_default_aurora,
                            error: Int = R.drawable.ic_default_aurora) {
            boundSupport.imageLoad.loadCircle(view, s, placeholder, error)
        }

        fun loadRoundCornersImage(view: ImageView, s: String?, radius: Int,
                                  placeholder: Int = R.drawable.ic_default_aurora, error: Int = R.drawable.ic_default_aurora) {
            boundSupport.imageLoad.loadRoundedCorners(view, s, radius, placeholder, error)
        }

        fun setImage(view: ImageView, @DrawableRes i: Int) {
            view.setImageResource(i)
        }

        fun setText(view: TextView, s: CharSequence?) {
            // A null string shows as empty text, so the view does not keep the text of a
            // previously bound item.
            view.text = s ?: ""
        }

        fun TextView.showText(s: CharSequence?) {
            text = s ?: ""
        }

        infix fun TextView.bindText(s: CharSequence?) = showText(s)

        fun setFormattedText(view: TextView, format: String, d: Double?) = setFormattedDouble(view, format, d)

        fun TextView.bindText(format: String, s: Any?) = setFormattedText(format, s)

        /**
         * Formats with Locale.CHINA, so the output does not depend on the device locale. A null
         * value leaves the current text unchanged.
         */
        fun TextView.setFormattedText(format: String, s: Any?) {
            if (s != null) {
                text = String.format(Locale.CHINA, format, s)
            }
        }

        fun TextView.setTextRes(res: Int) {
            text = context.getString(res)
        }

        /**
         * The JVM name keeps this extension apart from setTextColorRes(view, i) below, which
         * compiles to the same parameters.
         */
        @JvmName("setTextColorResOn") fun TextView.setTextColorRes(@ColorRes i: Int) {
            setTextColor(ContextCompat.getColor(context, i))
        }

        fun setTextColor(view: TextView, @ColorRes i: Int) = setTextColorRes(view, i)

        fun ImageView.loadImage(s: String?) = loadImage(this, s)

        fun ImageView.loadIcon(@DrawableRes i: Int) = setImage(this, i)

        fun setFormatText(view: TextView, format: String, s: String?) = setFormattedText(view, format, s)

        @JvmName("loadCircleImageOn") fun ImageView.loadCircleImage(s: String?) = loadCircleImage(this, s)

        @JvmName("loadRoundCornersImageOn") fun ImageView.loadRoundCornersImage(s: String?, radius: Int) = loadRoundCornersImage(this, s, radius)

        fun Support.callBack(): ListCallback = callBack

        fun Support.getImageLoad(): SimpleImageLoad<String> = imageLoad

        fun setTextRes(view: AppCompatTextView?, res: Int) {
            view?.text = itemView.context.getString(res)
        }

        fun setFormattedText(view: TextView, format: String, s: String?) {
            if (s != null) {
                view.text = String.format(Locale.CHINA, format, s)
            }
        }

        /**
         * Example: "%.2f" with 2.5 gives "2.50". A null leaves the text as it was.
         */
        fun setFormattedDouble(view: TextView, format: String, d: Double?) {
            if (d != null) {
                view.text = String.format(Locale.CHINA, format, d)
            }
        }

        // The award holders' forms on the view; an empty format sets the value as it is.
        fun TextView.setFormattedText(s: String?) = setFormattedText("%s", s)

        /**
         * Example: "" with 2.5 gives "2.5", and "%.2f" with 2.5 gives "2.50". The JVM name keeps
         * this apart from setFormattedDouble(view, format, d), which has the same JVM parameters.
         */
        @JvmName("setFormattedDoubleOn")
        fun TextView.setFormattedDouble(format: String, d: Double?) {
            if (d != null) {
                text = if (format.isEmpty()) d.toString() else String.format(Locale.CHINA, format, d)
            }
        }

        /**
         * Unlike the helpers above, this uses the default locale, so the decimal separator follows
         * the device. 3.456 gives "3.46" and null gives "null".
         */
        fun formatPrice(d: Double?): String {
            return String.format("%.2f", d)
        }

        fun setTextColorRes(view: TextView, @ColorRes i: Int) {
            view.setTextColor(ContextCompat.getColor(itemView.context, i))
        }

        /**
         * Maps ratings 1 to 5 to their string resources. Any other value leaves the text as it
         * was.
         */
        fun setRatingText(context: Context, textView: AppCompatTextView, i: Int) {
            when (i) {
                1 -> textView.text = context.getString(R.string.very_poor)
                2 -> textView.text = context.getString(R.string.poor)
                3 -> textView.text = context.getString(R.string.general)
                4 -> textView.text = context.getString(R.string.good)
                5 -> textView.text = context.getString(R.string.very_good)
            }
        }
    }

    class ErrorExactViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // The root is sized to the full screen width and height, measured through the
            // application context, so this row takes a whole screen.
            val layoutParams = itemView.findViewById<ConstraintLayout>(R.id.ll_root)
                    .layoutParams
            val context: Context = itemView.context.applicationContext
            layoutParams.width = ScreenUtils.getScreenWidth(context)
            layoutParams.height = ScreenUtils.getScreenHeight(context)
            itemView.findViewById<ConstraintLayout>(R.id.ll_root).layoutParams = layoutParams
            // A tap anywhere on the row asks the support's callback to reload.
            itemView.setOnClickListener {
                boundSupport.callBack.reload()
            }
            setText(itemView.findViewById<TextView>(R.id.atv_error_tips), data.getMessage())
        }
    }

    class EmptyViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // Binding changes no view; it only prints a line to standard output.
            println("--------->EmptyViewHolder")
        }
    }

    class ErrorViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // As in ErrorExactViewHolder, a tap on the row triggers a reload, and a null message
            // shows as empty text.
            itemView.setOnClickListener {
                boundSupport.callBack.reload()
            }
            setText(itemView.findViewById<TextView>(R.id.atv_tips), data.getMessage())
        }
    }

    class LoadingViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * There is nothing to bind, so the loading row shows its layout unchanged.
         */
        override fun bind(data: Visitable) {
        }
    }
}
