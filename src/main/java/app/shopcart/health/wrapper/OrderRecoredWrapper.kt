/*
 * Builds a two-level RecyclerView list of orders. Each order row shows an OrderEntity's code,
 * times, totals and status label, then fills a nested list with one row per product in that order.
 * The two layout resource ids serve as view types: each visitable reports one, and Factory maps it
 * back to the holder that binds it, deferring any other type to the parent factory. A click on the
 * detail text reaches the shared Support callback together with the order row's position.
 */
package app.shopcart.health.wrapper

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.ui.permission.ShopcartResources
import app.ui.permission.ShopcartResources.IdRes.atv_all_money
import app.ui.permission.ShopcartResources.IdRes.atv_all_money_left
import app.ui.permission.ShopcartResources.IdRes.atv_all_money_right
import app.ui.permission.ShopcartResources.IdRes.atv_lab
import app.ui.permission.ShopcartResources.IdRes.atv_money
import app.ui.permission.ShopcartResources.IdRes.atv_number
import app.ui.permission.ShopcartResources.IdRes.atv_order_time
import app.ui.permission.ShopcartResources.IdRes.atv_pay_time
import app.ui.permission.ShopcartResources.IdRes.atv_specification
import app.ui.permission.ShopcartResources.IdRes.atv_title
import app.ui.permission.ShopcartResources.IdRes.iv_product
import app.ui.permission.ShopcartResources.IdRes.recyclerView_item
import app.ui.permission.ShopcartResources.IdRes.tv_detail
import app.util.DensityUtils
import com.quatetix.common.entity.OrderEntity
import com.quatetix.common.entity.OrderProduct

class OrderRecoredWrapper : CommonWrapper() {
    companion object {
        /**
         * These layout ids double as view type values, so a visitable and its holder must agree on
         * the same id or Factory will not pick the right holder.
         */
        val orderRecoredItemType = ShopcartResources.LayoutRes.item_order_recored
        val orderRecoredProductItemType = ShopcartResources.LayoutRes.item_order_recored_product
    }

