package app.base.util

import android.view.View
import android.view.animation.Animation

/**
 * ViewAnimator.x(view): the names the screens and dialogs give the view animations of
 * ViewAnimator.kt.
 */
object ViewAnimator {

    /** Makes the view visible and slides it in from the bottom. */
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
        view.viewBottomInAnimal()
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun animateIn(view: View) = view.viewBottomInAnimal()

    @JvmStatic
    fun animate(view: View) = view.viewBottomInAnimal()

    @JvmStatic
    fun createOutAnimation(view: View): Animation = view.viewAlphaTranslateOutAnimal()

    @JvmStatic
    fun playIn(view: View) {
        view.viewRightInAnimal()
    }

    @JvmStatic
    fun playInTop(view: View) = view.viewTopInShortAnimal()

    @JvmStatic
    fun playInRight(view: View) {
        view.viewAlphaTranslateInAnimal()
    }

    @JvmStatic
    fun playOut(view: View) = view.viewTopOutShortAnimal()
}
