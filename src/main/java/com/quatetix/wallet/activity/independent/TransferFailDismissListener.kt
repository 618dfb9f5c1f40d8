/*
 * Dialog button listener that only dismisses its dialog, used by the prompt shown after a failed
 * transfer.
 */
package com.quatetix.wallet.activity.independent

import android.content.DialogInterface

object TransferFailDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
