/*
 * Builds one CommentHolder per row from the item_goods_evaluation layout for a list of
 * ProductDetailCommentEntity that starts as an empty ArrayList, while the adapter's own bind hook
 * stays empty.
 */
package app.goods.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quatetix.common.entity.home.ProductDetailCommentEntity
import com.quatetix.system.R

import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support

class CommentAdapter constructor(var support: Support) : BaseListAdapter3<ProductDetailCommentEntity, CommentHolder>(ArrayList()){

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): CommentHolder {
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_evaluation, parent, false)
        return CommentHolder(support,itemView)
    }


    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: ProductDetailCommentEntity) {
        // Binding is done by CommentHolder.
    }
}
