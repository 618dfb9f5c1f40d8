/*
 * Picks a bottom bar from the zone code and attaches it. bindZone checks the code against
 * ZoneCodeEnum values in order, stores the chosen bar in currentView and attaches it to the
 * parent. setCallBack and refreshState act only on that stored bar, so they have an effect only
 * after bindZone has built one. Click lambdas read callBack when they fire, so a callback set
 * after attaching still reaches every button.
 */
package app.bottom.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.system.widget.bottom.VoucherBottomWidgetView as VoucherBottomWidget

class BottomWidgetController : BottomWidgetFactory {
    private var currentView: BaseBottomWidgetView? = null
    /**
     * A null zoneCode matches no branch unless some enum value's code is null, so it falls through
     * to the normal bar.
     */
    fun bindZone(context: Context, zoneCode: String?, parent: ViewGroup) {
        when {
            zoneCode == ZoneCodeEnum.PRESALE.zoneCode -> {
                currentView = createPreSellView()
            }
            zoneCode == ZoneCodeEnum.VOUCHERS_EXCHANGE.zoneCode -> {
                // Vouchers exchange and self-operated store share one bar class, told apart by the
                // type given to createView: 0 here and 1 for the store.
                currentView = createView(0)
            }
            zoneCode == ZoneCodeEnum.HEALTH_AGENT_ZONE.zoneCode -> {
                // The only branch that builds no bar. Parent is hidden and currentView is
                // cleared.
                parent.visibility = View.GONE
                currentView = null
            }
            // Eight credit, health and subsidy zone codes all share the supply-optimization bar.
            zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_ORDER.zoneCode||
                    zoneCode == ZoneCodeEnum.CREDIT_AREA_HEAVEN_SUBSIDY_ORDER.zoneCode||
                    zoneCode == ZoneCodeEnum.CREDIT_AREA_HEALTH_ORDER.zoneCode||
                    zoneCode == ZoneCodeEnum.CREDIT_AREA_AURORA_ORDER.zoneCode||
                    zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE.zoneCode ||
                    zoneCode == ZoneCodeEnum.HEALTH_SUBSIDY_ZONE.zoneCode ||
                    zoneCode == ZoneCodeEnum.CREDIT_AREA.zoneCode||
                    zoneCode == ZoneCodeEnum.SALES_SUBSIDY.zoneCode-> {
                currentView = createSupplyOptimizationView()
            }
            zoneCode == ZoneCodeEnum.SELF_OPERATED_STORE.zoneCode -> {
                currentView = createView(1)
            }
            zoneCode == ZoneCodeEnum.HEALTH_PREFERENCE_PRESELL.zoneCode -> {
                currentView = createSupplyPreSellView()
            }
            zoneCode == ZoneCodeEnum.LIMITED_TIME_SALE.zoneCode -> {
                currentView = createLimitSellView()
            }
            else -> {
                currentView = createNormalView()
            }
        }
        // run skips attaching when currentView is null, which only the health-agent branch leaves.
        currentView?.run {
            attachTo(context, parent)
        }
    }

    override fun createNormalView(): BaseBottomWidgetView {
        return NormalBottomWidgetView()
    }

    /**
     * type is passed unchanged to the voucher bar's constructor.
     */
    override fun createView(type: Int): BaseBottomWidgetView {
        return VoucherBottomWidget(type)
    }

    override fun createPreSellView(): BaseBottomWidgetView {
        return PreSellBottomWidgetView()
    }

    override fun createSupplyPreSellView(): BaseBottomWidgetView {
        return SupplyPreSellBottomWidgetView()
    }

    override fun createSupplyOptimizationView(): BaseBottomWidgetView {
        return SupplyOptimizationBottomWidgetView()
    }

    override fun createLimitSellView(): BaseBottomWidgetView {
        return LimitSellBottomWidgetView()
    }


    /**
     * Registers only on the bar that is current at call time. A later bindZone builds a new bar
     * with no callback, so this must be called again after each bind.
     */
    fun setCallBack(callBack: (view: View, item: Int) -> Unit) {
        currentView?.run {
            this.registerCallBack(callBack)
        }
    }

    /**
     * Only the three bars with a collection icon react. On those, 0 shows the gray icon and any
     * other value shows the red one; every other bar ignores the call.
     */
    fun refreshState(state: Int) {
        currentView?.run {
            if(this is NormalBottomWidgetView
                    ||this is PreSellBottomWidgetView
                    ||this is LimitSellBottomWidgetView){
                this.updateState(state)
            }
        }
    }
}
