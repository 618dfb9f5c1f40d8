package app.base.recycler

import android.view.ViewGroup

/**
 * The adapter of the CommonWrapper rows: one Support for every holder, and the factory picks the
 * holder by view type (a layout id). It starts with the loading row.
 */
open class CommonWrapperAdapter(var support: Support, var factory: AbsWrapper.AbsFactory) :
    BaseListAdapter<Visitable, AbsWrapper.BaseViewHolder>() {

    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    override fun createFirstItem(): Visitable = CommonWrapper.Loading()

    override fun createLastItem(): Visitable = CommonWrapper.Empty()

    override fun createItem(msg: String?): Visitable = CommonWrapper.Error(msg)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder =
        factory.createViewHolder(viewType, inflateView(parent, viewType), support)

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    public override fun replaceItems(tmp: ArrayList<Visitable>) {
        items.clear()
        items.addAll(tmp)
        notifyDataSetChanged()
    }

    val list: ArrayList<Visitable>
        get() = items

    fun setData(list: List<Visitable>) = addItems(list, true)

    fun showError(message: String?) = addItem(message)
}
