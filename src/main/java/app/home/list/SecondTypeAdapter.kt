/*
 * Feeds a RecyclerView with SecondSort items, starting from an empty list; each row view comes
 * from item_second_type and is wrapped in a SecondSortViewHolder that shares the adapter's support
 * object.
 */
package app.home.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.home.SecondSort
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.system.R

class SecondTypeAdapter(var support: Support) : BaseListAdapter3<SecondSort, SecondSortViewHolder>(arrayListOf()) {

    override fun onBindItem(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: SecondSort) {

    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): SecondSortViewHolder {

        // Passing parent with attachToRoot false gives the view the parent's layout params but
        // leaves adding it to RecyclerView.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_second_type, parent, false)
        return SecondSortViewHolder(support, itemView)
    }

}
