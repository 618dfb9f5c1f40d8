/*
 * Shows product cards in a RecyclerView, sizing each card's image from the screen width and the
 * column count given as several. The adapter inflates item_health_product_list and hands Support
 * to each holder. The holder's bind then measures the display, makes the image square, loads the
 * thumbnail through Support's image loader, picks a title and writes two formatted prices.
 */
package app.health.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatetix.common.entity.shopcart.res.ProductEntity

import app.base.recycler.ImageViewHolder
import com.quatetix.common.recycler.SimpleBaseAdapter
import app.base.recycler.Support

import app.util.SpannedText

import com.quatetix.shopcart.R

class HealthProductListAdapter (
    val support: Support,
    val several: Int,
) : SimpleBaseAdapter<ProductEntity, HealthProductListAdapter.HealthProductListViewHolder>(
    mutableListOf()
) {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): HealthProductListViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_health_product_list, parent, false)
        return HealthProductListViewHolder(support, inflate)
    }

    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: ProductEntity
    ) {

    }

    inner class HealthProductListViewHolder(
        support: Support,
        itemView: View
    ) : ImageViewHolder<ProductEntity>(support, itemView) {
        override fun bind(bean: ProductEntity) {
            val localDisplayMetrics = DisplayMetrics()
            val windowManager = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(localDisplayMetrics)

            itemView.findViewById<ImageView>(R.id.iv_product).let { iv ->
                iv.layoutParams.width = localDisplayMetrics.widthPixels / several
                // Reading the width back makes the image square, so the example above gives a 360
                // by 360 px image.
                iv.layoutParams.height = itemView.findViewById<ImageView>(R.id.iv_product).layoutParams.width


                support.imageLoad
                    .load(itemView.findViewById(R.id.iv_product), bean.thumbnailApp)
            }

           // productName is shown unless it is null or blank, in which case name is used instead.
           val name =  if (bean.productName.isNullOrBlank()){
                bean.name
            }else{
                bean.productName
            }

            itemView.findViewById<TextView>(R.id.tv_title).let {
                it.text = name
            }

            // The sale price text is split at its first dot, so 12.5 becomes the ￥ prefix, then
            // 12, then .5, with setRelativeSize(1.5f) called between the two appends.
            bean.salePrice.toString().let {
                SpannedText.create(itemView.context, "￥")
                    .append(it.subSequence(0, it.indexOf('.')))
                    .setRelativeSize(1.5f)
                    .append(it.subSequence(it.indexOf('.'), it.length))
                    .into(itemView.findViewById(R.id.tv_price))

            }
            
            // The market price is shown whole, with the ￥ prefix, and struck through.
            SpannedText.create(itemView.context, "￥${bean.marketPrice}")
                .setStrikethrough()
                .into(itemView.findViewById(R.id.tv_market_price))

        }

    }
}
