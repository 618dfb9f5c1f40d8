/*
 * Base for the bottom action bars: attachTo clears the parent, inflates the subclass's layout into
 * it, runs prepareParent, then lets the subclass wire its buttons to callBack through bindItemId.
 */
package app.bottom.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.util.ViewAnimator

abstract class BaseBottomWidgetView : BottomWidget {
    var rootView: View? = null
        private set
    var callBack: ((View, Int) -> Unit)? = null
    override fun attachTo(context: Context, parent: ViewGroup) {
        parent.removeAllViews()
        // With a parent given, inflate attaches the layout and returns the parent itself, so
        // rootView holds the container rather than the layout's root view.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent)
        prepareParent(parent)
        bindItemId(rootView!!)
    }

    override fun prepareParent(parent: ViewGroup) {
        ViewAnimator.prepare(parent)
    }

    abstract fun getLayoutId():Int

    fun registerCallBack(callBack: (View, Int) -> Unit){
        this.callBack=callBack
    }

}
