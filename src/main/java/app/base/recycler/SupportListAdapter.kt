/*
 * Binds CommonVisitable items to view holders that an AbsFactory builds, using loading, empty and
 * error visitables as the first, last and message items. Each item's view type is also inflated as
 * a layout resource, so getViewType has to return a layout id. replaceItems swaps the whole list
 * and refreshes every row.
 */
package app.base.recycler

import android.view.ViewGroup

class SupportListAdapter(var support: Support, var factory: AbsFactory) : BaseListAdapter<CommonWrapper.CommonVisitable,
        AbsWrapper.BaseViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    override fun createFirstItem(): CommonWrapper.LoadingVisitable {
        return CommonWrapper.LoadingVisitable()
    }

    override fun createLastItem(): CommonWrapper.EmptyVisitable {
        return CommonWrapper.EmptyVisitable()
    }

    override fun createItem(message: String?): CommonWrapper.ErrorVisitable {
        return CommonWrapper.ErrorVisitable(message)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        val view = inflateView(parent, viewType)
        return factory.createViewHolder(viewType, view, support)
    }

    /**
     * Public here, so code holding the adapter can replace the list directly.
     */
    public override fun replaceItems(tmp: ArrayList<CommonWrapper.CommonVisitable>) {
        items.clear()
        items.addAll(tmp)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        val info = items[position]
        holder.bind(info)
    }

}
