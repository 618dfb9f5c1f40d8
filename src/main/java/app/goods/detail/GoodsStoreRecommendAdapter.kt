/*
 * Builds store-recommendation rows by inflating item_goods_store_recommend for each holder and
 * passing the adapter's Support into every GoodsStoreRecommendViewHolder. The holder's own bind
 * method fills in the product fields.
 */
package app.goods.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import com.quatetix.common.entity.home.BusinessProductEntity
import com.quatetix.system.R

/**
 * Starts with an empty list. Because support is a var, reassigning it only reaches holders created
 * afterwards.
 */
class GoodsStoreRecommendAdapter(var support: Support) :BaseListAdapter3<BusinessProductEntity, GoodsStoreRecommendViewHolder>(arrayListOf()) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): GoodsStoreRecommendViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, and parent is still
        // passed so the layout's params resolve.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_goods_store_recommend, parent, false)
        return GoodsStoreRecommendViewHolder(support = support, itemView = itemView)
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: BusinessProductEntity) {

    }
}
