/*
 * Callback for horizontal scroll items, where a selection may be null.
 */
package app.centre.dialog

import com.quatetix.centre.widget.HorizontalScrollItemView

interface HorizontalScrollItemListener {

    fun onItemChanged(
        item: HorizontalScrollItemView
    )

    fun onItemSelected(
        item: HorizontalScrollItemView?
    )
}
