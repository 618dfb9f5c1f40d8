/*
 * Reports a tap on a related-product item to the shared Support callback, giving the
 * rv_correlation_recommend list as the clicked view.
 */
package app.goods.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import com.quatetix.common.entity.home.BusinessProductEntity
import com.quatetix.system.R

/** 商品关联商品列表项 **/
internal class CorrelationItemClickListener(private val support: Support, private val itemView: View) : ItemClickListener<BusinessProductEntity> {
    override fun onClick(position: Int, data: BusinessProductEntity) {
        // The list is looked up from itemView on each click rather than cached, and the item's
        // position is passed on unchanged.
        val rvCorrelation = itemView.findViewById<RecyclerView>(R.id.rv_correlation_recommend)
        support.callBack.itemClick(rvCorrelation, position)
    }
}
