package app.common.toolbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * A navigation bar built from its params: its layout is inflated at the top of the params' group
 * (or of the activity's content view) when the bar is created, then the bar applies the params.
 */
abstract class AbsNavigationBar<P : NavigationParams>(val params: P) {

    private val navigationView: View

    init {
        val parent = params.group
            ?: params.activity().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        navigationView = LayoutInflater.from(params.activity()).inflate(bindLayoutId(), parent, false)
        parent.addView(navigationView, 0)
        applyParams(navigationView)
        navigationCallback(navigationView, params)
    }

    abstract fun bindLayoutId(): Int

    abstract fun applyParams(view: View)

    abstract fun navigationCallback(view: View, params: P)

    protected fun applyTextColor(color: Int, view: TextView) {
        view.setTextColor(color)
    }

    protected fun applyTitleColor(color: Int) {
        findToolbar(navigationView)?.setTitleTextColor(color)
    }

    /**
     * The bar shows its own title view, so the toolbar's title (the activity label) is hidden.
     */
    protected fun applyTitleCentered(isCentered: Boolean) {
        params.activity().supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    protected fun applyActivity(activity: AppCompatActivity) {
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun findToolbar(view: View): Toolbar? {
        if (view is Toolbar) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findToolbar(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    open class Builder

}
