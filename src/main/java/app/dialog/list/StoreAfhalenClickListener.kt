/*
 * Selects store pickup. It reports position 0 to the callback before swapping the backgrounds so
 * that atv_store_afhalen gets the red stroke; unlike LogisticsClickListener, it leaves ll_address
 * visibility unchanged.
 */
package app.dialog.list

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.Support
import app.common.R2

class StoreAfhalenClickListener(private val support: Support, private val itemView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        support.callBack.itemClick(v, 0)
        itemView.findViewById<AppCompatTextView>(R2.id.atv_logistics).setBackgroundResource(R2.RDrawable.bg_floral_white_radius_four)
        itemView.findViewById<AppCompatTextView>(R2.id.atv_store_afhalen).setBackgroundResource(R2.RDrawable.bg_red_stroke_floral_four)
    }

}
