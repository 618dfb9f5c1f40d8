/*
 * Shows an order's line items in a RecyclerView, one row per OrderItemsEntity. initViewHolder
 * inflates the row and wraps it in an inner holder that shares the adapter's Support. bind fills
 * in the image, name, return-status label, price, specification, quantity and remark.
 * onBindItemClickListener hooks only the return-status label and forwards taps to
 * support.callBack.
 */
package app.square.supply.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.SimpleBaseAdapter
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.util.DensityUtils
import app.util.SpannedText
import app.util.FormUtils
import app.square.ResourceIds
import com.quatetix.common.entity.square.supply.OrderItemsEntity
import app.square.supply.adapter.OrderDetailItemAdapter.OrderDetailItemViewHolder
import java.util.ArrayList

/**
 * The list passed in becomes the adapter's backing data through SimpleBaseAdapter, and support is
 * shared with every holder for click callbacks.
 */
class OrderDetailItemAdapter(var support: Support,listItem:ArrayList<OrderItemsEntity>) :
    SimpleBaseAdapter<OrderItemsEntity, OrderDetailItemViewHolder>(listItem) {
    override fun initViewHolder(parent: ViewGroup, viewType: Int): OrderDetailItemViewHolder {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent's layout
        // params still apply.
        val inflate = LayoutInflater.from(parent.context).inflate(ResourceIds.LayoutRes.order_detail_item,parent,false)
        return OrderDetailItemViewHolder(support,inflate)
    }

    override fun onBindItemClickListener(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: OrderItemsEntity) {
        // The callback receives the clicked view and the position captured when this listener was
        // set.
        itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.refund_status).setOnClickListener ({
            support.callBack.itemClick(it,position)
        })
    }

    inner class OrderDetailItemViewHolder(support: Support, itemView: View) : ImageViewHolder<OrderItemsEntity>(support,itemView){
        override fun bind(bean: OrderItemsEntity) {
            // The corner radius is 4 dp converted to pixels for the current screen.
            loadRoundCornersImage(itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.goods_image),bean.productSkuImg,DensityUtils.dp2px(itemView.context, 4f))
            setTextOrEmpty(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.goods_name),bean.productSkuName)

            // Codes 1 to 4 show a fixed label: partially returned, fully returned, refund or
            // return in progress, and return or refund request withdrawn. Code 0 and any other
            // value hide it. Rows are recycled, so every branch sets both visibility and text, or
            // a previous item's label would stay visible.
            when (bean.returnStatus) {
                0 -> {
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.refund_status).apply {
                        visibility = View.GONE
                        setTextOrEmpty(this,"")
                    }
                }
                1 -> {
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.refund_status).apply {
                        visibility = View.VISIBLE
                        setTextOrEmpty(this,"部分已退换货")
                    }
                }
                2 -> {
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.refund_status).apply {
                        visibility = View.VISIBLE
                        setTextOrEmpty(this,"全部已退换货")
                    }
                }
                3 -> {
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.refund_status).apply {
                        visibility = View.VISIBLE
                        setTextOrEmpty(this,"退款/退货中")
                    }
                }
                4 -> {
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.refund_status).apply {
                        visibility = View.VISIBLE
                        setTextOrEmpty(this,"撤销退货/退款申请")
                    }
                }
                else -> {
                    itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.refund_status).apply {
                        visibility = View.GONE
                        setTextOrEmpty(this,"")
                    }
                }
            }

            // Price row: the money label, then ￥ and the price formatted by
            // FormUtils.formatTwoDecimals, in light blue. productSkuPrice must be non-null or the
            // !! throws.
            SpannedText.create(itemView.context, itemView.context.getString(ResourceIds.String.money))
                .append("￥" + FormUtils.formatTwoDecimals(bean.productSkuPrice!!))
                .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.light_blue))
                .into(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.goods_price))


            // productSkuValues must likewise be non-null.
            SpannedText.create(itemView.context, itemView.context.getString(ResourceIds.String.specification))
                .append(bean.productSkuValues!!)
                .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.color_333333))
                .into(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.goods_standard))


            // buyNum is appended as its plain string, so a quantity of 3 shows the label followed
            // by 3.
            SpannedText.create(itemView.context, itemView.context.getString(ResourceIds.String.amount))
                .append(bean.buyNum.toString())
                .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.color_333333))
                .into(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.goods_amount))

            SpannedText.create(itemView.context, itemView.context.getString(ResourceIds.String.remark))
                .append(bean.remark.let {
                    // Null and empty remarks both fall back to a fixed "no remark" placeholder, so
                    // a remark of "" never shows a bare label.
                    if (it.isNullOrEmpty()){
                        "无备注"
                    }else{
                        it
                    }
                })
                .setTextColor(ContextCompat.getColor(itemView.context, ResourceIds.Color2.color_333333))
                .into(itemView.findViewById<AppCompatTextView>(ResourceIds.IdRes.goods_remark))


        }
    }
}
