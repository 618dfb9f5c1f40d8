/*
 * Configures a plain toolbar from a NormalNavigationParams built by the nested Builder.
 * applyParams makes the layout's toolbar the activity's support action bar and sets the back
 * button, icon, title text, gravity and color. It shows or hides the shadow view, then either
 * styles the bar itself or hands the activity to applyActivity when a custom title view is
 * requested. updateTitle only works after applyParams has stored the title view.
 */
package app.common.toolbar.normal

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import app.common.R2
import app.common.toolbar.AbsNavigationBar

/**
 * params defaults to null yet is force-unwrapped, so a bar needs the params that build() passes.
 */
class NormalNavigationBar(params: NormalNavigationParams? = null) : AbsNavigationBar<NormalNavigationParams>(params!!) {

    private var mTitleView: AppCompatTextView? = null

    fun updateTitle(title: String?) {
        mTitleView?.text = title ?: ""
    }

    override fun bindLayoutId(): Int {
        return R2.layout.layout_toolbar
    }

    override fun applyParams(view: View) {
        val toolbar = view.findViewById<Toolbar>(R2.id.toolbar)
        params.activity().setSupportActionBar(toolbar)
        val supportActionBar = params.activity().supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(params.isShowBackButton)
        supportActionBar?.setHomeButtonEnabled(params.isShowBackButton)
        val navigationIcon = params.navigationIcon
        // Runs after the action bar options, so a given icon replaces the default up arrow.
        if (navigationIcon != null) {
            toolbar.setNavigationIcon(navigationIcon.toInt())
        }
        mTitleView = view.findViewById(R2.id.atv_title)
        if (mTitleView != null) {
            mTitleView!!.text = params.title
            // The cast requires the title view to sit directly in the Toolbar; the gravity is
            // written into its existing layout params.
            var lp: Toolbar.LayoutParams = mTitleView?.layoutParams as Toolbar.LayoutParams
            lp.gravity = params.titleGravity
        }
        applyTextColor(params.textColor, mTitleView!!)
        // Both branches set visibility, so the result does not depend on the shadow view's state
        // in the layout.
        if (params.isShadowVisible) {
            view.findViewById<View>(R2.id.vv_shadow).visibility = View.VISIBLE
        }else{
            view.findViewById<View>(R2.id.vv_shadow).visibility = View.GONE
        }
        // With a custom title view the background resource, title color and centering are all
        // skipped and only applyActivity runs.
        if (!params.isCustomTitleView) {
            toolbar.setBackgroundResource(params.backgroundRes)
            applyTitleColor(params.titleColor)
            applyTitleCentered(params.isTitleCentered)
        }else{
            applyActivity(params.activity())
        }
    }

    override fun navigationCallback(view: View, params: NormalNavigationParams) {}
    open class Builder() : AbsNavigationBar.Builder() {
        /**
         * Only the activity constructors assign this, so after Builder() alone every setter and
         * build() throw UninitializedPropertyAccessException.
         */
        lateinit var params: NormalNavigationParams

        constructor(activity: AppCompatActivity) : this() {
            params = NormalNavigationParams()
            params.activity(activity)
        }

        /**
         * Calls the one-argument constructor first, whose params lacks the group, then replaces it
         * with one that carries it.
         */
        constructor(activity: AppCompatActivity, group: ViewGroup? = null) : this(activity) {
            params = NormalNavigationParams(group)
            params.activity(activity)
        }

        fun build(): NormalNavigationBar {
            return NormalNavigationBar(params)
        }

        fun setShowBackButton(isShow: Boolean): Builder {
            params.isShowBackButton = isShow
            return this
        }

        fun setNavigationIcon(icon: Int): Builder {
            params.navigationIcon = icon
            return this
        }

        /**
         * Needs the activity already set in params, which only the activity constructors do.
         */
        fun setTitle(@StringRes resId: Int): Builder {
            params.title = params.activity().getString(resId)
            return this
        }

        fun setTitleRes(@StringRes resId: Int): Builder = setTitle(resId)

        fun setTitle(title: String): Builder {
            params.title = title
            return this
        }

        fun setBackgroundRes(res: Int): Builder {
            params.backgroundRes = res
            return this
        }

        fun setTextColor(color: Int): Builder {
            params.textColor = color
            return this
        }
        fun setTitleColor(color: Int): Builder {
            params.titleColor = color
            return this
        }

        fun setShadowVisible(visible: Boolean): Builder {
            params.isShadowVisible = visible
            return this
        }

        fun setTranslucent(translucent: Boolean): Builder {
            params.isTranslucent = translucent
            return this
        }

        fun setTitleCentered(isCentered: Boolean): Builder {
            params.isTitleCentered = isCentered
            return this
        }

        fun setTitleGravity(titleGravity: Int): Builder {
            // Only these three exact values are kept; anything else, such as Gravity.END or
            // Gravity.CENTER_VERTICAL or Gravity.START, is ignored and the previous gravity,
            // Gravity.CENTER by default, stays.
            if (titleGravity == Gravity.CENTER || titleGravity == Gravity.START || titleGravity == Gravity.LEFT) {
                params.titleGravity = titleGravity
            }
            return this
        }
        fun setCustomTitleView(customTitleView:Boolean):Builder{
            params.isCustomTitleView = customTitleView
            return this
        }
    }
}
