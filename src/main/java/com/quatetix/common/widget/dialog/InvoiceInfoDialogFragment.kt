/*
 * An alert dialog with a title and one dismissing button, shown through a check that keeps it from
 * being added twice.
 */
package com.quatetix.common.widget.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The invoice notes dialog of the confirm-order invoice row, shown once at a time.
 */
class InvoiceInfoDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("发票说明")
            .setPositiveButton("知道了", null)
            .create()

    fun safeShow(supportManager: FragmentManager) {
        // Running pending transactions first makes isAdded reflect a show that is still queued, so
        // quick repeat taps add the dialog once.
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(supportManager, "InvoiceInfoDialogFragment")
        }
    }
}
