/*
 * Relays a click on an OrderProduct entry to the support callback, reporting the credit item's
 * RecyclerView together with the clicked position.
 */
package app.credit.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.config.AppResources
import com.quatetix.common.entity.OrderProduct

/**信用列表 点击事件定义*/
class CreditProductSelectListener(
    private val support: Support,
    private val itemView: View
) : ItemClickListener<OrderProduct> {

    override fun onClick(position: Int, data: OrderProduct) {
        // Only the position reaches the callback; the OrderProduct is dropped, and the
        // RecyclerView is looked up inside itemView again on every click.
        support.getCallBack().itemClick(itemView.findViewById<RecyclerView>(AppResources.ViewIds.recyclerView_credit_item), position)
    }
}
