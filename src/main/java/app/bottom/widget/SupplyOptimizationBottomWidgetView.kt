/*
 * Bottom bar for the supply-optimization zones with share, add-order and immediate-buy buttons. It
 * has no collection button, and refreshState does not call updateState on it.
 */
package app.bottom.widget

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.system.AppResIds
import com.quatetix.system.R

class SupplyOptimizationBottomWidgetView : BaseBottomWidgetView() {

    /**
     * Share sends 0, add order sends 2 and immediate buy sends 3, so this bar never sends code 1.
     */
    override fun bindItemId(view: View) {
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_supply_share)
            .setOnClickListener {
                callBack?.invoke(it,0)
            }
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_add_order)
            .setOnClickListener {
                callBack?.invoke(it,2)
            }
        view.findViewById<AppCompatTextView>(AppResIds.ViewId.atv_immediate_buy)
            .setOnClickListener {
                callBack?.invoke(it,3)
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.supply_optimization_bottom
    }
}
