/*
 * Supplies the subcategory tiles in the same way as ClassificationAdapter. Each row is inflated
 * from item_classification_content into a ClassificationContentHolder that gets the shared Support
 * and binds its own SubSortEntity.
 */
package classification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatetix.common.entity.home.SubSortEntity
import com.quatetix.system.R

import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support

class ClassificationContentAdapter(support: Support): BaseListAdapter3<SubSortEntity, ClassificationContentHolder>(
    ArrayList()
){
    var support = support
    /**
     * Passes attachToRoot false because the RecyclerView attaches each inflated row itself.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ClassificationContentHolder {
        return ClassificationContentHolder(
            support,
            LayoutInflater.from(parent.context).inflate(R.layout.item_classification_content, parent, false)
        )
    }

    override fun bindItemView(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: SubSortEntity
    ) {
    }
}
