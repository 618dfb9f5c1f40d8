/*
 * Button listener that only closes its dialog; the credentials status check's failure prompt uses
 * it.
 */
package com.quatetix.wallet.activity.independent

import android.content.DialogInterface

object ConfirmDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
