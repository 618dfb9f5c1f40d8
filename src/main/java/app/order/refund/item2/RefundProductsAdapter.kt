/*
 * Binds the products listed in an after-sale. Each row's view type chooses a holder from
 * RefundWrapper.Factory, and every holder shares one support. apply replaces the list as a whole.
 * The base adapter asks the three list methods for its error, empty and loading rows.
 */
package app.order.refund.item2

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support

/**
 * The adapter of the products an after-sale applies for (RefundWrapper rows).
 */
class RefundProductsAdapter(val support: Support) : AbsBaseAdapter<RefundVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = RefundWrapper.Factory()

    /**
     * Each row reports its own type, so placeholder rows and product rows can share one list.
     */
    override fun getItemViewType(position: Int): Int = mList[position].viewType()

    /**
     * Clears before adding, so the new list replaces the old rows, and every row is redrawn.
     */
    override fun apply(temp: ArrayList<RefundVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    /**
     * The tip may be null; Error hands it back unchanged from message().
     */
    override fun listError(errorTip: String?): RefundVisitable = RefundWrapper.Error(errorTip)

    override fun listEmpty(): RefundVisitable = RefundWrapper.Empty()

    override fun listLoading(): RefundVisitable = RefundWrapper.Loading()

    /**
     * The view type goes to inflateView and then to the factory, which builds a
     * RefundBatchViewHolder for item_refund_batch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
