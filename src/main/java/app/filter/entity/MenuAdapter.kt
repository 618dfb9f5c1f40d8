/*
 * Adapter that inflates item_menu rows into MenuItemHolder, passing each holder the shared
 * Support. bindItemView does nothing, so no per-position binding happens in this class.
 */
package app.filter.entity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.common.R2
import com.quatetix.common.entity.po.MenuDialogEntity

class MenuAdapter(var support: Support) : BaseListAdapter3<MenuDialogEntity, MenuItemHolder>(ArrayList()) {

    /**
     * The inflated row isn't attached, because attachToRoot is false.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): MenuItemHolder =
            MenuItemHolder(support, LayoutInflater.from(parent.context).inflate(R2.layout.item_menu, parent, false))

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: MenuDialogEntity) {

    }

}
