/*
 * Adapts a list of MediaVisitable entries to a RecyclerView and can add up to two extra rows after
 * them. One row uses the fixed itemType and one is a loading row, depending on hasMore, pageSize
 * and whether the last entry has media type 2. getItemCount and getItemKind must agree on those
 * rows. getItemViewType turns each kind into a layout id, onCreateViewHolder inflates it and hands
 * it to the factory, and onBindViewHolder binds entries only on rows without a special type. The
 * mutators other than removeItem change items without notifying, so callers follow them with
 * refresh().
 */
package app.media

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.Support
import app.base.recycler.VisitableProvider
import app.media.MediaWrapper.*

class LoadMoreAdapter(
    var support: Support,
    private var pageSize: Int,
    private var itemType: Int,
    private var hasMore: Boolean = false,
) : RecyclerView.Adapter<BaseViewHolder>(), VisitableProvider {


    var items: ArrayList<MediaVisitable> = ArrayList()

    // The upload screens read the items by this name.
    val dataList: ArrayList<MediaVisitable>
        get() = items
    // Turns each view type into a holder; onCreateViewHolder passes it the inflated view and the
    // current support, so a new support reaches only holders created after the change.
    private val holderFactory = Factory()

    // 1: position uses itemType, 2: loading row, 0: the item's own view type
    private fun getItemKind(position: Int): Int {
        // With hasMore and fewer than loadMoreThreshold items, the last row is a loading row unless
        // the last item has media type 2; the
        // row before it maps to itemType unless items.size equals pageSize, or pageSize + 1 when
        // that last item has media type 2.
        if (hasMore) {
            // At loadMoreThreshold (pageSize + 1) entries or more there are no extra rows,
            // matching getItemCount, so every row is an entry.
            if (items.size >= loadMoreThreshold) return 0
            return if (items.isNotEmpty()) {
                // Example with pageSize 9 and three entries, the last not of type 2: five rows,
                // where rows 0 to 2 are entries, row 3 takes itemType and row 4 is loading. With
                // the last entry of type 2 there are four rows, and row 3 is kind 0, shown with
                // that entry's type.
                if (position == itemCount - 1) {
                    if (items.size >= 1) {
                        return if (items[items.size - 1].mediaType == 2) {
                            0
                        } else 2
                    }
                    2
                } else if (position == itemCount - 2) {
                    if (items.size >= 1) {
                        if (items[items.size - 1].mediaType != 2) {
                            return if (items.size == pageSize) 0 else 1
                        }
                    }
                    // Reached only when the last entry has type 2; since size is below
                    // loadMoreThreshold here, this yields 1.
                    if (items.size == loadMoreThreshold) {
                        0
                    } else {
                        1
                    }
                } else {
                    0
                }
            } else {
                // With no entries, row 0 takes itemType and row 1, present whenever pageSize is
                // not 0, is the loading row.
                if (position == items.size) {
                    1
                } else 2
            }

        } else {
            // The inner expression equals items.size either way, so the one row past the entries
            // takes itemType; for example, pageSize 9 with four entries gives rows 0 to 3 as
            // entries and row 4 as itemType.
            return if (position == if (items.size == 0) 0 else items.size) 1 else 0
        }
    }

    // Computed once at construction, after pageSize is set and before any layout call reads it.
    private var loadMoreThreshold = pageSize + 1

    // View types double as layout resource ids, because onCreateViewHolder inflates the view type
    // directly.
    override fun getItemViewType(position: Int): Int {
        val itemKind = getItemKind(position)

        return when (itemKind) {
            1 -> {
                itemType
            }
            2 -> {
                if (items.size >= 1) {
                    if (items[items.size - 1].mediaType == 2) {
                        if (position > 0) {
                            return items[position - 1].getViewType()
                        }
                    }
                }
                // Loading rows and the empty-list case end here.
                MediaWrapper.loadingType()
            }
            else -> {
                // When the last entry has type 2, its row sits one past the end of items, so it
                // borrows the type of items[position - 1], the last entry.
                if (items.size >= 1) {
                    if (items[items.size - 1].mediaType == 2) {
                        if (position >= items.size) {
                            return items[position - 1].getViewType()
                        }
                    }
                }
                // An index past the end falls back to the previous entry's type.
                try {
                    items[position].getViewType()
                } catch (e: Exception) {
                    items[position - 1].getViewType()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return holderFactory.create(viewType, view, support)
    }

    // Must stay in step with getItemKind. With hasMore and pageSize 9, three entries give 5 rows
    // (3 + 2), nine entries give 10, and ten or more give exactly items.size; a last entry of type
    // 2 adds only one row.
    override fun getItemCount(): Int {
        return if (hasMore) {
            // has more, add loading bar

            if (items.size >= loadMoreThreshold ) {
                items.size
            } else {
                if (items.size >= 1) {
                    if (items[items.size - 1].mediaType == 2 || items.size == pageSize) {
                         items.size + 1
                    } else {
                        items.size + 2
                    }
                } else {
                    if (items.size == pageSize) {
                        items.size + 1
                    } else {
                        items.size + 2
                    }
                }
            }

        } else {
            // Without hasMore, one itemType row follows the entries until they reach pageSize.
            if (items.size >= pageSize) {
                 items.size
            } else
                 items.size + 1
        }


    }

    // getItemViewType is recomputed for each comparison; rows whose type is any of the five listed
    // special types are left unbound.
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (getItemViewType(position) != MediaWrapper.emptyType()
            && getItemViewType(position) != MediaWrapper.headerType()
            && getItemViewType(position) != MediaWrapper.errorType()
            && getItemViewType(position) != MediaWrapper.footerType()
            && getItemViewType(position) != MediaWrapper.loadingType()
        ) {
            // The add row after the items (no video last) holds no item to bind
            if (position >= items.size && items.lastOrNull()?.mediaType != 2) return
            // When the last entry has type 2, its row at index items.size reads past the list, and
            // the catch binds items[position - 1] instead.
            if (items.size >= 1) {
                if (items[items.size - 1].mediaType == 2) {
                    try {
                        holder.bind(items[position])
                    } catch (e: Exception) {
                        holder.bind(items[position - 1])
                    }
                } else {
                    holder.bind(items[position])
                }
            } else {
                holder.bind(items[position])
            }
        }

    }

    // Each builder returns a fresh instance. The add methods below append it to items, where it
    // counts toward itemCount and the pageSize checks like any entry.
    override fun getEmpty(): Empty {
        return Empty()
    }

    override fun getError(tipText: String?): Error {
        return Error(tipText)
    }

    override fun getLoading(): Loading {
        return Loading()
    }


    // With replace, the list is emptied first; no change is notified, so callers follow with
    // refresh().
    fun addItem(replace: Boolean = false, visitable: MediaVisitable) {
        if (replace) items.clear()
        items.add(visitable)

    }

    fun refresh() {
        notifyDataSetChanged()
    }


    fun clear() {
        items.clear()
    }

    fun addErrorItem(errorTip: String) {
        items.add(getError(errorTip))
    }

    fun addLoadingItem() {
        items.add(getLoading())
    }

    fun addEmptyItem() {
        items.add(getEmpty())
    }

    // Removes and animates one row, then asks the rows from positionBeChoosed on to rebind, since
    // their positions shifted; an index outside items throws.
    fun removeItem(positionBeChoosed: Int) {
        items.removeAt(positionBeChoosed)
        notifyItemRemoved(positionBeChoosed)
        notifyItemRangeChanged(positionBeChoosed, items.size)
    }

    fun addItems(replace: Boolean = false, visitable: ArrayList<MediaVisitable>) {
        if (replace) items.clear()
        this.items.addAll(visitable)
    }

}
