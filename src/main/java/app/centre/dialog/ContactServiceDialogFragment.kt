/*
 * Shows a cancelable dialog whose call entry hands a fixed phone number string to the item
 * callback and then closes the dialog. Build collects a subtitle and message into a
 * BaseDialogParams, creates the fragment once with that object, and shows it through safeShow.
 * safeShow flushes the manager's pending transactions before checking isAdded, so a second show of
 * the same instance is skipped. A tap on the root view also dismisses.
 */
package app.centre.dialog

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import app.centre.R
import app.dialog.edit.BaseDialogFragment
import app.dialog.edit.BaseDialogParams

/**
 * The primary constructor is private, so Build passes in its own params object. The public
 * no-argument constructor lets the system recreate the fragment.
 */
class ContactServiceDialogFragment private constructor(val params: BaseDialogParams) : BaseDialogFragment<String>(cancelable = true, list = ArrayList()) {

    /**
     * Supplies a fresh default BaseDialogParams rather than the one Build filled.
     */
    constructor() : this(BaseDialogParams())

    override fun bindSource(view: View, list: ArrayList<String>) {
        playInRightAnimation(view)
    }

    override fun setLayoutId(): Int {
        return R.layout.dialog_contact_service
    }


    override fun bindListener(view: View) {
        // A tap on the root view closes the dialog; the call text view has its own listener, so
        // its taps are consumed there and do not reach this one.
        view.setOnClickListener {
            dismissDialog()
        }
        val callAtv = view.findViewById<AppCompatTextView>(R.id.atv_call)
        callAtv.setOnClickListener {
            // If itemCallBack is null, the safe call skips it and only the dismiss happens.
            itemCallBack?.invoke("400-000-0000")
            dismissDialog()
        }
    }

    fun safeShow(supportManager: FragmentManager) {
        // Flush pending transactions so isAdded reflects the current state
        supportManager.executePendingTransactions()
        // Prevents adding the same instance twice, which the FragmentManager rejects with an
        // exception.
        if (!isAdded) {
            show(supportManager, Companion.tag)
        }
    }

    class Build(context: Context, supportManager: FragmentManager) {
        private val params = BaseDialogParams()
        private var dialog: ContactServiceDialogFragment? = null
        private val supportManager = supportManager
        private val mContext = context

        private fun getString(@StringRes ids: Int): String {
            return mContext.resources.getString(ids)
        }

        fun setTitle(txt: String): Build {
            params.subtitle = txt
            return this
        }

        fun setMessage(txt: String): Build {
            params.messageText = txt
            return this
        }

        fun setTitle(@StringRes ids: Int): Build {
            params.subtitle = getString(ids)
            return this
        }

        fun setMessage(@StringRes ids: Int): Build {
            params.messageText = getString(ids)
            return this
        }

        /**
         * Creates the fragment only on the first call but tries to show it on every call. The
         * fragment keeps the same params object, so later setter calls change what it holds.
         */
        fun build(): ContactServiceDialogFragment {
            if (dialog == null) {
                dialog = ContactServiceDialogFragment(params)
            }
            dialog?.safeShow(supportManager)
            return dialog!!
        }
    }

    companion object {
        var tag: String = "ContactServiceDialogFragment"
    }
}
