/*
 * Supplies WalletEntity rows to a RecyclerView from an initially empty list, inflating item_wallet
 * for each row.
 */
package app.wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.entity.po.WalletEntity
import app.base.recycler.BaseListAdapter3
import app.wallet.WalletResources.LayoutRes
import io.reactivex.disposables.CompositeDisposable

class WalletAdapter(val compositeDisposable: CompositeDisposable) : BaseListAdapter3<WalletEntity, WalletViewHolder>(ArrayList<WalletEntity>()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_wallet, parent, false)
        // Every holder gets the same CompositeDisposable, so the subscriptions each bind starts
        // all go into the one container the owner passed in.
        return WalletViewHolder(compositeDisposable, view)
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: WalletEntity) {

    }
}
