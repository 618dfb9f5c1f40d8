/*
 * Dialog button listener that only dismisses its dialog, used by checkType's failure prompt.
 */
package com.quatetix.wallet.activity.independent

import android.content.DialogInterface

object TransferDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
