/*
 * Supplies the vertical list of top-level product categories. Each row is inflated from
 * item_classification_vertical into a ClassificationHolder that shares this adapter's Support, and
 * the holder does the binding.
 */
package classification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatetix.common.entity.home.ProductCategoryEntity
import com.quatetix.system.R

import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support

class ClassificationAdapter(support: Support):BaseListAdapter3<ProductCategoryEntity, ClassificationHolder>(
    ArrayList()
){
    var support = support
    /**
     * Inflating with attachToRoot false leaves it to the RecyclerView to attach the row, and the
     * same Support instance goes to every holder.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ClassificationHolder {
        return ClassificationHolder(
            support,
            LayoutInflater.from(parent.context).inflate(R.layout.item_classification_vertical, parent, false)
        )
    }

    override fun bindItemView(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: ProductCategoryEntity
    ) {
    }
}
