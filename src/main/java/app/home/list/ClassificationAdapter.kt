/*
 * Supplies the category grid cells. Each HomeCategoryEntity row is inflated from
 * item_classification_content and wrapped in a ClassificationViewHolder that shares this adapter's
 * Support. The adapter starts with an empty list and does no extra per-row binding.
 */
package app.home.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.home.HomeCategoryEntity
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.system.R

class ClassificationAdapter(var support: Support) : BaseListAdapter3<HomeCategoryEntity, ClassificationViewHolder>(ArrayList()) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ClassificationViewHolder {
        return ClassificationViewHolder(support, LayoutInflater.from(parent.context).inflate(R.layout.item_classification_content, parent, false))
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: HomeCategoryEntity) {

    }
}
