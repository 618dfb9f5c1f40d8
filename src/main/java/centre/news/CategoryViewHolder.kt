package centre.news

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.config.AppResources
import com.quatetix.common.entity.NewsCategoryEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.bumptech.glide.Glide

/**
 * Binds one category row: title, unread badge and icon.
 */
class CategoryViewHolder(view: View) :
    ImageViewHolder<NewsCategoryEntity>(Support(SimpleImageLoad(view.context)), view) {
    override fun bind(bean: NewsCategoryEntity) {
        val tvTile = this.itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_context)
        tvTile.setTextOrEmpty(bean.typeName)
        //消息数量
        bean.unreadTotal?.let {
            val num = it.toInt()
            if (0 == num) {
                this.itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_connect_dot).visibility = View.GONE
            } else {
                this.itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_connect_dot).visibility = View.VISIBLE
                this.itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_connect_dot).setTextOrEmpty(num.toString())
            }
        }

        // The two chat categories use a bundled icon resource; every other category loads iconUrl,
        // with the same placeholder for loading and error.
        if (bean.typeCode == "htxx" || bean.typeCode == "dpxx"){
            val r = Glide.with(this.itemView.context)
                    .load(bean.localIconRes)
                    .placeholder(AppResources.DrawableIds.ic_default_placeholder)

            r.into(this.itemView.findViewById<ImageView>(AppResources.ViewIds.iv_icon))
        } else {
            //图标
            this.itemView.findViewById<ImageView>(AppResources.ViewIds.iv_icon).let {
                loadImage(it, bean.iconUrl, AppResources.DrawableIds.ic_default_placeholder, AppResources.DrawableIds.ic_default_placeholder)
            }
        }
    }
}
