/*
 * Supplies ContractEntity rows to a RecyclerView from an initially empty ArrayList, inflating
 * item_wallet_account for each row and wrapping it in a ContractViewHolder.
 */
package app.wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.po.ContractEntity
import app.base.recycler.BaseListAdapter3
import app.wallet.WalletResources.LayoutRes

class ContractAdapter : BaseListAdapter3<ContractEntity, ContractViewHolder>(ArrayList<ContractEntity>()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ContractViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_wallet_account, parent, false)
        return ContractViewHolder(view)
    }

    /**
     * Empty, so this adapter adds no per-row binding of its own.
     */
    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: ContractEntity) {

    }
}
