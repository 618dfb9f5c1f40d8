/*
 * Shows a full loading dialog inflated from dialog_lottie_loading with no title, styled by
 * LottieLoadingDialog. Callers are told when it closes through OnDismissListener.
 */
package app.dialog.edit

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.common.R

class LottieDialogFragment : DialogFragment() {
    companion object {
        var tag: String = "LottieDialogFragment"
            private set
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog is created, for the style to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LottieLoadingDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_lottie_loading, container, false)
    }

    /**
     * Notified after the base dismissal work in onDismiss; a null listener is skipped.
     */
    var dismissListener: OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
