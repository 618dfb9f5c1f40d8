package com.quatetix.centre.ui.order.detail

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import com.quatetix.common.ui.LogisticsActivity

/**
 * The choice of one of an order's shipment numbers (LogisticsClickListener's dialog): opens the
 * logistics screen with the chosen number, as the listener does for a single one.
 */
class LogisticsSelectListener(
    private val listener: LogisticsClickListener,
    private val numbers: List<String>
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val context = (dialog as Dialog).context
        context.startActivity(Intent(context, LogisticsActivity::class.java).putExtra("PARAMS", numbers[which]))
        dialog.dismiss()
    }
}
