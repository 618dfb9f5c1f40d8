/*
 * Declares a single callback that receives the MenuEntity picked from a list.
 */
package app.common.widget.drop.single

import app.category.MenuEntity

interface OnItemSelectListener {
    fun onSelect(entity: MenuEntity)
}
