/*
 * Keeps a RecyclerView adapter's item list, whose contents are always swapped through the
 * subclass's replaceItems. addItems, reload, addLastItem and addItem each build a fresh list and
 * hand it over: reload passes only the first item, addLastItem only the last item and addItem only
 * an item made from the message. The list starts out holding the first item.
 */
package app.base.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<E, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>(), ListLoader<E> {
    @get:JvmName("itemList")
    val items = ArrayList<E>()

    // The subclasses' other names for the list
    val mList: ArrayList<E>
        get() = items

    fun getItems(): ArrayList<E> = items
    /**
     * Built once during construction and reused by every reload, so the same object comes back
     * each time.
     */
    private val firstItem: E = createFirstItem()
    private val lastItem: E = createLastItem()

    init {
        items.add(firstItem)
    }

    override fun addItems(temp: List<E>, clear: Boolean) {
        // With clear false, the current items go in front of the new ones: items [A, B] with temp
        // [C] gives [A, B, C]; with clear true only [C] is passed on.
        val tmp = ArrayList(temp)
        if (!clear) {
            tmp.addAll(0, items)
        }
        replaceItems(tmp)
    }

    protected abstract fun replaceItems(tmp: ArrayList<E>)

    /**
     * Position must be inside the list, or removeAt throws before any notify happens.
     */
    protected fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun reload() {
        val list = ArrayList<E>(1)
        list.add(firstItem)
        replaceItems(list)
    }

    override fun addLastItem() {
        val list = ArrayList<E>(1)
        list.add(lastItem)
        replaceItems(list)
    }

    override fun addItem(message: String?) {
        val list = ArrayList<E>(1)
        list.add(createItem(message))
        replaceItems(list)
    }

    abstract fun createItem(msg: String?): E

    protected abstract fun createLastItem(): E

    protected abstract fun createFirstItem(): E

    protected fun insertItem(item: E, position: Int) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    protected fun inflateView(parent: ViewGroup, @LayoutRes layoutId: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)!!
    }


}
