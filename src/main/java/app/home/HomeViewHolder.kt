/*
 * Binds one HomeEntity row. The holder is built with a Support helper wrapping a Glide-based image
 * loader, and bind writes the entity's login into the atv_content text view.
 */
package app.home

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.quatetix.common.R
import com.quatetix.common.entity.HomeEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.SimpleBaseViewHolder
import app.base.recycler.Support

class HomeViewHolder(itemView: View) : SimpleBaseViewHolder<HomeEntity>(Support(SimpleImageLoad(itemView.context)),itemView) {

    public override fun bind(t: HomeEntity) {
        // The view is looked up with findViewById on each bind rather than cached.
        setText(
            itemView.findViewById<AppCompatTextView>(R.id.atv_content),
            t.login
        )
    }


}
