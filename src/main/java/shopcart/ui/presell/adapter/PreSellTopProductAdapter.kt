/*
 * Shows product cards inflated from one fixed layout and bound by ProductViewHolder. The list
 * starts empty and is filled through the base adapter. Item clicks go to support.callBack, and
 * extra space is added after the last card.
 */
package shopcart.ui.presell.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.SimpleBaseAdapter
import app.base.recycler.Support
import app.util.DensityUtils
import app.util.ScreenUtils
import com.quatetix.common.entity.shopcart.res.ProductEntity
import shopcart.R

class PreSellTopProductAdapter constructor(val support: Support) : SimpleBaseAdapter<ProductEntity, ProductViewHolder>(
    mutableListOf()
) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pre_sell_top_product, parent, false)
        return ProductViewHolder(support, view)
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: ProductEntity) {
        // The position is captured when the row is bound, so the callback gets the position as of
        // that bind.
        itemView.setOnClickListener {
            support.callBack.itemClick(it, position)
        }
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (position == itemCount - 1) {
            //最后一个
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Trailing margin is half the screen width less 8dp: on a 1080px screen at density 3
            // that is 540 - 24 = 516px.
            params.rightMargin =
                ScreenUtils.getScreenWidth(holder.itemView.context) / 2 - DensityUtils.dp2px(
                    holder.itemView.context,
                    8
                )
            holder.itemView.layoutParams = params
        } else {
            // Reset because a recycled holder may still carry the margin set for the last item.
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.rightMargin = 0
            holder.itemView.layoutParams = params
        }
    }
}
