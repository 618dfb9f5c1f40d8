/*
 * Shows one energy reward product per list row. ItemVisitable reports layoutId as its view type,
 * and Factory builds a Holder for that same id, so each ItemVisitable row is bound by Holder.
 * Holder.bind resets the reused row, styles it by lock state, then picks the button label and
 * which view, if any, forwards taps to support's callback with the row's layout position.
 */
package app.shopcart.health.wrapper

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.util.DensityUtils
import com.quatetix.common.entity.shopcart.res.EnergyDetailEntity
import com.quatetix.shopcart.R

class GetEnergyWrapper : CommonWrapper() {
    companion object{
        val layoutId = R.layout.item_get_energy
    }
    class Factory : CommonFactory() {

        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                layoutId -> {
                    Holder(itemView, support)
                }
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * lockState 0 means unlocked; any other value shows the row as locked and leaves the receive
     * button without a click handler.
     */
    class ItemVisitable(var entity: EnergyDetailEntity, var lockState: Int/*0已解锁  其他未解锁*/) : CommonVisitable() {
        override fun getViewType(): Int {
            return layoutId
        }

        override fun getName(): String {
            return  entity.id ?:""
        }

        override fun getMessage(): String? {
            return ""
        }

    }

    class Holder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        @SuppressLint("SetTextI18n")
        override fun bind(data: Visitable) {
            val visitable = data as ItemVisitable
            //查看详情
            val seeDetail = itemView.findViewById<TextView>(R.id.tv_see_detail)
            // bind can run again on the same views, so the detail link and the old button listener
            // are cleared first; the branches below only set what they need.
            seeDetail.visibility = View.GONE
            //立即领取
            val reserve: Button = itemView.findViewById<Button>(R.id.btn_immediately_receive)
            reserve.setOnClickListener(null)
            val name = itemView.findViewById<TextView>(R.id.tv_product_name)
            name.text = visitable.entity.productName
            val price = itemView.findViewById<TextView>(R.id.tv_retail_price)
            price.text = "￥" + visitable.entity.salePrice
            val fromTo = itemView.findViewById<TextView>(R.id.tv_from)
            fromTo.text = visitable.entity.recommendeeNo
            val image = itemView.findViewById<ImageView>(R.id.iv_product_picture)
            loadRoundCornersImage(image, visitable.entity.thumbnailApp, DensityUtils.dpToPx(itemView.context, 4))
            if (visitable.lockState == 0) {
                reserve.setCompoundDrawablesRelative(null, null, null, null)
                image.alpha = 1f
                // mutate() keeps this alpha change off drawable state shared with other views that
                // use the same background.
                reserve.background.mutate().alpha = 255
            } else {
                val icon = itemView.context.getDrawable(R.drawable.ic_energy_lock)
                // Bounds must be set before setCompoundDrawablesRelative, which uses them as
                // given; here the icon takes its minimum size.
                icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                reserve.setCompoundDrawablesRelative(icon, null, null, null)
                val get = itemView.findViewById<ImageView>(R.id.iv_product_picture)
                get.alpha = 0.5f
                val background = reserve.background.mutate()
                // 0.2 × 255 = 51.0, so the locked button background is drawn at alpha 51 of 255.
                background.alpha = (0.2 * 255).toInt()
            }
            // Any non-zero status counts as already received: the button shows the received label
            // with no listener, and taps go through the detail link instead.
            if (visitable.entity.status != 0) {
                reserve.setText("已领取")
                //查看详情
                seeDetail.visibility = View.VISIBLE
                seeDetail.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        support.getCallBack().itemClick(v, layoutPosition)
                    }
                })
            } else {
                reserve.setText("立即领取")
                //立即领取
                if (visitable.lockState == 0) {
                    reserve.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            support.getCallBack().itemClick(view, layoutPosition)
                        }
                    })
                }
            }

        }

    }
}
