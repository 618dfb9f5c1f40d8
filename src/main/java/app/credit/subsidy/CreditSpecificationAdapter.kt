/*
 * Builds a SubsidySpecViewHolder for each OrderProductPropertyEntity row from
 * item_mult_specification2, handing every holder the shared Support and the SubsidyHelper stored
 * by setHelper. The list starts as an empty ArrayList. onBindItem does nothing, so what a row
 * shows is left to its holder and that helper.
 */
package app.credit.subsidy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.centre.R
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support

/**
 * setHelper must be called before the first view holder is created.
 */
internal class CreditSpecificationAdapter(val support: Support) : BaseListAdapter3<OrderProductPropertyEntity, SubsidySpecViewHolder>(ArrayList()) {
    /**
     * Null until setHelper runs. Each holder receives the helper held when it was created, so
     * replacing the helper later does not reach holders that already exist.
     */
    private var helper : SubsidyHelper? = null

    fun setHelper(helper: SubsidyHelper) {
        this.helper = helper
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): SubsidySpecViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mult_specification2, parent, false)
        // The !! throws if no helper has been set.
        return SubsidySpecViewHolder(support, itemView, helper!!)
    }

    override fun onBindItem(
            holder: RecyclerView.ViewHolder,
            itemView: View,
            position: Int,
            bean: OrderProductPropertyEntity
    ) {

    }
}
