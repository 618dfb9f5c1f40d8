/*
 * Same flow for a WaitReturnMoneyHolder row. The shipment number is tagged on the view before the
 * callback, so the receiver can read it from the view it is handed.
 */
package app.square.wrapper.supply

import android.view.View
import app.square.ResourceIds
import app.square.wrapper.supply.OrderRefundWrapper.WaitReturnMoneyHolder
import com.quatetix.common.entity.square.supply.ShopsAddressEntity

class ShopAddressSecondaryClickListener(val entity:ShopsAddressEntity?,private  val holder: WaitReturnMoneyHolder):View.OnClickListener{
    override fun onClick(v: View) {
        v.setTag(ResourceIds.IdRes.tag_first, entity?.user_shipment_number)
        holder.support.callBack.itemClick(
            v,
            holder.layoutPosition,
        )

    }
}
