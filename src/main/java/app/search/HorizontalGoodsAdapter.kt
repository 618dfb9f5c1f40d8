/*
 * Adapter for HomeRecommendEntity rows. createItemViewHolder inflates item_goods_list_horizontal
 * and wraps it in a HorizontalGoodsHolder that shares this adapter's Support. bindItem is empty,
 * so every row shows the layout exactly as inflated.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.common.entity.home.HomeRecommendEntity
import com.quatetix.system.R
import java.util.ArrayList

@Deprecated(message = "unused")
class HorizontalGoodsAdapter(var support: Support)
    : BaseListAdapter3<HomeRecommendEntity, HorizontalGoodsHolder>(ArrayList()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): HorizontalGoodsHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val v = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_goods_list_horizontal, parent, false)
        return HorizontalGoodsHolder(support, v)
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: HomeRecommendEntity
    ) {

    }
}
