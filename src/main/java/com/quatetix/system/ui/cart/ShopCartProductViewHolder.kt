/*
 * Binds one shopping-cart product row and routes the row's taps to the shared callback. It first
 * resets every view to the default enabled look, so a reused holder keeps none of the styling from
 * an earlier row. It then applies the invalid or sold-out look, builds the price text and loads
 * the image. Last, it sets the quantity, selection, spec and re-pick listeners. Most handlers
 * store the bean, parentPosition and layoutPosition as view tags under tag_first, tag_second and
 * tag_third before calling support.callBack.itemClick, so the receiver reads the row context from
 * the clicked view.
 */
package com.quatetix.system.ui.cart

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import app.system.AppResIds
import app.util.DensityUtils
import app.util.SpannedText
import app.util.ToastHelper

import com.quatetix.common.entity.ZoneCodeEnum
import com.quatetix.common.entity.shopcart.res.CartProductEntity
import com.quatetix.common.recycler.SimpleBaseViewHolder
import app.base.recycler.Support
import com.quatetix.common.widget.view.IntervalImageView
import com.quatetix.system.R

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * parentPosition is fixed when the holder is built, while every listener reads layoutPosition only
 * when it fires, so the reported row index follows later list changes but the parent index does
 * not.
 */
class ShopCartProductViewHolder(support: Support, itemView: View, private val parentPosition: Int) :
    SimpleBaseViewHolder<CartProductEntity>(support, itemView) {

    override fun bindTo(bean: CartProductEntity) {
        Log.e("shopcart", "正在填充子View数据$layoutPosition")
        // This reset block must run before the status branches, because those branches only hide,
        // grey or disable views and never restore them.
        itemView.findViewById<TextView>(AppResIds.id.tv_state).visibility = View.GONE
        itemView.findViewById<LinearLayout>(AppResIds.id.ll_repick).visibility = View.GONE

        itemView.findViewById<TextView>(AppResIds.id.tv_sku).visibility = View.VISIBLE
        itemView.findViewById<RelativeLayout>(AppResIds.id.ll_price_num).visibility = View.VISIBLE
        // A null or empty tag hides the tag view; any other value is shown as is.
        if (bean.tag == null || bean.tag?.isEmpty() == true) {
            itemView.findViewById<TextView>(AppResIds.id.tv_tag).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(AppResIds.id.tv_tag).visibility = View.VISIBLE
            itemView.findViewById<TextView>(AppResIds.id.tv_tag).text = bean.tag
        }
        itemView.findViewById<TextView>(AppResIds.id.tv_name).setTextColor(
            ContextCompat.getColor(
                itemView.context, R.color.bright_black
            )
        )
        itemView.findViewById<TextView>(AppResIds.id.tv_tag).setTextColor(
            ContextCompat.getColor(
                itemView.context, R.color.red
            )
        )
        itemView.findViewById<TextView>(AppResIds.id.tv_price).setTextColor(
            ContextCompat.getColor(
                itemView.context, R.color.red
            )
        )
        itemView.findViewById<TextView>(AppResIds.id.tv_sku).isEnabled = true
        itemView.findViewById<IntervalImageView>(AppResIds.id.iv_subtract).isEnabled = true
        itemView.findViewById<TextView>(AppResIds.id.text_number).isEnabled = true
        itemView.findViewById<IntervalImageView>(AppResIds.id.iv_add).isEnabled = true
        itemView.findViewById<ImageView>(AppResIds.id.iv_product).alpha = 1F
        // A productStatus of 0 takes priority over the stock check. The row stays visible but is
        // greyed, with the spec and all three quantity controls disabled and the image at 0.9
        // alpha.
        if (bean.productStatus == 0) {
            itemView.findViewById<TextView>(AppResIds.id.tv_state).visibility = View.VISIBLE
            itemView.findViewById<TextView>(AppResIds.id.tv_state).text = "失效"
            itemView.findViewById<ImageView>(AppResIds.id.iv_product).alpha = 0.9F
            itemView.findViewById<TextView>(AppResIds.id.tv_name)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.elegant_gray))
            itemView.findViewById<TextView>(AppResIds.id.tv_tag)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.elegant_gray))
            itemView.findViewById<TextView>(AppResIds.id.tv_price)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.elegant_gray))
            itemView.findViewById<TextView>(AppResIds.id.tv_sku).isEnabled = false
            itemView.findViewById<IntervalImageView>(AppResIds.id.iv_subtract).isEnabled = false
            itemView.findViewById<TextView>(AppResIds.id.text_number).isEnabled = false
            itemView.findViewById<IntervalImageView>(AppResIds.id.iv_add).isEnabled = false
        } else if (bean.productStock ?: 0 <= 0) {
            itemView.findViewById<TextView>(AppResIds.id.tv_state).visibility = View.VISIBLE
            itemView.findViewById<TextView>(AppResIds.id.tv_state).text = "已售罄"
            itemView.findViewById<LinearLayout>(AppResIds.id.ll_repick).visibility = View.VISIBLE
            itemView.findViewById<TextView>(AppResIds.id.tv_sku).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(AppResIds.id.ll_price_num).visibility = View.GONE
            itemView.findViewById<TextView>(AppResIds.id.tv_tag).visibility = View.GONE
            itemView.findViewById<TextView>(AppResIds.id.tv_name)
                .setTextColor(ContextCompat.getColor(itemView.context, R.color.elegant_gray))
        }
        itemView.findViewById<TextView>(AppResIds.id.tv_name).text = bean.productName
        itemView.findViewById<TextView>(AppResIds.id.tv_sku).text = bean.productSkuValue

        //设置价格
        val price = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(bean.productPrice ?: 0.0)
        val certificatePrice =
            DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(bean.ticketPrice ?: 0.0)
        // Certificate-zone items show two lines: the ticket price with its label, then a newline
        // and the ¥ service-fee price. Each appended piece is paired with a relative size, so the
        // integer parts use 1F and the fractions, labels and ¥ use 0.8F.
        if (bean.subject == ZoneCodeEnum.CERTIFICATE_CHANGE_ZONE.zoneCode) {
            SpannedText.create(
                itemView.context,
                certificatePrice.subSequence(0, certificatePrice.indexOf('.'))
            ).setRelativeSize(1F)
                .append(
                    certificatePrice.subSequence(
                        certificatePrice.indexOf('.'),
                        certificatePrice.length
                    ).toString() + "待激活权益凭证积分\n"
                )
                .setRelativeSize(0.8F)
                .append("¥").setRelativeSize(0.8F)
                .append(price.subSequence(0, price.indexOf('.'))).setRelativeSize(1F)
                .append(
                    price.subSequence(
                        price.indexOf('.'),
                        price.length
                    ).toString() + "运营服务费"
                ).setRelativeSize(0.8F)
                .into(itemView.findViewById<TextView>(AppResIds.id.tv_price))
        } else {
            // Other zones show only "¥" plus the product price, with the integer part at full size
            // and the fraction reduced.
            SpannedText.create(itemView.context, "¥").setRelativeSize(0.8F)
                .append(price.subSequence(0, price.indexOf('.'))).setRelativeSize(1F)
                .append(price.subSequence(price.indexOf('.'), price.length)).setRelativeSize(0.8F)
                .into(itemView.findViewById<TextView>(AppResIds.id.tv_price))
        }


        //加载商品图片
        loadRoundCornersImage(
            itemView.findViewById(AppResIds.id.iv_product),
            bean.productSmallImage,
            DensityUtils.dp(
                itemView.context,
                4
            )
        )

        itemView.findViewById<TextView>(AppResIds.id.text_number).text = "${bean.productNum}"
        //设置选中状态
        itemView.findViewById<AppCompatCheckBox>(AppResIds.id.cb_product).isChecked =
            bean.productPickStatus == 1

        //设置点击事件
        itemView.findViewById<IntervalImageView>(AppResIds.id.iv_subtract).setOnIntervalClick(
            object : IntervalImageView.OnIntervalClickListener {
                // onInterval reports the tap to the callback with the row context attached as
                // tags, while onClick only changes the local count.
                override fun onInterval(v: View) {
                    v.setTag(R.id.tag_first, bean)
                    v.setTag(R.id.tag_second, parentPosition)
                    v.setTag(R.id.tag_third, layoutPosition)
                    support.callBack.itemClick(v, layoutPosition)
                }

                override fun onClick(v: View) {
                    // The count is decremented only when it is above 2; otherwise it is set to 1.
                    // So 3 goes to 2, while 2, 1 or null all give 1, and the shown count never
                    // falls below 1.
                    if (bean.productNum ?: 0 > 2) {
                        bean.productNum = bean.productNum?.minus(1)
                    } else {
                        bean.productNum = 1
                    }
                    itemView.findViewById<TextView>(AppResIds.id.text_number).text = "${bean.productNum}"
                }
            })

        itemView.findViewById<IntervalImageView>(AppResIds.id.iv_add).setOnIntervalClick(object :
            IntervalImageView.OnIntervalClickListener {
            override fun onInterval(v: View) {
                v.setTag(R.id.tag_first, bean)
                v.setTag(R.id.tag_second, parentPosition)
                v.setTag(R.id.tag_third, layoutPosition)
                support.callBack.itemClick(v, layoutPosition)
            }

            override fun onClick(v: View) {
                // The cap is the smaller of the purchase limit and the stock. A missing limit
                // imposes no cap, but a missing stock gives 0. For example, a limit of 5 with
                // stock 3 gives 3, so a count of 3 brings the toast instead of 4.
                val limit = kotlin.math.min(
                    bean.productLimitNum ?: Int.MAX_VALUE, bean.productStock ?: 0
                )
                if (bean.productNum ?: 0 < limit) {
                    bean.productNum = bean.productNum?.plus(1)
                    itemView.findViewById<TextView>(AppResIds.id.text_number).text = "${bean.productNum}"
                } else {
                    // The toast tells the user they cannot buy any more of this item.
                    ToastHelper.showShort("该商品不能购买更多哦~")
                }
            }
        })

        //点击数量
        itemView.findViewById<TextView>(AppResIds.id.text_number).setOnClickListener {
            // Tapping the number changes nothing locally; it only hands the row context to the
            // callback.
            it.setTag(R.id.tag_first, bean)
            it.setTag(R.id.tag_second, parentPosition)
            it.setTag(R.id.tag_third, layoutPosition)
            support.callBack.itemClick(it, layoutPosition)
        }

        //点击商品选中事件
        itemView.findViewById<AppCompatCheckBox>(AppResIds.id.cb_product).setOnClickListener {
            // The checkbox has already toggled when this listener runs, so isChecked is the new
            // state and is written into the bean before the callback. Unlike the other handlers,
            // no tags are set here, so the callback receives only the view and position.
            bean.productPickStatus =
                if (itemView.findViewById<AppCompatCheckBox>(AppResIds.id.cb_product).isChecked) {
                    1
                } else {
                    0
                }
            support.callBack.itemClick(it, layoutPosition)
        }

        //点击规格
        itemView.findViewById<TextView>(AppResIds.id.tv_sku).setOnClickListener {
            // Tapping the spec text passes the same three tags as the quantity controls.
            it.setTag(R.id.tag_first, bean)
            it.setTag(R.id.tag_second, parentPosition)
            it.setTag(R.id.tag_third, layoutPosition)
            support.callBack.itemClick(it, layoutPosition)
        }

        //点击重新选择
        itemView.findViewById<TextView>(AppResIds.id.tv_repick).setOnClickListener {
            // tv_repick sits inside the re-pick layout, which is only visible in the sold-out
            // branch, so this listener can fire only for sold-out rows.
            it.setTag(R.id.tag_first, bean)
            it.setTag(R.id.tag_second, parentPosition)
            it.setTag(R.id.tag_third, layoutPosition)
            support.callBack.itemClick(it, layoutPosition)
        }
    }
}
