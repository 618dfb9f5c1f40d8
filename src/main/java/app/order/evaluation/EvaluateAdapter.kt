/*
 * Binds the review rows of one product. Each row's view type chooses the holder, which
 * EvaluationWrapper.Factory builds, and every holder gets the same support. apply swaps the whole
 * list at once. The base adapter gets its error, empty and loading rows from the three list
 * methods.
 */
package app.order.evaluation

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support

/**
 * The adapter of a goods' reviews (EvaluationWrapper rows); the support is an ImageSupport whose
 * child callback opens a review's pictures and video.
 */
class EvaluateAdapter(val support: Support) : AbsBaseAdapter<EvaluationWrapper.EvaluateVisitable, AbsWrapper.BaseViewHolder>() {

    private val factory = EvaluationWrapper.Factory()

    /**
     * The row decides its own type, so loading, empty and error rows can sit in the same list as
     * reviews and still get their own holders.
     */
    override fun getItemViewType(position: Int): Int = mList[position].viewType()

    /**
     * Clears the list before adding, so the caller's list replaces the rows instead of being
     * appended. notifyDataSetChanged then redraws every row, since no diff is worked out.
     */
    override fun apply(temp: ArrayList<EvaluationWrapper.EvaluateVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    /**
     * errorTip may be null; the ErrorItem keeps it exactly as given.
     */
    override fun listError(errorTip: String?): EvaluationWrapper.EvaluateVisitable = EvaluationWrapper.ErrorItem(errorTip)

    override fun listEmpty(): EvaluationWrapper.EvaluateVisitable = EvaluationWrapper.EmptyItem()

    override fun listLoading(): EvaluationWrapper.EvaluateVisitable = EvaluationWrapper.LoadingItem()

    /**
     * The view type is passed both to inflateView and to the factory, so the two must agree on
     * what each type means.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    /**
     * Every holder binds through the same call, so each holder must cast the row to the type it
     * expects.
     */
    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