    /**
     * The nested adapter in OrderRecoredHolder uses this factory too, so product rows resolve
     * through the same switch as order rows.
     */
    class Factory : CommonFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                orderRecoredItemType -> OrderRecoredHolder(itemView, support)
                orderRecoredProductItemType -> ProductHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    class OrderRecoredVisitable(recoredEntity: OrderEntity) : CommonVisitable() {
        /**
         * Declared var, so assigning a different entity changes what the next bind of this item
         * displays.
         */
        var orderEntity = recoredEntity
        override fun getViewType(): Int {
            return orderRecoredItemType
        }

        override fun getName2(): String {
            return orderEntity.orderCode
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    class ProductVisitable(productEntity: OrderProduct) : CommonVisitable() {
        var productEntity = productEntity
        override fun getViewType(): Int {
            return orderRecoredProductItemType
        }

        override fun getName2(): String {
            return productEntity.productId
        }

        override fun getMessage(): String? {
            return ""
        }
    }

    class OrderRecoredHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        /**
         * Created once per holder and reused across binds; each bind replaces its contents through
         * setData instead of building a new adapter.
         */
        val adapter = CommonWrapperAdapter(support, Factory())
        override fun bind(data: Visitable) {
            // The cast throws if data is any other Visitable; Factory only creates this holder for
            // orderRecoredItemType, which OrderRecoredVisitable returns.
            val orderData = data as OrderRecoredVisitable
            // The listener is reassigned on every bind, and layoutPosition is read when the click
            // happens, so it reflects the row's current position rather than its position at bind
            // time.
            itemView.findViewById<AppCompatTextView>(tv_detail).setOnClickListener {
                boundSupport.callBack.itemClick(it, layoutPosition)
            }
            setText(
                itemView.findViewById<AppCompatTextView>(atv_title),
                "订单号：${orderData.orderEntity.orderCode}"
            )
            setText(
                itemView.findViewById<AppCompatTextView>(atv_order_time),
                "订单时间：${orderData.orderEntity.createTime}"
            )
            setText(
                itemView.findViewById<AppCompatTextView>(atv_pay_time),
                "支付时间：${orderData.orderEntity.payTime}"
            )
            // For example, a buyTotalNum of 3 renders "共3件商品 合计" (3 items in total) ahead of the
            // amount shown in atv_all_money.
            setText(
                itemView.findViewById<AppCompatTextView>(atv_all_money_left),
                "共${orderData.orderEntity.buyTotalNum}件商品 合计"
            )
            setText(
                itemView.findViewById<AppCompatTextView>(atv_all_money),
                "￥${orderData.orderEntity.payTotalAmount}"
            )
            // Freight is appended in parentheses; a freightPayTotalAmount of 10 renders
            // "(含运费￥10)".
            setText(
                itemView.findViewById<AppCompatTextView>(atv_all_money_right),
                "(含运费￥${orderData.orderEntity.freightPayTotalAmount})"
            )
            // Maps status codes 1 to 10 to labels, from awaiting payment through after-sale. A
            // code outside that range matches no branch, so atv_lab keeps whatever text it held
            // from an earlier bind of this recycled view.
            when (orderData.orderEntity.orderStatus) {
                1 -> {
                    var labView = itemView.findViewById<AppCompatTextView>(atv_lab)
                    labView.text = "待付款"
                }
                2 -> {
                    var labView = itemView.findViewById<AppCompatTextView>(atv_lab)
                    labView.text = "待发货"
                }
                3 -> {
                    var labView = itemView.findViewById<AppCompatTextView>(atv_lab)
                    labView.text = "待确认"
                }
                4 -> {
                    var labView = itemView.findViewById<AppCompatTextView>(atv_lab)
                    labView.text = "已签收"
                }
                5 -> {
                    var labView = itemView.findViewById<AppCompatTextView>(atv_lab)
                    labView.text = "退货"
                }
                6 -> {
                    var labView = itemView.findViewById<AppCompatTextView>(atv_lab)
                    labView.text = "退款"
                }
                7 -> {
                    var labView = itemView.findViewById<AppCompatTextView>(atv_lab)
                    labView.text = "已取消"
                }
                8 -> {
                    var labView = itemView.findViewById<AppCompatTextView>(atv_lab)
                    labView.text = "已关闭"
                }
                9 -> {
                    var labView = itemView.findViewById<AppCompatTextView>(atv_lab)
                    labView.text = "已完成"
                }
                10 -> {
                    var labView = itemView.findViewById<AppCompatTextView>(atv_lab)
                    labView.text = "售后"
                }
            }
            // A fresh LinearLayoutManager is set and the adapter is reattached on every bind, so a
            // recycled row always shows this holder's adapter in a vertical list.
            var itemRecyclerView = itemView.findViewById<RecyclerView>(recyclerView_item)
            itemRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
            itemView.findViewById<RecyclerView>(recyclerView_item).adapter = adapter
            var list = ArrayList<CommonVisitable>()
            // With a null orderProducts the safe call skips the loop, and setData receives an
            // empty list, which clears the products left over from an earlier bind.
            orderData.orderEntity.orderProducts?.forEach {
                list.add(ProductVisitable(it))
            }
            adapter.setData(list)
        }
    }

    /**
     * Binds one product row inside an order's nested list. Its data comes from the
     * ProductVisitable items that OrderRecoredHolder builds.
     */
    class ProductHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val productData = data as ProductVisitable
            // The corner radius of 4 dp is converted to pixels for the device density before the
            // image is loaded.
            loadRoundCornersImage(
                itemView.findViewById<ImageView>(iv_product),
                productData.productEntity.productSkuImg,
                DensityUtils.dp2px(itemView.context, 4)
            )
            setText(
                itemView.findViewById<AppCompatTextView>(atv_title),
                productData.productEntity.productSkuName
            )
            setText(
                itemView.findViewById<AppCompatTextView>(atv_specification),
                "规格：${productData.productEntity.productSkuValues}"
            )
            setText(
                itemView.findViewById<AppCompatTextView>(atv_money),
                "￥${productData.productEntity.productTotalAmount}"
            )
            // The quantity is shown with an "x" prefix, so a buyNum of 2 renders "x2".
            setText(
                itemView.findViewById<AppCompatTextView>(atv_number),
                "x${productData.productEntity.buyNum}"
            )
        }
    }
}
