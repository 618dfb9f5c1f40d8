/*
 * List adapter for String items that starts from an empty list, inflates an item_update row for
 * each holder and passes each row to an UpdateViewHolder.
 */
package app.update.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.system.R

class UpdateAdapter(support: Support) :
    BaseListAdapter3<String, UpdateViewHolder>(ArrayList()) {

    var support: Support = support

    /**
     * attachToRoot is false because RecyclerView adds the row itself. Each holder receives
     * whatever support this adapter holds when the holder is created.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): UpdateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater
            .inflate(R.layout.item_update, parent, false)
        return UpdateViewHolder(
            this.support,
            itemView
        )
    }

    /**
     * Does nothing; UpdateViewHolder.bind sets the row text.
     */
    override fun onBindItem(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: String) {
    }

}
