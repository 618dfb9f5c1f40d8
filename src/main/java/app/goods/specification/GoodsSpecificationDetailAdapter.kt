/*
 * Binds ProductSkuPropertyValueEntity items to item_specification rows through
 * GoodsSpecificationDetailViewHolder and turns taps on a row's name text into a property callback.
 * Each adapter holds one attributeType, gives it to every holder it creates and passes it to every
 * callback along with the row position and bean.
 */
package app.goods.specification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.R
import com.quatetix.common.entity.home.ProductSkuPropertyValueEntity
import com.quatetix.common.recycler.SimpleBaseAdapter
import app.base.recycler.Support

class GoodsSpecificationDetailAdapter constructor(
    support: Support,
    attributeType: Int,
) : SimpleBaseAdapter<ProductSkuPropertyValueEntity, GoodsSpecificationDetailViewHolder>(ArrayList()) {
    var support: Support = support
    private var attributeType = attributeType
    override fun initViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): GoodsSpecificationDetailViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder = GoodsSpecificationDetailViewHolder(
            layoutInflater.inflate(
                R.layout.item_specification,
                parent,
                false
            ),
            support,attributeType
        )
        return viewHolder!!
    }

    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: ProductSkuPropertyValueEntity,
    ) {
        // The cast requires the Support given to the constructor to be a SpecificationSupport; any
        // other Support throws ClassCastException when a row is bound.
        val support = support as SpecificationSupport
        itemView.findViewById<AppCompatTextView>(R.id.atv_specification_name).setOnClickListener {

            support.propertyCallback(attributeType,position,bean)
        }

    }
}
