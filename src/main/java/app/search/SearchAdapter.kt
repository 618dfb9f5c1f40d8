/*
 * Holds the search result rows and lets SearchWrapper.Factory build a holder for each view type,
 * passing the same type to inflateView. apply swaps the whole list at once. The base adapter gets
 * its error, empty and loading rows from the three list methods.
 */
package app.search

import android.view.ViewGroup
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.search.SearchWrapper.SearchVisitable

/**
 * Stands in for the search result list adapter: the rows of GoodsFragment and SearchResultFragment;
 * SearchWrapper.Factory picks each row's holder by its view type.
 */
class SearchAdapter(var support: Support) : AbsBaseAdapter<SearchVisitable, AbsWrapper.BaseViewHolder>() {

    /**
     * One factory serves every view type this adapter creates.
     */
    private val factory = SearchWrapper.Factory()

    /**
     * Search rows expose getViewType() rather than viewType(), unlike the review and refund rows.
     */
    override fun getItemViewType(position: Int): Int = mList[position].getViewType()

    /**
     * Clears before adding, so the new list replaces the rows, and every row is redrawn.
     */
    override fun apply(temp: ArrayList<SearchVisitable>) {
        mList.clear()
        mList.addAll(temp)
        notifyDataSetChanged()
    }

    /**
     * errorTip may be null; the Error row keeps it as given.
     */
    override fun listError(errorTip: String?): SearchVisitable = SearchWrapper.Error(errorTip)

    override fun listEmpty(): SearchVisitable = SearchWrapper.Empty()

    override fun listLoading(): SearchVisitable = SearchWrapper.Loading()

    /**
     * support is a var, so holders created after it changes get the new support, while holders
     * already created keep the old one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    /**
     * Every row binds through the same call; the holder casts the row to its own type.
     */
    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(mList[position])
    }
}
