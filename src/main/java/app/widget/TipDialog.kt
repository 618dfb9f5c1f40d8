/*
 * Shows a tip dialog whose texts, colors, button visibility and listener come from a
 * BaseDialogParams that Builder fills and hands to the fragment. bindSource copies those params
 * into the views and can turn a 《…》 part of message into a tappable link. bindListener binds
 * params.callBack as itemCallBack, so both buttons and the link report a string before dismissing.
 * Builder keeps one fragment on one params object, and show goes through safeShow, which adds the
 * fragment only when it is not already added.
 */
package app.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import app.dialog.edit.BaseDialogFragment
import app.dialog.edit.BaseDialogParams
import app.ui.permission.ShopcartResources

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

/**
 * The main constructor is private, so shown instances come from Builder; the fragment manager
 * restores one with the no-argument constructor.
 */
class TipDialog private constructor(
    val params: BaseDialogParams
) : BaseDialogFragment<String>(false, true, ArrayList()) {
    /**
     * An instance made here gets fresh params, so nothing set through a Builder reaches it.
     */
    constructor() : this(BaseDialogParams())

    companion object {
        // Mutable and shared by all instances; safeShow uses it as the fragment tag.
        var tag: String = "TipDialogFragment"
    }

    /**
     * Field mapping from Builder: atv_content shows subtitle (setTitle), atv_no_destroy shows
     * cancelText (setContent), and atv_destroy shows hint (setTip).
     */
    override fun bindSource(view: View, list: ArrayList<String>) {
        setCancelable(false)

        view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_tip).text = params.title
        view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_content).text = params.subtitle
        view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_no_destroy).text = params.cancelText
        view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_destroy).text = params.hint

        view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_no_destroy).setTextColor(params.textColor)
        view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_destroy).setTextColor(params.buttonColor)

        // isVisible holds the value passed to Builder.setCancelable.
        getDialog()?.setCancelable(params.isVisible)
        // isCancelable holds the value from Builder.setHideCancel, so true removes the
        // atv_no_destroy button and with it the "cancel" event.
        if (params.isCancelable) {
            view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_no_destroy).visibility = View.GONE
        } else {
            view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_no_destroy).visibility = View.VISIBLE
        }
        // isDismissOnTouch holds the value from Builder.setHideConfirm; true removes atv_destroy,
        // the button that reports "sign".
        if (params.isDismissOnTouch) {
            view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_destroy).visibility = View.GONE
        } else {
            view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_destroy).visibility = View.VISIBLE
        }
        // message comes from setCancelText or setCancelRes and is shown only when it contains 《,
        // in which case it replaces the subtitle in atv_content.
        val proText = params.message
        if (!proText.isNullOrEmpty()) {
            val proTextSpan = SpannableStringBuilder(proText)
            val proStart = proText.indexOf("《")
            val proEnd = proText.indexOf("》")
            // For "ab《cd》e", proStart is 2 and proEnd is 5, so both spans cover indices 2 to 5,
            // brackets included. The first 》 must come after the first 《 for that range to hold.
            if (proStart >= 0) {
                proTextSpan.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), ShopcartResources.ColorRes.light_red)),
                    proStart,
                    proEnd + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // A tap on the bracketed part reports a fixed label through the same callback as
                // the buttons, then closes the dialog.
                proTextSpan.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        itemCallBack?.invoke("我的系统健康优选协议")
                        dismiss()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Overriding without calling super also skips the default link color, so
                        // the ForegroundColorSpan color shows, without an underline.
                        ds.setUnderlineText(false)
                    }
                }, proStart, proEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Without LinkMovementMethod the text view does not pass taps to the
                // ClickableSpan.
                view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_content)
                    .movementMethod = LinkMovementMethod.getInstance()
                view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_content).text = proTextSpan
            }
        }

        playInRightAnimation(view)
    }

    /**
     * Because Builder holds this same params object, a later Builder.show binds no listener unless
     * setItemListener is called again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the caller's listener, which lives in the params shared with Builder.
        params.callBack = null
    }

    /**
     * The layout must contain atv_tip, atv_content, atv_no_destroy and atv_destroy, which are
     * looked up here without null checks.
     */
    override fun setLayoutId(): Int {
        return ShopcartResources.LayoutRes.dialog_health_tip
    }

    override fun bindListener(view: View) {
        // callBack is null once an earlier view of this dialog was destroyed; the listener bound
        // then stays.
        params.callBack?.let { bindItemCallBack(it) }
        view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_no_destroy).setOnClickListener {
            // The event reaches the listener before dismiss, while the dialog is still shown.
            itemCallBack?.invoke("cancel")
            dismiss()
        }
        view.findViewById<AppCompatTextView>(ShopcartResources.IdRes.atv_destroy).setOnClickListener {
            itemCallBack?.invoke("sign")
            dismiss()
        }
    }

    /**
     * Each Builder owns one params object and, after its first show, one TipDialog built on it.
     * Setter calls after that change what the dialog shows the next time its view is bound.
     */
    class Builder(
        context: Context,
        private val supportManager: FragmentManager
    ) {
        private var mContext = context
        private val params = BaseDialogParams()
        private var dialog: TipDialog? = null

        infix fun setTitle(txt: String): Builder {
            params.subtitle = txt
            return this
        }

        infix fun setContent(txt: String): Builder {
            params.cancelText = txt
            return this
        }

        fun setContentRes(@StringRes int: Int): Builder {
            params.cancelText = getString(int)
            return this
        }

        infix fun setTip(txt: String): Builder {
            params.hint = txt
            return this
        }

        /**
         * Fills message, the text that replaces the subtitle in atv_content when it holds 《.
         */
        infix fun setCancelText(txt: String): Builder {
            params.message = txt
            return this
        }

        infix fun setConfirmText(txt: String): Builder {
            params.confirmText = txt
            return this
        }

        fun setCancelRes(@StringRes int: Int): Builder {
            params.message = getString(int)
            return this
        }

        fun setConfirmRes(@StringRes int: Int): Builder {
            params.confirmText = getString(int)
            return this
        }

        fun setTitleRes(@StringRes int: Int): Builder {
            params.subtitle = getString(int)
            return this
        }

        /**
         * textColor colors atv_no_destroy, and setTipColor's buttonColor colors atv_destroy.
         */
        fun setContentColor(@ColorInt int: Int): Builder {
            params.textColor = int
            return this
        }

        fun setTipColor(@ColorInt int: Int): Builder {
            params.buttonColor = int
            return this
        }

        fun setTipRes(@StringRes int: Int): Builder {
            params.hint = getString(int)
            return this
        }

        fun setCancelable(boolean: Boolean): Builder {
            params.isVisible = boolean
            return this
        }

        fun setHideCancel(boolean: Boolean): Builder {
            params.isCancelable = boolean
            return this
        }

        fun setHideConfirm(boolean: Boolean): Builder {
            params.isDismissOnTouch = boolean
            return this
        }

        /**
         * The listener receives "cancel", "sign" or the link's fixed label, and it is kept only
         * until the dialog's view is destroyed.
         */
        fun setItemListener(itemListener: (String) -> Unit): Builder {
            params.callBack = itemListener
            return this
        }

        /**
         * Repeated calls on one Builder reuse the same fragment and the same params.
         */
        fun show() {
            if (dialog == null) {
                dialog = TipDialog(params)
            }
            // safeShow skips the call while the fragment is already added, so two show calls in a
            // row give one dialog.
            dialog?.safeShow(supportManager)
        }

        /**
         * Resolves when the setter runs, so params stores plain text rather than resource ids.
         */
        private fun getString(@StringRes ids: Int): String = mContext.resources.getString(ids)
    }

    fun safeShow(supportManager: FragmentManager) {
        // Flushes queued transactions so that isAdded also counts a show() still waiting to run.
        // Like any executePendingTransactions call, it must run on the main thread.
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, TipDialog.tag)
        }
    }
}
