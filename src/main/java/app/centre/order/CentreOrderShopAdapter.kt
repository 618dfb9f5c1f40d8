/*
 * Shows an order's products in a list and reports taps on each row back through the owning
 * adapter's child callback. Order status, store origin and zone code are kept in fields and handed
 * to each OrderProductHolder when it is created. They must therefore be set before rows are
 * inflated, because holders already built keep the old values. The bean's type field tells the
 * callback which control was tapped.
 */
package app.centre.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.SimpleBaseAdapter
import app.base.recycler.Support
import app.centre.R
import com.quatetix.common.entity.OrderProduct

class CentreOrderShopAdapter(
        val support: Support,
        var isDetail: Boolean = false
) : SimpleBaseAdapter<OrderProduct, OrderProductHolder>(arrayListOf()) {

    private var mOrderStatue = 0
    private var mFormStore = false
    /**
     * Zone used for holders until setZoneCode replaces it.
     */
    private var mZoneCode = "Z0001"

    override fun initViewHolder(parent: ViewGroup, viewType: Int): OrderProductHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_order_shop, parent,
                false)
        return OrderProductHolder(support, itemView, mOrderStatue, mZoneCode, isDetail, mFormStore)
    }

    override fun onBindItemClickListener(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: OrderProduct) {
        // The reimburse button reports the product with type 0. If support is not an
        // OrderProductListAdapter, the tap changes nothing.
        itemView.findViewById<AppCompatTextView>(R.id.atv_reimburse).setOnClickListener {
            if (support is OrderProductListAdapter) {
                bean.type = 0
                support.childCallback.onItemResult(bean)
            }
        }

        // The evaluate button reports type 1.
        itemView.findViewById<AppCompatTextView>(R.id.atv_evaluate_product).setOnClickListener {
            if (support is OrderProductListAdapter) {
                bean.type = 1
                support.childCallback.onItemResult(bean)
            }
        }

        //只有在详情页面才会有这个事件
        if (isDetail) {
            // A tap on the whole row reports type 2.
            itemView.setOnClickListener {
                if (support is OrderProductListAdapter) {
                    bean.type = 2
                    support.childCallback.onItemResult(bean)
                }
            }
        }
    }

    fun statue(orderStatus: Int) {
        mOrderStatue = orderStatus
    }

    fun isFromStore(formStore: Boolean) {
        mFormStore = formStore
    }

    fun setZoneCode(zoneCode: String) {
        mZoneCode = zoneCode
    }

    // The detail holders' names for statue, isFromStore and setZoneCode: they pass whether the
    // order came from a store, where no after-sale is offered
    fun setOrderStatus(orderStatus: Int) = statue(orderStatus)

    @JvmName("detailSet")
    fun setDetail(fromStore: Boolean) = isFromStore(fromStore)

    /**
     * Writing goes through setZoneCode, so only holders created afterwards see the new zone.
     */
    var zoneCode: String
        get() = mZoneCode
        @JvmName("zoneCodeSet") set(value) = setZoneCode(value)
}
