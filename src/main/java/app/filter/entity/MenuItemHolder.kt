package app.filter.entity

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.common.R
import com.quatetix.common.entity.po.MenuDialogEntity

class MenuItemHolder(support: Support, view: View) : ImageViewHolder<MenuDialogEntity>(support, view) {

    /**
     * The icon loads as a circle image from bean.icon, and the title goes to atv_title through
     * setTextOrEmpty.
     */
    override fun bind(bean: MenuDialogEntity) {
        this.loadImageRes(this.itemView.findViewById(R.id.iv_icon) as ImageView, bean.icon)
        this.setTextRes(this.itemView.findViewById(R.id.atv_title) as AppCompatTextView, bean.title)
    }

}
