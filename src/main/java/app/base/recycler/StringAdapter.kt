/*
 * Shows a list of strings, inflating item_main for each row and handing the holder the shared
 * support object; the text itself is set in StringViewHolder.bind, so the per-item hook here stays
 * empty.
 */
package app.base.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.R2

class StringAdapter(var support: Support, mList: ArrayList<String>) : BaseListAdapter3<String, StringViewHolder>(mList) {
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R2.layout.item_main, parent, false)
        return StringViewHolder(support, inflate)
    }

    /**
     * Overriding the first hook means onBindItem, bindItem and the four-argument onBindViewHolder
     * are never reached for this adapter.
     */
    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: String) {
        // 文本已在 StringViewHolder 中绑定
    }
}
