/*
 * Declares one builder per kind of bottom bar. BottomWidgetController implements it, and
 * createView's type selects the voucher bar's variant.
 */
package app.bottom.widget

interface BottomWidgetFactory {
    fun createNormalView(): BaseBottomWidgetView
    fun createView(type:Int): BaseBottomWidgetView
    fun createPreSellView(): BaseBottomWidgetView
    fun createSupplyPreSellView(): BaseBottomWidgetView
    fun createSupplyOptimizationView(): BaseBottomWidgetView
    fun createLimitSellView():BaseBottomWidgetView
}
