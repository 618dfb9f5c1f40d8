/*
 * Bottom bar for the health-preference presale zone with add-order and immediate-buy buttons wired
 * to callBack.
 */
package app.bottom.widget

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.system.AppResIds
import com.quatetix.system.R

class SupplyPreSellBottomWidgetView : BaseBottomWidgetView() {
    /**
     * Unlike the other bars, add order sends 0 and immediate buy sends 1. A handler that treats 3
     * as buy will therefore never see a buy from this bar.
     */
    override fun bindItemId(view: View) {
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_pre_add_order)
            .setOnClickListener {
                callBack?.invoke(it,0)
            }
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_pre_immediate_buy)
            .setOnClickListener {
                callBack?.invoke(it,1)
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.supply_presell_bottom
    }
}
