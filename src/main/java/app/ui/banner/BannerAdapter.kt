/*
 * RecyclerView adapter over a list of strings that creates a BannerViewHolder for each item,
 * passing it the shared Support. The item_image layout is inflated against the parent with
 * attachToRoot false, so the parent's layout params apply but RecyclerView itself attaches the
 * view.
 */
package app.ui.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.BaseListAdapter3
import app.base.recycler.Support
import app.common.R2

class BannerAdapter(
        var support: Support,
        data: ArrayList<String>
) : BaseListAdapter3<String, BannerViewHolder>(data) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R2.layout.item_image, parent, false)
        return BannerViewHolder(support, view)
    }

    override fun bindItemView(holder: RecyclerView.ViewHolder, itemView: View, position: Int, bean: String) {

    }

}
