/*
 * Binds a LocalMedia item to a row by loading the media's path into the row's describ_image view.
 */
package app.square.supply.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.square.ResourceIds
import com.luck.picture.lib.entity.LocalMedia

/**
 * @describe : 描述图
 */
class DescribeImageViewHolder( support: Support, itemView: View) :
    ImageViewHolder<LocalMedia>(support, itemView) {
    override fun bind(bean: LocalMedia) {
        val image = itemView.findViewById<AppCompatImageView>(ResourceIds.IdRes.describ_image)
        // Image loading goes through the inherited loadImage, with the media's local path as the
        // source.
        loadImage(image, bean.getPath())
    }
}
