/*
 * Callback that BaseListAdapter3 calls with a tapped row's position and item.
 */
package app.base.recycler

interface ItemClickListener<T> {
    fun onClick(position: Int, item: T)
}
