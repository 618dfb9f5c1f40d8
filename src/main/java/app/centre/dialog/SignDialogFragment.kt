/*
 * Shows a cancelable notice dialog that closes when its acknowledge text view is tapped. The root
 * view gets no click listener, so within the layout only that view dismisses it. safeShow flushes
 * pending transactions before checking isAdded, so a repeated call does not add it twice.
 */
package app.centre.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import app.centre.R
import app.dialog.edit.BaseDialogFragment

class SignDialogFragment : BaseDialogFragment<String>(cancelable = true, list = ArrayList()) {

    override fun bindSource(view: View, list: ArrayList<String>) {
        playInRightAnimation(view)
    }

    override fun setLayoutId(): Int {
        return R.layout.dialog_sign
    }


    override fun bindListener(view: View) {
        val callAtv = view.findViewById<AppCompatTextView>(R.id.atv_know)
        callAtv.setOnClickListener {
            dismissDialog()
        }
    }

    fun safeShow(supportManager: FragmentManager) {
        // Flush pending transactions so isAdded reflects the current state
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, Companion.tag)
        }
    }

    companion object {
        var tag: String = "SignDialogFragment"
    }
}
