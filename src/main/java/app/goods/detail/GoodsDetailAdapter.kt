/*
 * Drives the product detail list from a SortedList of GoodsDetailVisitable items kept in ascending
 * position() order. The SortedList callback is bound to this adapter, so each add or clear is
 * reported to RecyclerView without manual notify calls. The list starts with one Loading item.
 * showError, showEmpty and reload each replace the whole list with a single state item, while
 * load, loadList and updateContent add content sections. An item's view type is also the layout
 * resource that onCreateViewHolder inflates and hands to the wrapper factory.
 */
package app.goods.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback

import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.VisitableProvider
import app.goods.detail.GoodsDetailWrapper.Empty
import app.goods.detail.GoodsDetailWrapper.Error
import app.goods.detail.GoodsDetailWrapper.GoodsDetailVisitable
import app.goods.detail.GoodsDetailWrapper.Loading

class GoodsDetailAdapter constructor(support: Support) : RecyclerView.Adapter<AbsWrapper.BaseViewHolder>(),
    VisitableProvider {

    private val factory = GoodsDetailWrapper.Factory()
    var support: Support = support

    var list: SortedList<GoodsDetailVisitable>
    init {
        list = SortedList(
            GoodsDetailVisitable::class.java,
            object : SortedListAdapterCallback<GoodsDetailVisitable>(this) {
                override fun compare(s1: GoodsDetailVisitable?, s2: GoodsDetailVisitable?): Int {
                    // Ordering key: an item with position 1 sits before one with position 3,
                    // whatever order they were added in.
                    return s1!!.position().compareTo(s2!!.position())
                }

                override fun areItemsTheSame(s1: GoodsDetailVisitable?, s2: GoodsDetailVisitable?): Boolean {
                    // Identity is getName2(), so adding an item with an equal position and name
                    // replaces the existing row instead of inserting a second one.
                    return (s1!!.getName2() == s2!!.getName2())
                }

                override fun areContentsTheSame(s1: GoodsDetailVisitable?, s2: GoodsDetailVisitable?): Boolean {
                    // Always false, so a matched item is always reported as changed and its row is
                    // rebound.
                    return false
                }
            })
        this.list.add(getLoading())
    }

    fun showError(message: String?) {
        this.list.clear()
        this.list.add(getError(message))

    }

    fun reload() {
        this.list.clear()
        this.list.add(getLoading())
    }

    fun showEmpty() {
        this.list.clear()
        this.list.add(getEmpty())
    }


    fun getSortedList(): SortedList<GoodsDetailVisitable> {
        return this.list
    }


    override fun getItemCount(): Int {
        return list.size()
    }

    override fun getItemViewType(position: Int): Int {
        return this.list.get(position).getViewType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsWrapper.BaseViewHolder {
        return factory.createViewHolder(
            viewType, LayoutInflater.from(parent.context).inflate(viewType, parent, false), support
        )
    }

    override fun onBindViewHolder(holder: AbsWrapper.BaseViewHolder, position: Int) {
        holder.bind(this.list.get(position))
    }

    /**
     * isReset has a default but comes before visitable, so callers must pass visitable by name to
     * use that default.
     */
    fun load(isReset: Boolean = false, visitable: GoodsDetailVisitable) {
        if (isReset) this.list.clear()
        this.list.add(visitable)
    }

    fun loadList(isReset: Boolean = false, visitable: ArrayList<GoodsDetailVisitable>) {
        if (isReset) this.list.clear()
        this.list.addAll(visitable)
    }

    // One item again: the sorted list puts it in the place of the item it equals
    fun updateContent(visitable: GoodsDetailVisitable) {
        this.list.add(visitable)
    }

    override fun getEmpty(): Empty {
        return Empty()
    }

    override fun getError(message: String?): Error {
        return Error(message)
    }

    override fun getLoading(): Loading {
        return Loading()
    }

}
