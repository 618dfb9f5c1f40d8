/*
 * Shows a confirmation dialog with a title, content text, two text buttons and a checkbox,
 * configured through a nested Builder that fills a BaseDialogParams object. The Builder hands that
 * same params instance to the fragment. bindSource copies its non-blank strings and its colors
 * onto the layout views, and bindListener wires the buttons. Pressing atv_destroy reports the
 * checkbox state to the callback as the string "true" or "false", and both buttons dismiss the
 * dialog.
 */
package app.dialog.edit

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.common.R

/**
 * The primary constructor is private, so configured instances come only from Builder.show, which
 * passes the Builder's own params object rather than a copy.
 */
class ConfirmNotTipDialogFragment private constructor(val params: BaseDialogParams) :
    BaseDialogFragment<String>(cancelable = true, list = ArrayList()) {
    /**
     * Public no-arg constructor for the fragment framework; an instance created this way starts
     * from default params, so nothing set through the Builder is present.
     */
    constructor() : this(BaseDialogParams())
    companion object {
        var tag: String = "TipDialogFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_system_comfirm_not_tip
    }

    /**
     * Each text is written only when non-blank, so a null or blank value keeps whatever text the
     * layout defines for that view.
     */
    override fun bindSource(view: View, list: ArrayList<String>) {
        if (!params.title.isNullOrBlank()) {
            view.findViewById<AppCompatTextView>(R.id.atv_tip).text = params.title
        }
        if (!params.subtitle.isNullOrBlank()) {
            view.findViewById<AppCompatTextView>(R.id.atv_content).text = params.subtitle
        }
        if (!params.message.isNullOrBlank()) {
            view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).text = params.message
        }
        if (!params.cancelText.isNullOrBlank()) {
            view.findViewById<AppCompatTextView>(R.id.atv_destroy).text = params.cancelText
        }
        if (!params.hint.isNullOrBlank()) {
            view.findViewById<AppCompatCheckBox>(R.id.cb_not_tip).text = params.hint
        }
        // Colors are applied unconditionally, so they hold whatever value BaseDialogParams gives
        // them unless setContentColor or setCancelColor resolved one.
        view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).setTextColor(params.textColor)
        view.findViewById<AppCompatTextView>(R.id.atv_destroy).setTextColor(params.buttonColor)
        // The atv_no_destroy button's visibility follows isCancelable: true hides it (GONE), false
        // shows it, so with true only atv_destroy remains to close the dialog through a button.
        if (params.isCancelable) {
            view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).visibility = View.GONE
        } else {
            view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).visibility = View.VISIBLE
        }
        // The checkbox's initial state is taken from isDismissOnTouch, which
        // Builder.setNotTipChecked sets.
        view.findViewById<AppCompatCheckBox>(R.id.cb_not_tip).isChecked = params.isDismissOnTouch
        view.findViewById<AppCompatTextView>(R.id.atv_destroy).visibility = View.VISIBLE
        this.playInRightAnimation(view)
    }

    override fun bindListener(view: View) {
        view.findViewById<AppCompatTextView>(R.id.atv_no_destroy).setOnClickListener {
            this.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.atv_destroy).setOnClickListener {
            // The callback receives Boolean.toString of the checkbox, e.g. "true" when ticked; a
            // null callback is skipped and the dialog still dismisses.
            params.callBack?.invoke(view.findViewById<AppCompatCheckBox>(R.id.cb_not_tip).isChecked.toString())
            this.dismiss()
        }
    }

    /**
     * Collects settings into params and resolves string and color resource ids immediately with
     * the given context, so later resource changes are not picked up.
     */
    class Builder(val context: Context, val supportManager: FragmentManager) {
        val params: BaseDialogParams = BaseDialogParams()
        /**
         * Cached so repeated show calls reuse one fragment instance and the same params.
         */
        private var fragment: ConfirmNotTipDialogFragment? = null
        private fun resolveString(@StringRes resId: Int): String {
            return context.resources.getString(resId)
        }

        fun setTitle(title: String): Builder {
            params.title = title
            return this
        }

        fun setContent(content: String): Builder {
            params.subtitle = content
            return this
        }

        fun setNoTipTextRes(@StringRes resId: Int): Builder {
            params.hint = resolveString(resId)
            return this
        }

        fun setConfirmText(text: String): Builder {
            params.message = text
            return this
        }

        fun setCancelText(text: String): Builder {
            params.cancelText = text
            return this
        }

        fun setConfirmTextRes(@StringRes resId: Int): Builder {
            params.message = resolveString(resId)
            return this
        }

        fun setCancelTextRes(@StringRes resId: Int): Builder {
            params.cancelText = resolveString(resId)
            return this
        }

        fun setContentRes(@StringRes resId: Int): Builder {
            params.subtitle = resolveString(resId)
            return this
        }

        fun setTitleRes(@StringRes resId: Int): Builder {
            params.title = resolveString(resId)
            return this
        }


        fun setItemListener(itemListener: (String) -> Unit): Builder {
            params.callBack = itemListener
            return this
        }

        fun setNotTipChecked(isChecked: Boolean): Builder {
            params.isDismissOnTouch = isChecked
            return this
        }

        fun setContentColor(@ColorRes textColor: Int): Builder {
            // Converts the color resource id to a color int here, because bindSource passes the
            // stored value straight to setTextColor.
            params.textColor = ContextCompat.getColor(context, textColor)
            return this
        }

        fun setNoTipText(noTipText: String): Builder {
            params.hint = noTipText
            return this
        }

        fun setCancelColor(@ColorRes buttonColor: Int): Builder {
            params.buttonColor = ContextCompat.getColor(context, buttonColor)
            return this
        }

        fun setCancelable(isCancelable: Boolean): Builder {
            params.isCancelable = isCancelable
            return this
        }

        /**
         * Creates the fragment only on the first call; later calls go through safeShow, which
         * skips showing while that instance is already added.
         */
        fun show() {
            if (fragment == null) {
                fragment = ConfirmNotTipDialogFragment(params)
            }
            fragment?.safeShow(supportManager)
        }
    }

    /**
     * Clears the callback on the shared params object, so the Builder's params lose it too; call
     * setItemListener again before showing the cached fragment a second time.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        params.callBack = null
    }

    /**
     * Showing an instance that is already added would fail, so this guards with isAdded.
     */
    fun safeShow(supportManager: FragmentManager) {
        // Flushes queued transactions first so isAdded reflects an earlier show call that has not
        // been committed yet.
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, Companion.tag)
        }
    }

}
