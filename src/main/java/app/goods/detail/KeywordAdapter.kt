/*
 * Lists keyword strings, starting from an empty ArrayList, and gives each row a KeywordHolder
 * built from the item_goods_evaluation_keyword2 layout, while the adapter's own bind hook is left
 * empty.
 */
package app.goods.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatetix.system.R

import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support

class KeywordAdapter constructor(var support: Support) : BaseListAdapter3<String, KeywordHolder>(ArrayList()) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): KeywordHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_evaluation_keyword2, parent, false)
        return KeywordHolder(support,itemView)
    }


    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: String) {
        // Binding is done by KeywordHolder.
    }
}
