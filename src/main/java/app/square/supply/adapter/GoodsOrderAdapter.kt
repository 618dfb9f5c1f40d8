/*
 * Shows one ordered goods line per RecyclerView row: the adapter inflates goods_order_item, gives
 * each row an inner holder built on ImageViewHolder, and forwards row taps to the shared Support
 * callback. The holder's bind fills image, name, two-decimal price, quantity, specification,
 * remark and a return-status label from one OrderItemEntity, writing every text through
 * setTextOrEmpty.
 */
package app.square.supply.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.recycler.SimpleBaseAdapter
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import com.quatetix.square.R
import app.util.FormUtils
import com.quatetix.common.entity.square.supply.OrderItemEntity

class GoodsOrderAdapter(var support: Support, listItem: ArrayList<OrderItemEntity>) : SimpleBaseAdapter<OrderItemEntity, GoodsOrderAdapter.GoodsOrderViewHolder>(listItem) {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): GoodsOrderViewHolder {
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.goods_order_item, parent, false)
        // Each holder gets the same Support as the adapter.
        return GoodsOrderViewHolder(support, layoutView)
    }

    override fun onBindItemClickListener(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: OrderItemEntity) {
        // A tap reports the tapped view and the position passed to this method to
        // support.callBack.itemClick.
        itemView.setOnClickListener { support.callBack.itemClick(itemView,position) }
    }

    inner class GoodsOrderViewHolder(support: Support, itemView: View) : ImageViewHolder<OrderItemEntity>(support, itemView) {

        override fun bind(bean: OrderItemEntity) {
            loadImage(itemView.findViewById<AppCompatImageView>(R.id.goods_image), bean.productSkuImg)

            setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.goods_name), bean.productSkuName)
            setTextOrEmpty(
                itemView.findViewById<AppCompatTextView>(R.id.goods_price),
                FormUtils.formatTwoDecimals(bean.productSkuPrice.toString().toDouble())
            )
            // Quantity is prefixed with x, so a buyNum of 3 displays as x3.
            setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.goods_num), "x" + bean.buyNum)
            setTextOrEmpty(
                itemView.findViewById<AppCompatTextView>(R.id.goods_size),
                itemView.context.getString(R.string.specification) + bean.productSkuValues
            )

            // The remark text is the remark label followed by the entity's remark, or by the
            // not_have string when the remark is null or empty.
            var text = itemView.context.getString(R.string.remark)
            val remarkString = bean.remark
            text += if (remarkString.isNullOrEmpty()) {
                itemView.context.getString(R.string.not_have)
            } else {
                bean.remark
            }

            setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.goods_remark), text)
            // returnStatus 1 to 4 select fixed status labels; 0 and any other value write an empty
            // string, so a recycled row never keeps an earlier item's label.
            when (bean.returnStatus) {
                0 -> {
                    setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.tv_state), "")
                }
                1 -> {
                    setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.tv_state), "部分已退换货")
                }
                2 -> {
                    setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.tv_state), "全部已退换货")
                }
                3 -> {
                    setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.tv_state), "退款/退货中")
                }
                4 -> {
                    setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.tv_state), "撤销退货/退款申请")
                }
                else -> {
                    setTextOrEmpty(itemView.findViewById<AppCompatTextView>(R.id.tv_state), "")
                }
            }

        }

    }

}
