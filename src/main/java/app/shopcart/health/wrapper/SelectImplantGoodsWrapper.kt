/*
 * Turns ProductEntity items into selectable recycler rows that share one layout resource id.
 * ImplantGoodVisitable reports that id as its view type, and the Factory builds a
 * SelectImplantHolder only for that id, so the two must stay in sync. The holder shows the
 * product's name and stock and forwards taps to the Support callback.
 */
package app.shopcart.health.wrapper

import android.view.View
import android.widget.TextView
import app.base.recycler.AbsWrapper
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.base.util.lockClick
import app.shopcart.R
import com.quatetix.common.entity.shopcart.res.ProductEntity

class SelectImplantGoodsWrapper : CommonWrapper() {
    companion object {
        val layoutId = R.layout.item_select_implant_goods
    }


    class Factory : CommonFactory() {
        override fun create(viewType: Int, itemView: View, support: Support): AbsWrapper.BaseViewHolder {
            // The layout resource id doubles as the view type; any other id goes to the inherited
            // factory.
            return if (viewType == layoutId) SelectImplantHolder(
                itemView,
                support
            ) else super.create(viewType, itemView, support)
        }
    }

    class ImplantGoodVisitable constructor(entity: ProductEntity) : CommonVisitable() {
        var product = entity

        override fun getViewType(): Int = layoutId
        /**
         * A null productId becomes an empty string.
         */
        override fun getName2(): String = product.productId?:""
        override fun getMessage(): String? = ""

    }


    class SelectImplantHolder : AbsWrapper.BaseViewHolder {

        constructor(itemView: View, boundSupport: Support) : super(itemView, boundSupport)

        override fun bind(data: Visitable) {
            // The cast throws if another Visitable reaches this holder; only the factory's
            // view-type match routes items here.
            val item = data as ImplantGoodVisitable
            itemView.lockClick {
                // layoutPosition is read at tap time, so the reported position stays current after
                // rows move.
                boundSupport.callBack.itemClick(itemView, layoutPosition)
            }
            itemView.findViewById<TextView>(R.id.tv_name).showText(item.product.name)
            itemView.findViewById<TextView>(R.id.tv_number).showText("${item.product.totalStock}")


        }
    }


}
