/*
 * Full-screen compress dialog with no data: its root view plays an entry animation and dismisses
 * on any tap, and safeShow adds it only when it is not already added.
 */
package app.dialog.edit

import android.view.View
import androidx.fragment.app.FragmentManager
import app.common.R

class CompressDialogFragment : BaseDialogFragment<String>(false,true,ArrayList()) {


    override fun bindSource(view: View, list: ArrayList<String>) {
        inAnimal(view)
    }


    override fun setLayoutId(): Int = R.layout.dialog_compress

    override fun bindListener(view: View) {
        view.setOnClickListener {
            dismiss()
        }
    }

    fun safeShow(supportManager: FragmentManager) {
        // Flush queued transactions so isAdded reflects a show that is still pending
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, currentTag)
        }
    }


    companion object {
        /**
         * Shared by all instances; safeShow uses it as the show tag.
         */
        var currentTag = "CompressDialogFragment"
    }
}
