/*
 * Builds the holder for a view type around a given item view and support.
 */
package app.base.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface ViewHolderFactory<VH : RecyclerView.ViewHolder?, S> {
    fun createViewHolder(viewType: Int, itemView: View, support: S): VH
}
