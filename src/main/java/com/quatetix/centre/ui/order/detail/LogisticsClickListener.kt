/*
 * Opens shipment tracking when clicked. The shipment number stored on the activity's helper can be
 * a comma-separated list. If it holds more than one number, a single-choice dialog handled by
 * LogisticsSelectListener is shown. Otherwise the whole string is put under "PARAMS" in the shared
 * bundle and LogisticsActivity is launched with it.
 */
package com.quatetix.centre.ui.order.detail

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.quatetix.common.ui.LogisticsActivity

/**
 * 物流点击监听器。
 */
class LogisticsClickListener(
    private val activity: OrderWaitSureDetailActivity,
    private val bundle: Bundle
) : View.OnClickListener {

    override fun onClick(view: View) {
        val logistics = activity.mHelper.getShipmentNumber().orEmpty()
        // A null number becomes an empty string and gives one empty entry, so it goes to the
        // direct launch; "a,b" gives two entries and the dialog.
        val selected = if (logistics.contains(",")) logistics.split(",") else listOf(logistics)
        if (selected.size > 1) {
            AlertDialog.Builder(activity)
                .setTitle("选择物流单号")
                .setSingleChoiceItems(
                    selected.toTypedArray(),
                    -1,
                    LogisticsSelectListener(this, selected)
                )
                .create()
                .show()
        } else {
            bundle.putString("PARAMS", logistics)
            activity.launchActivity(LogisticsActivity::class.java, bundle)
        }
    }
}
