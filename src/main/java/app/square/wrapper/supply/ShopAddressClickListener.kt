/*
 * Handles taps for a BuyerBackGoodsHolder row. It first stores the entity's user_shipment_number,
 * or null if there is no entity, on the view under tag_first, then calls itemClick with the
 * holder's current position.
 */
package app.square.wrapper.supply

import android.view.View
import app.square.ResourceIds
import app.square.wrapper.supply.OrderRefundWrapper.BuyerBackGoodsHolder
import com.quatetix.common.entity.square.supply.ShopsAddressEntity

class ShopAddressClickListener(private  val entity: ShopsAddressEntity?,private  val holder: BuyerBackGoodsHolder):View.OnClickListener{
    override fun onClick(v: View) {
        v.setTag(ResourceIds.IdRes.tag_first, entity?.user_shipment_number)
        holder.support.callBack.itemClick(
            v,
            holder.layoutPosition,
        )

    }
}
