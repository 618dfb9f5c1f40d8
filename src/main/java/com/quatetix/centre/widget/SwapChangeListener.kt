package com.quatetix.centre.widget

/**
 * What a sliding row tells its list: its menu has opened, or a touch went down on a row (null: on
 * none), so the list can close the menu that is open elsewhere.
 */
interface SwapChangeListener {
    fun onMenuIsOpen(v: HorizontalScrollItemView)

    fun onDownOrMove(moveMenuItem: HorizontalScrollItemView?)
}
