/*
 * Generic base for dialog fragments that hold a list of T. onCreateView inflates the subclass
 * layout, then calls bindSource with the list and bindListener, in that order. In
 * onActivityCreated the constructor flags decide whether the window goes full screen with a dimmed
 * background and whether it gets a window animation. Rx subscriptions collect in one container
 * that onDetach clears, and show swallows transaction failures.
 */
package app.dialog.edit

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.common.R
import app.common.helper.AnimationEndListener
import app.base.util.ViewAnimator
import io.reactivex.disposables.CompositeDisposable

/**
 * With only cancelable given, onAnimation copies it, so (true, false, list) yields bottomAnim true
 * and isFullScreen false.
 */
abstract class BaseDialogFragment<T>(cancelable: Boolean = false,
                                     handleBackPress: Boolean = false,
                                     var list: ArrayList<T>, onAnimation: Boolean = cancelable) : DialogFragment() {

    // The subclasses name the two flags cancelable (or onAnimation) and handleBackPress.
    var bottomAnim: Boolean = onAnimation
    var isFullScreen: Boolean = handleBackPress

    /**
     * Lazy, so fragments that never subscribe create no container; clear in onDetach disposes the
     * held subscriptions but leaves the container reusable.
     */
    protected val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    var itemCallBack: ((T) -> Unit)? = null

    // The dialogs' name for dismiss
    fun dismissDialog() = dismiss()

    fun bindItemListener(callBack: ((T) -> Unit)) {
        itemCallBack = callBack
    }

    fun bindItemCallBack(callBack: ((T) -> Unit)) = bindItemListener(callBack)

    /**
     * Reading this before setOnClickListener throws UninitializedPropertyAccessException.
     */
    lateinit var mListener: DialogCallBack<T>

    fun setOnClickListener(listener: DialogCallBack<T>) {
        this.mListener = listener
    }

    protected fun compositeDisposable(): CompositeDisposable = compositeDisposable

    fun outAnimal(view: View) {
        // dismiss runs only from the end callback, so the dialog stays until the out animation
        // finishes.
        ViewAnimator.createOutAnimation(view).setAnimationListener(object : AnimationEndListener {
            override fun onAnimationEnd(animation: Animation?) {
                dismiss()
            }

        })
    }

    fun inRightAnimal(view: View) {
        ViewAnimator.playIn(view)
    }

    fun inTopAnimal(view: View) {
        ViewAnimator.playInTop(view)
    }

    fun inAnimal(view: View) {
        ViewAnimator.playInRight(view)
    }

    fun outTopAnimal(view: View) {
        ViewAnimator.playOut(view)
    }

    fun playInRightAnimation(view: View) = inRightAnimal(view)

    fun playInTopAnimation(view: View) = inTopAnimal(view)

    fun playOutAnimation(view: View) = outTopAnimal(view)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (isFullScreen) {
            // ARGB 0x80000000 is black at alpha 0x80, roughly half opacity, dimming the screen
            // behind the full-size window.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0x80000000.toInt()))
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // ADJUST_RESIZE shrinks the window when the keyboard opens, so fields stay visible.
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        if (bottomAnim) {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogWindowStyle_Animation
        }

    }

    // Some dialogs name the layout getLayoutId.
    open fun setLayoutId(): Int = getLayoutId()
    /**
     * Returning 0 gives no layout, so subclasses must override this or setLayoutId.
     */
    open fun getLayoutId(): Int = 0
    abstract fun bindSource(view: View, list: ArrayList<T>)
    abstract fun bindListener(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(setLayoutId(), container, true)
        bindSource(view, list)
        bindListener(view)

        return view
    }

    override fun onDetach() {
        compositeDisposable.clear()
        super.onDetach()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
