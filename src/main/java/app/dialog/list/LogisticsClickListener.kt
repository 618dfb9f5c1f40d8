/*
 * Selects logistics delivery in a row. atv_logistics gets the red stroke background,
 * atv_store_afhalen gets the plain one, the ll_address row is hidden, and only then is position 0
 * reported to the callback.
 */
package app.dialog.list

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.Support
import app.common.R2

class LogisticsClickListener(private val itemView: View, private val support: Support) : View.OnClickListener {
    override fun onClick(v: View) {
        itemView.findViewById<AppCompatTextView>(R2.id.atv_logistics).setBackgroundResource(R2.RDrawable.bg_red_stroke_floral_four)
        itemView.findViewById<AppCompatTextView>(R2.id.atv_store_afhalen).setBackgroundResource(R2.RDrawable.bg_floral_white_radius_four)
        itemView.findViewById<LinearLayout>(R2.id.ll_address).visibility = View.GONE
        support.callBack.itemClick(v, 0)
    }

}
