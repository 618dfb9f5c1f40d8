/*
 * Shows a cancelable dialog with two rows that dial the service and complaint hotline numbers
 * through the hosting BaseActivity and then close the dialog. Both numbers come from the
 * constructor and are written to the saved-instance bundle. onCreate reads them back, so they
 * survive recreation, which otherwise gets only the empty-string defaults. safeShow flushes
 * pending transactions and shows the fragment only when it is not already added.
 */
package app.centre.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.base.util.clickWithLock
import app.centre.R
import app.dialog.edit.BaseDialogFragment
import com.quatetix.common.ui.BaseActivity

class HotLineDialogFragment(var serviceHotLine: String = "",var complainHotLine:String = "") : BaseDialogFragment<String>(cancelable = true, list = ArrayList()) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // When a key is missing from the bundle, the current field value is kept.
            serviceHotLine = it.getString(KEY_SERVICE_HOT_LINE) ?: serviceHotLine
            complainHotLine = it.getString(KEY_COMPLAIN_HOT_LINE) ?: complainHotLine
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SERVICE_HOT_LINE, serviceHotLine)
        outState.putString(KEY_COMPLAIN_HOT_LINE, complainHotLine)
    }

    override fun bindSource(view: View, list: ArrayList<String>) {
        playInRightAnimation(view)
    }

    override fun setLayoutId(): Int {
        return R.layout.dialog_hot_line
    }


    override fun bindListener(view: View) {
        // Requires the host to be a BaseActivity; any other host makes this cast throw.
        val baseActivity = requireActivity() as BaseActivity
        val serverHotLine = view.findViewById<LinearLayout>(R.id.ll_server_hot)
        // Both hotline rows register through clickWithLock with the fragment's
        // compositeDisposable(), while the root view uses a plain listener.
        serverHotLine.clickWithLock(compositeDisposable()) {
            baseActivity.callPhone(serviceHotLine)
            dismissDialog()
        }

        // A tap on the root outside the two rows closes the dialog without dialing.
        view.setOnClickListener {
            dismissDialog()
        }

        val complaint = view.findViewById<LinearLayout>(R.id.ll_complaint)
        complaint.clickWithLock(compositeDisposable()){
            baseActivity.callPhone(complainHotLine)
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
        var tag: String = "HotLineDialogFragment"
        private const val KEY_SERVICE_HOT_LINE = "service_hot_line"
        private const val KEY_COMPLAIN_HOT_LINE = "complain_hot_line"
    }

}
