/*
 * Shows a dialog that plays an entry animation and offers a call action, built and shown in one
 * step by the nested Builder. Tapping atv_call passes a fixed number string to itemCallBack and
 * dismisses the dialog, and tapping anywhere else on the root view also dismisses it.
 * dismissCallback runs after every dismissal.
 */
package app.dialog.edit

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import app.common.R

class ContactServiceDialogFragment private constructor(val params: DialogConfig) :
    BaseDialogFragment<String>(cancelable = true, list = ArrayList()) {
    /**
     * No-arg constructor for the fragment framework; it starts from a fresh default DialogConfig.
     */
    constructor() : this(DialogConfig())
    companion object {
        var tag: String = "ContactServiceDialogFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_contact_service
    }

    override fun bindSource(view: View, list: ArrayList<String>) {
        this.playInRightAnimation(view)
    }

    override fun bindListener(view: View) {
        // The listener sits on the root view, so taps that no child view consumes dismiss the
        // dialog.
        view.setOnClickListener {
            this.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.atv_call).setOnClickListener {
            // The number passed is a hard-coded literal, not a value taken from params.
            itemCallBack?.invoke("400-000-0000")
            this.dismiss()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Invoked from onDismiss, so it fires for the button paths and for any other dismissal the
     * base dialog allows.
     */
    var dismissCallback: (() -> Unit)? = null
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }
    class Builder(val context: Context, val supportManager: FragmentManager) {
        val params: DialogConfig = DialogConfig()
        private fun resolveString(@StringRes resId: Int): String {
            return context.resources.getString(resId)
        }

        fun setTitle(title: String): Builder {
            params.title = title
            return this
        }

        fun setTitleRes(@StringRes resId: Int): Builder {
            params.title = resolveString(resId)
            return this
        }

        fun setCancelText(text: String): Builder {
            params.cancelText = text
            return this
        }

        fun setCancelTextRes(@StringRes resId: Int): Builder {
            params.cancelText = resolveString(resId)
            return this
        }

        private var fragment: ContactServiceDialogFragment? = null
        /**
         * Despite its name this also shows the dialog, and it returns the cached instance so the
         * caller can set dismissCallback.
         */
        fun build(): ContactServiceDialogFragment {
            if (fragment == null) {
                fragment = ContactServiceDialogFragment(params)
            }
            // The instance was created just above if missing, so the non-null assertion on the
            // next line cannot fail.
            fragment?.safeShow(supportManager)
            return fragment!!
        }
    }
    /**
     * Flushes pending transactions so isAdded is accurate before show, which avoids adding the
     * same instance twice.
     */
    fun safeShow(supportManager: FragmentManager) {
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, Companion.tag)
        }
    }

}
