/*
 * Builds a toolbar from a fluent builder: the Builder fills a GradientNavigationParams, build()
 * hands it to the bar, and applyParams installs the layout's toolbar as the activity's support
 * action bar. applyParams then sets the back button, icon, title, title color and a see-through
 * status bar. The title view it finds is kept so updateTitle can change the text afterwards.
 */
package app.common.toolbar.gradient

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import app.common.R2
import app.common.toolbar.AbsNavigationBar
import com.jaeger.library.StatusBarUtil

/**
 * Every builder constructor that takes an activity sets params, so build() never hands this a
 * null.
 */
class GradientNavigationBar(params: GradientNavigationParams? = null) : AbsNavigationBar<GradientNavigationParams>(params!!) {

    private var mTitleView: AppCompatTextView? = null

    /**
     * Does nothing until applyParams has found the title view; a null title clears the text.
     */
    fun updateTitle(title: String?) {
        mTitleView?.text = title ?: ""
    }

    override fun bindLayoutId(): Int {
        return R2.layout.layout_toolbar_gradient
    }

    override fun applyParams(view: View) {
        val toolbar = view.findViewById<Toolbar>(R2.id.toolbar)
        // The toolbar must be made the support action bar before supportActionBar is read, or the
        // back button settings would go to a different or absent bar.
        params.activity().setSupportActionBar(toolbar)
        val supportActionBar = params.activity().supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(params.isShowBackButton)
        supportActionBar?.setHomeButtonEnabled(params.isShowBackButton)
        val navigationIcon = params.navigationIcon
        // Set after the action bar options, so a given icon replaces the up arrow; with null the
        // default arrow stays.
        if (navigationIcon != null) {
            toolbar.setNavigationIcon(navigationIcon.toInt())
        }
        mTitleView = view.findViewById(R2.id.atv_title)
        mTitleView?.text = params.title
        if (params.isTransparentStatusBar) {
            // Color.TRANSPARENT is 0, given here as the status bar alpha, and null means no view
            // is moved down below the status bar.
            StatusBarUtil.setTranslucentForImageView(params.activity(), Color.TRANSPARENT, null)
        }
        applyTextColor(params.titleColor, mTitleView!!)
    }

    override fun navigationCallback(view: View, params: GradientNavigationParams) {}
    open class Builder() : AbsNavigationBar.Builder() {
        /**
         * Only the activity constructors assign this, so after Builder() alone every setter and
         * build() throw UninitializedPropertyAccessException.
         */
        lateinit var params: GradientNavigationParams

        constructor(activity: AppCompatActivity) : this() {
            params = GradientNavigationParams()
            params.activity(activity)
        }

        /**
         * Delegates to the one-argument constructor first, so a params without the group is built
         * and then replaced by this one.
         */
        constructor(activity: AppCompatActivity, group: ViewGroup? = null) : this(activity) {
            params = GradientNavigationParams(group)
            params.activity(activity)
        }

        fun setNavigationIcon(icon: Int): Builder {
            params.navigationIcon = icon
            return this
        }

        fun setTitle(@StringRes resId: Int): Builder {
            // Looks the string up at once through the activity, so the text is fixed at call time.
            params.title = params.activity().getString(resId)
            return this
        }

        fun setTitleRes(@StringRes resId: Int): Builder = setTitle(resId)

        fun setTitle(title: String): Builder {
            params.title = title
            return this
        }

        fun setShowBackButton(show: Boolean): Builder {
            params.isShowBackButton = show
            return this
        }

        fun setTransparentStatusBar(transparent: Boolean): Builder {
            params.isTransparentStatusBar = transparent
            return this
        }

        fun setTitleColor(color: Int): Builder {
            params.titleColor = color
            return this
        }

        fun build(): GradientNavigationBar {
            return GradientNavigationBar(params)
        }
    }
}
