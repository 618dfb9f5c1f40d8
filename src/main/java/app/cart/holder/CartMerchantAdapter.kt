/*
 * Backs a RecyclerView of shopping-cart merchant entries. Each item's type() serves both as its
 * view type and as the layout resource inflated for it. ShopCartMerchantWrapper.Factory builds the
 * matching holder and passes it the shared Support. New data arrives through apply, which diffs it
 * against the held mList before replacing it. The list hooks supply the Error, Empty and Loading
 * placeholders, and setAllChecked edits pick flags in place and then redraws everything.
 */
package app.cart.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.util.ScreenUtils
import com.quatetix.system.ui.cart.ShopCartMerchantWrapper

class CartMerchantAdapter(var support: Support) :
    AbsBaseAdapter<ShopCartMerchantWrapper.ShopCartMerchantVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = ShopCartMerchantWrapper.Factory()

    override fun listError(errorTip: String?): ShopCartMerchantWrapper.Error {
        return ShopCartMerchantWrapper.Error(errorTip)
    }

    override fun listEmpty(): ShopCartMerchantWrapper.Empty {
        return ShopCartMerchantWrapper.Empty()
    }

    override fun listLoading(): ShopCartMerchantWrapper.Loading {
        return ShopCartMerchantWrapper.Loading()
    }

    override fun apply(items: ArrayList<ShopCartMerchantWrapper.ShopCartMerchantVisitable>) {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            override fun getNewListSize(): Int {
                return items.size
            }

            override fun getOldListSize(): Int {
                return mList.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return mList[oldItemPosition].id() == items[newItemPosition].id()
            }

            // Items match by id(), but because this always returns false, every matched item is
            // also reported as changed and gets rebound.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return false
            }
        })
        // The diff reads mList, so it must be computed and dispatched before mList is cleared and
        // refilled with the new items.
        result.dispatchUpdatesTo(this)
        mList.clear()
        mList.addAll(items)
    }

    override fun getItemViewType(position: Int): Int {
        return mList[position].type()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AbsWrapper.BaseViewHolder {
        return factory.createViewHolder(
            viewType,
            LayoutInflater.from(parent.context).inflate(viewType, parent, false), support
        )
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        if (mList[position] is ShopCartMerchantWrapper.Error ||
            mList[position] is ShopCartMerchantWrapper.Empty
        ) {
            // Error and Empty placeholders are stretched to the screen height minus 120dp so that
            // they fill the visible area.
            holder.itemView.layoutParams.height =
                ScreenUtils.getScreenHeight(holder.itemView.context) - ScreenUtils.dp2px(holder.itemView.context, 120f)
        }
        holder.bind(mList[position])
    }

    fun setAllChecked(check: Boolean) {
        mList.forEach cl@{ it ->
            it.entity()?.let {
                it.groupPickStatus = if (check) 1 else 0
                it.groupProducts?.let {
                    // return@cl leaves only this merchant's lambda, so an empty product list moves
                    // on to the next merchant instead of ending the whole loop.
                    if (it.isEmpty()) return@cl
                    it.forEach { product ->
                        product.productPickStatus = if (check) 1 else 0
                    }
                }
            }
        }
        notifyDataSetChanged()
    }
}
