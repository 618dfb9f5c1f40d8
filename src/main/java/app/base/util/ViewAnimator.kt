/*
 * Extends View with short animation helpers. Most of them load an XML view animation from
 * R2.AnimRes and attach it as the view's current animation, and several return it so the caller
 * can start it or add listeners. viewAlphaOutAnimal and viewRightOutAnimal set the view to GONE
 * when their animation ends, so it also stops taking layout space. objectRightInAnimal and
 * viewBottomInAnimator drive property animators directly instead.
 */
package app.base.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import app.common.R2
import app.common.helper.AnimationEndListener

/**
 * Animates translationX from moveX to moveX plus the current offset over 200 ms. With moveX 100
 * and translationX -100, the view slides from 100 back to 0.
 */
fun View.objectRightInAnimal(moveX: Int) {
    val animator = ObjectAnimator.ofFloat(
        this, "translationX",
        moveX.toFloat(), moveX.toFloat() + this.translationX
    )
    animator.duration = 200
    animator.interpolator = AccelerateInterpolator()
    animator.start()
}

fun View.viewAlphaOutAnimal() {
    this.animation = AnimationUtils.loadAnimation(context, R2.AnimRes.out_drop_menu)
    this.animation.setAnimationListener(object : AnimationEndListener{
        override fun onAnimationEnd(animator: Animation?) {
            this@viewAlphaOutAnimal.visibility = View.GONE
        }
    })
}

fun View.viewAlphaScaleInAnimal(): Animation {
    this.animation = AnimationUtils.loadAnimation(context, R2.AnimRes.animal_in_alpha_scale)
    return this.animation
}

fun View.viewAlphaScaleOutAnimal(): Animation {
    this.animation = AnimationUtils.loadAnimation(
        context,
        R2.AnimRes.animal_out_alpha_scale
    )
    return this.animation
}

fun View.viewAlphaTranslateInAnimal(): Animation{
    this.animation = AnimationUtils.loadAnimation(
        context,
        R2.AnimRes.animal_alpha_translate
    )
    return this.animation
}

fun View.viewAlphaTranslateOutAnimal(): Animation{
    this.animation = AnimationUtils.loadAnimation(
        context,
        R2.AnimRes.animal_out_alpha_translate
    )
    return this.animation
}

/**
 * This variant and the other no-return variants give the caller no handle to the animation, which
 * can only be read back through the view's animation property.
 */
fun View.viewBottomInAnimal() {
    this.animation = AnimationUtils.loadAnimation(
        context,
        R2.AnimRes.animal_bottom_in
    )
}

fun View.viewBottomInShortAnimal() {
    this.animation = AnimationUtils.loadAnimation(
        context,
        R2.AnimRes.animal_bottom_in_short
    )
}

fun View.viewRightInAnimal(): Animation{
    this.animation = AnimationUtils.loadAnimation(
        context,
        R2.AnimRes.animal_in_left
    )
    return this.animation
}

fun View.viewRightOutAnimal() {
    this.animation = AnimationUtils.loadAnimation(
        context,
        R2.AnimRes.slide_out_right
    )
    this.animation.setAnimationListener(object : Animation.AnimationListener{
        override fun onAnimationRepeat(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            this@viewRightOutAnimal.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animation?) {

        }

    })
}

fun View.viewTopInShortAnimal() {
    this.animation = AnimationUtils.loadAnimation(
        context,
        R2.AnimRes.animal_top_in_short
    )
}

fun View.viewTopOutShortAnimal() {
    this.animation = AnimationUtils.loadAnimation(
        context,
        R2.AnimRes.animal_top_out_short
    )
}

fun View.viewAlphaInAnimal(){
    this.animation = AnimationUtils.loadAnimation(
        context,
        R2.AnimRes.in_drop_menu
    )
}

/**
 * The default height is the spacing_60 dimension, already converted to pixels. Each frame writes
 * the animated value into the view's height, so the view's parent must be a LinearLayout or the
 * cast throws.
 */
fun View.viewBottomInAnimator(height: Float = this.resources.getDimension(R2.RDimen.spacing_60)) {
    val valueAnimator = ValueAnimator.ofFloat(height)
    with(valueAnimator){
        duration = 1000
        interpolator = AccelerateInterpolator()
        start()
        addUpdateListener {
            val animateValue = it?.animatedValue as Float
            val layoutParams = this@viewBottomInAnimator.layoutParams as LinearLayout.LayoutParams
            layoutParams.apply {
                this.height = animateValue.toInt()
            }
            // Reassigning layoutParams triggers a relayout, so the new height takes effect on each
            // frame.
            this@viewBottomInAnimator.layoutParams = layoutParams
        }
    }
}
