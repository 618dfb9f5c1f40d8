package app.goods.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.quatetix.system.R

import app.base.recycler.Support
import com.ms.banner.holder.BannerViewHolder

class BannerHolder(support: Support) : BannerViewHolder<String> {

    var support: Support = support
    lateinit var img: ImageView

    /**
     * Uses img, which is only set by the one-argument createView(context). That must run first, or the
     * lateinit read throws.
     */
    override fun onBind(context: Context?, position: Int, data: String) {
        support.imageLoad.load(img, data, R.drawable.ic_default_aurora, R.drawable.ic_default_aurora)
    }

    override fun createView(context: Context?): View {
        // Inflated with a null parent, so no parent layout params are applied to the root view.
        val view = LayoutInflater.from(context).inflate(R.layout.item_image, null)
        img = view.findViewById(R.id.iv_banner)
        return view
    }

}
