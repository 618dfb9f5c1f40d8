/*
 * A tip dialog that shows the string resource tipId in the dialog_sure layout and closes when its
 * delete icon is tapped. safeShow keeps the dialog from being shown twice.
 */
package app.centre.dialog

import android.view.View

import app.config.AppResources
import app.dialog.edit.BaseDialogFragment

import androidx.fragment.app.FragmentManager

import kotlinx.android.synthetic.main.dialog_sure.view.*

class TipDialogFragment(
    var tipId: Int = AppResources.StringRes.sure_refund
) : BaseDialogFragment<String>(false, true, ArrayList()) {

    companion object {
        var TAG = "SimpleTipDialogFragment"
    }

    override fun bindSource(view: View, list: ArrayList<String>) {
        bindView(view)
    }

    override fun setLayoutId(): Int {
        return AppResources.LayoutIds.dialog_sure
    }

    override fun bindListener(view: View) {
        view.atv_content.text = getText(tipId)
        view.iv_delete.setOnClickListener {
            dismiss()
        }
    }

    fun safeShow(supportManager: FragmentManager) {
        // Running pending transactions first makes isAdded count a show that is still queued, so
        // two quick calls add the dialog only once.
        supportManager.executePendingTransactions()
        if(!isAdded){
            show(supportManager, TAG)
        }
    }
}
