/*
 * Binds one shopping-cart product row: it resets every view to its normal look, applies invalid or
 * sold-out styling, and then shows the name, SKU, price, image, quantity and pick state. The minus
 * and plus buttons keep the quantity on multiples of productNumInterval and write the new value
 * straight into the bean. Changes are passed on to support.callBack.itemClick with the bean and
 * both positions stored as view tags.
 */
package com.quatetix.shopcart.ui.health.adapter

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.quatetix.common.entity.shopcart.res.CartProductEntity
import com.quatetix.common.recycler.SimpleBaseViewHolder
import app.base.recycler.Support
import app.util.DensityUtils
import app.util.SpannedText
import app.util.ToastHelper
import com.quatetix.common.widget.view.IntervalImageView
import com.quatetix.shopcart.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.min

class ShopCartProductViewHolder(
    support: Support,
    itemView: View,
    private val parentPosition: Int,
) : SimpleBaseViewHolder<CartProductEntity>(support, itemView) {

    override fun bindTo(bean: CartProductEntity) {
        Log.e("shopcart", "正在填充子View数据${layoutPosition}")
        // Rows are recycled, so each bind first puts back every visibility, color and enabled flag
        // that the invalid and sold-out branches change.
        itemView.findViewById<TextView>(R.id.tv_state).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.ll_repick).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tv_sku).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.ll_price_num).visibility = View.VISIBLE
        if (bean.tag.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_tag).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tv_tag).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_tag).text = bean.tag
        }
        //恢复正常状态的颜色和可点击状态
        itemView.findViewById<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#333333"))
        itemView.findViewById<TextView>(R.id.tv_tag).setTextColor(Color.parseColor("#D73939"))
        itemView.findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#D73939"))
        itemView.findViewById<TextView>(R.id.tv_sku).isEnabled = true
        itemView.findViewById<ImageView>(R.id.iv_product).alpha = 1f
        itemView.findViewById<IntervalImageView>(R.id.iv_subtract).isEnabled = true
        itemView.findViewById<TextView>(R.id.text_number).isEnabled = true
        itemView.findViewById<IntervalImageView>(R.id.iv_add).isEnabled = true
        // productStatus 0 greys the row out and disables the SKU and quantity controls, but the
        // row stays visible.
        if (bean.productStatus == 0) {//失效
            itemView.findViewById<TextView>(R.id.tv_state).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_state).text = "失效"
            itemView.findViewById<ImageView>(R.id.iv_product).alpha = 0.9f
            itemView.findViewById<TextView>(R.id.tv_name).setTextColor(Color.parseColor("#999999"))
            itemView.findViewById<TextView>(R.id.tv_tag).setTextColor(Color.parseColor("#999999"))
            itemView.findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#999999"))
            itemView.findViewById<TextView>(R.id.tv_sku).isEnabled = false
            itemView.findViewById<IntervalImageView>(R.id.iv_subtract).isEnabled = false
            itemView.findViewById<TextView>(R.id.text_number).isEnabled = false
            itemView.findViewById<IntervalImageView>(R.id.iv_add).isEnabled = false
        } else {
            // A null stock counts as zero, so a product with no stock value is shown as sold out.
            if ((bean.productStock ?: 0) <= 0) {//售罄
                itemView.findViewById<TextView>(R.id.tv_state).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_state).text = "已售罄"
                itemView.findViewById<LinearLayout>(R.id.ll_repick).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_sku).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.ll_price_num).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_tag).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_name)
                    .setTextColor(Color.parseColor("#999999"))
            }
        }
        itemView.findViewById<TextView>(R.id.tv_name).text = bean.productName
        itemView.findViewById<TextView>(R.id.tv_sku).text = bean.productSkuValue
        // Locale.US makes the separator '.', so indexOf('.') always finds it in the two-decimal
        // output. For example, 12.5 becomes "12.50", which is drawn as "¥" at 0.8, "12" at full
        // size and ".50" at 0.8.
        val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        val price = df.format(bean.productPrice ?: 0.00)
        SpannedText.create(itemView.context, "¥").setRelativeSize(0.8f)
            .append(price.subSequence(0, price.indexOf('.'))).setRelativeSize(1f)
            .append(price.subSequence(price.indexOf('.'), price.length)).setRelativeSize(0.8f)
            .into(itemView.findViewById(R.id.tv_price))
        loadRoundCornersImage(
            itemView.findViewById(R.id.iv_product),
            bean.productSmallImage,
            DensityUtils.dp2px(itemView.context, 4)
        )
        itemView.findViewById<TextView>(R.id.text_number).text = bean.productNum.toString()
        itemView.findViewById<AppCompatCheckBox>(R.id.cb_product).isChecked =
            bean.productPickStatus == 1

        itemView.findViewById<IntervalImageView>(R.id.iv_subtract)
            .setOnIntervalClick(object : IntervalImageView.OnIntervalClick {
                override fun onIntervalClick(v: View) {
                    // Forwards the click only while hasChange is true; onClick sets it to false
                    // when a press left the quantity unchanged.
                    if (bean.hasChange) {
                        // The callback reads the bean, group position and row position from these
                        // tags.
                        v.setTag(R.id.tag_first, bean)
                        v.setTag(R.id.tag_second, parentPosition)
                        v.setTag(R.id.tag_third, layoutPosition)
                        support.callBack.itemClick(v, layoutPosition)
                    }
                }

                override fun onClick(v: View) {
                    val before = bean.productNum
                    // A quantity at or below one step jumps to exactly one step. A null quantity
                    // is treated as 1.
                    bean.productNum = if ((before ?: 1) <= (bean.productNumInterval ?: 1)) {
                        bean.productNumInterval
                    } else {
                        // 非整倍数时先减去余数，否则减去一个步长
                        val changeNum =
                            if (before?.rem(bean.productNumInterval ?: 1) == 0
                            ) (bean.productNumInterval ?: 1)
                            else before?.rem(bean.productNumInterval ?: 1) ?: 1
                        before?.minus(changeNum)
                    }
                    // Pressing minus at the minimum (3 with interval 3) leaves the quantity
                    // unchanged, so hasChange goes false and the text is not redrawn.
                    if (before == bean.productNum) {
                        bean.hasChange = false
                        return
                    }
                    bean.hasChange = true
                    itemView.findViewById<TextView>(R.id.text_number).text =
                        bean.productNum.toString()
                }
            })
        itemView.findViewById<IntervalImageView>(R.id.iv_add)
            .setOnIntervalClick(object : IntervalImageView.OnIntervalClick {
                // Unlike minus, plus always forwards to the callback, whether or not onClick
                // changed anything.
                override fun onIntervalClick(v: View) {
                    v.setTag(R.id.tag_first, bean)
                    v.setTag(R.id.tag_second, parentPosition)
                    v.setTag(R.id.tag_third, layoutPosition)
                    support.callBack.itemClick(v, layoutPosition)
                }

                override fun onClick(v: View) {
                    val before = bean.productNum ?: 1
                    // A null quantity makes next 1. A null stock makes the comparison with 0 fail
                    // for any positive next, so the quantity is clamped instead.
                    val next = bean.productNum?.plus(bean.productNumInterval ?: 1) ?: 1
                    if (next <= (bean.productLimitNum ?: Int.MAX_VALUE) && next <= (bean.productStock ?: 0)) {
                        // Rounds up to the next multiple: with interval 3, 4 gets plus 2 and
                        // becomes 6, while 6 gets plus 3 and becomes 9.
                        val plus =
                            if (bean.productNum?.rem(bean.productNumInterval
                                    ?: 1) == 0
                            ) (bean.productNumInterval ?: 1)
                            else (bean.productNumInterval ?: 1) - (bean.productNum?.rem(bean.productNumInterval ?: 1) ?: 0)
                        bean.productNum = bean.productNum?.plus(plus)
                    } else {
                        // 超出限购或库存时取不超过上限的最大整倍数
                        val max = min(
                            bean.productLimitNum ?: Int.MAX_VALUE,
                            bean.productStock ?: 0
                        )
                        // max is the smaller of the limit and stock. With max 10 and interval 3
                        // the quantity becomes 9. With max 0 it falls back to a single step.
                        bean.productNum = if (max == 0) {
                            bean.productNumInterval
                        } else
                            max - max % (bean.productNumInterval ?: 1)
                        // When clamping lands back on the starting quantity, a toast is shown and
                        // the displayed number is left alone.
                        if ((bean.productNum ?: 1) == before) {//未更改前后数量
                            ToastHelper.showShort("该商品不能购买更多哦~")
                            return
                        }
                    }
                    itemView.findViewById<TextView>(R.id.text_number).text =
                        bean.productNum.toString()
                }
            })


        // Gives the number text a click listener that does nothing, so it is clickable without any
        // action. A single shared instance serves every row.
        itemView.findViewById<TextView>(R.id.text_number)
            .setOnClickListener(NoOpClickListener.instance)
        itemView.findViewById<AppCompatCheckBox>(R.id.cb_product)
            .setOnClickListener {
                // The checkbox has already toggled when the listener runs, so isChecked is the new
                // state. It is stored as 1 or 0 before the callback reads the bean.
                bean.productPickStatus =
                    if (itemView.findViewById<AppCompatCheckBox>(R.id.cb_product).isChecked) 1 else 0
                support.callBack.itemClick(it,layoutPosition)
            }
    }

    /**
     * Stateless listener; the companion instance lets all rows share one object instead of
     * creating one per bind.
     */
    class NoOpClickListener : View.OnClickListener {
        companion object {
            val instance = NoOpClickListener()
        }

        override fun onClick(v: View?) {
        }
    }
}
