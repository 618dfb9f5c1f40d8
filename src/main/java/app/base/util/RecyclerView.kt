/*
 * Moves an item to the start edge of a RecyclerView with a linear layout manager; other layout
 * managers are left untouched.
 */
package app.base.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.smoothToPosition(position :Int){
    if (layoutManager !is LinearLayoutManager) return
    val layoutManager = layoutManager as LinearLayoutManager
    scrollToPosition(position)
    layoutManager.scrollToPositionWithOffset(position,0)
}
