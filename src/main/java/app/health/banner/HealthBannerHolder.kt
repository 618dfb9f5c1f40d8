/*
 * Builds and fills one page of a banner carousel from a BannerEntity. createView inflates the item
 * layout and keeps its image and title views in lateinit fields, which onBind then reuses. So
 * createView must run on the same holder before onBind. The image is loaded with Glide, cropped to
 * fill the view, with a placeholder drawable shown until it arrives.
 */
package app.health.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.client.health.R
import com.quatetix.common.entity.shopcart.res.BannerEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ms.banner.holder.BannerViewHolder

class HealthBannerHolder : BannerViewHolder<BannerEntity> {

    lateinit var img: ImageView
    lateinit var title: TextView

    override fun createView(context: Context?): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_health_banner, null)
        img = view.findViewById(R.id.iv_banner)
        title = view.findViewById(R.id.tv_title)
        return view
    }

    override fun onBind(context: Context?, position: Int, data: BannerEntity) { // 数据绑定
        // context!! throws if the banner passes a null context.
        Glide.with(context!!).load(data.imageUrl)
            .apply(RequestOptions().centerCrop().placeholder(R.drawable.no_banner))
            .into(img)
        title.text = data.title
    }

}
