/*
 * Supplies a recycler adapter for NewsCategoryEntity rows. It starts with an empty list, and the
 * base adapter asks it to create a holder for each row, whose view comes from the
 * item_new_category layout.
 */
package centre.news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.config.AppResources
import com.quatetix.common.entity.NewsCategoryEntity

class CategoryAdapter(support: Support) : BaseListAdapter3<NewsCategoryEntity, CategoryViewHolder>(
        ArrayList()
) {
    /**
     * Stores the Support given to the constructor so that it can be read from outside the adapter.
     */
    var support: Support = support

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // Passing false leaves attaching the row view to the RecyclerView, which adds each
        // holder's view itself.
        return CategoryViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        AppResources.LayoutIds.item_new_category,
                        parent,
                        false
                )
        )
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: NewsCategoryEntity) {
    }
}
