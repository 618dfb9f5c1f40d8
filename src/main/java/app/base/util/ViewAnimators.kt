package app.base.util

import android.view.View
import android.view.animation.Animation

/**
 * The animations of ViewAnimator.kt by the names the screens and dialogs call: bars come in from
 * the bottom when shown, dialogs scale or slide in.
 */
object ViewAnimator {

    fun createOutAnimation(view: View): Animation = view.viewAlphaScaleOutAnimal()

    fun playIn(view: View) {
        view.viewAlphaScaleInAnimal()
    }

    fun playInTop(view: View) = view.viewTopInShortAnimal()

    fun playInRight(view: View) {
        view.viewRightInAnimal()
    }

    fun playOut(view: View) = view.viewTopOutShortAnimal()

    /**
     * Makes the view visible and slides it in from the bottom.
     */
    fun show(view: View) {
        view.visibility = View.VISIBLE
        view.viewBottomInAnimal()
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun <T : View> visible(view: T) = show(view)

    fun animate(view: View) = show(view)

    fun animateIn(view: View) = show(view)

    fun animateShow(view: View) = show(view)

    fun playAnimation(view: View) = show(view)

    fun playInAnimation(view: View) = show(view)

    /**
     * The bottom widgets slide their container in from the bottom.
     */
    fun prepare(view: View) = view.viewBottomInShortAnimal()
}
