/*
 * Binds one spec row of a product and runs its minus and plus buttons, which change the row's
 * quantity and keep the shared SubsidyHelper in step. Rows share one helper, so helper.count is
 * the quantity chosen across all rows, and it is checked against helper.total before any increase.
 * bindTo must run before a tap, since it sets the entity, stock and starting quantity the
 * listeners read. After each tap the row is stored in or removed from helper.selected by SKU id,
 * and the parent callback gets the click.
 */
package app.credit.subsidy

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.R
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.util.ToastHelper
import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity

class SubsidySpecViewHolder(support: Support, itemView: View, helper: SubsidyHelper) :
    ImageViewHolder<OrderProductPropertyEntity>(support, itemView) {

    private lateinit var entity: OrderProductPropertyEntity
    var helper = helper
    /**
     * Quantity shown by this row; bindTo reads it back from the number text.
     */
    private var num: Int = 0
    private var stock: Int = 0
    private var step = 0

    init {
        step = 1
        itemView.findViewById<ImageView>(R.id.iv_subtract).setOnClickListener { v ->

            if (num > 0 && num >= step) {
                //减到step为倍数
                this.helper.count--
                num = if (num % step > 0) {
                    // Example with step 3 and num 5: 5 % 3 is 2, so num drops to 3 and count falls
                    // by one.
                    num - (num % step)
                } else {
                    num - step
                }
            } else {
                // A tap at zero, or below one step, leaves count alone and pins num to 0.
                num = 0
            }

            // At zero the row leaves selected; otherwise selected holds this entity with its new
            // buyNum.
            if (num == 0) {
                entity.buyNum = 0
                this.helper.removeSelected(entity.productSkuId)
            } else {
                entity.buyNum = num
                this.helper.putSelected(entity.productSkuId, entity)
            }
            val tv = itemView.findViewById<AppCompatTextView>(R.id.text_number)
            tv.text = "$num"
            support.callBack.itemClick(v, layoutPosition)
        }
        itemView.findViewById<ImageView>(R.id.iv_add).setOnClickListener { v ->


            println("-------------->${this.helper.count} 最大 ${this.helper.total}")
            // The cap is compared with the shared count, and this row's stock with num.
            if (this.helper.count < this.helper.total) {
                if (num < stock) {
                    // Near the stock limit the quantity jumps to the largest multiple of step not
                    // above stock, e.g. stock 5 and step 2 give 5 - 1 = 4.
                    if (num + step >= stock) {//此时应该是满足>=stock
                        this.helper.count++
                        num = if (stock % step == 0) {
                            stock
                        } else {
                            stock - stock % step
                        }
                    } else {
                        // Example with step 1: num 2 and stock 5 give 2 + 1 = 3, which is below
                        // stock, so num becomes 3 and count rises by one.
                        this.helper.count++
                        num = if (num % step > 0) {
                            num + (num % step)
                        } else {
                            num + step
                        }
                    }
                } else {
                    num = num
                    ToastHelper.show("不能超过库存最大数量${stock}")
                }

            } else {
                num = num
                ToastHelper.show("不能超过可选的最大数量${this.helper.total}")
            }

            // Also runs when the tap was refused, so a nonzero row is stored in selected at its
            // unchanged quantity.
            entity.buyNum = num
            if (num == 0) {
                this.helper.removeSelected(entity.productSkuId)
            } else {
                this.helper.putSelected(entity.productSkuId, entity)
            }
            val tv = itemView.findViewById<AppCompatTextView>(R.id.text_number)
            tv.text = "$num"
            support.callBack.itemClick(v, layoutPosition)
        }
    }

    override fun bindTo(bean: OrderProductPropertyEntity) {

        bean.apply {
            this@SubsidySpecViewHolder.entity=bean
            setText(itemView.findViewById<AppCompatTextView>(R.id.tv_mut_propty), propertyNameAndValue)
            setText(itemView.findViewById<AppCompatTextView>(R.id.tv_mut_stoke), "库存：$availableStock")
            // A quantity already stored in selected wins over the bean's own buyNum, so a reused
            // holder shows what was chosen for this SKU.
            if (helper.selected.containsKey(productSkuId)) {
                setText(itemView.findViewById<AppCompatTextView>(R.id.text_number), "${helper.selected[productSkuId]?.buyNum}")
                println("-----------------pro>${helper.selected[productSkuId]?.buyNum}")
            } else {
                setText(itemView.findViewById<AppCompatTextView>(R.id.text_number), "${buyNum}")
                println("-----------------num>${buyNum}")
            }
            // num is parsed from the text just set, so it always matches what the row shows.
            num = itemView.findViewById<AppCompatTextView>(R.id.text_number).text.toString().toInt()
            // Only when isFirst is set is this row's quantity added to the shared count.
            if(isFirst){
                helper.count+=num
            }

            setFormattedDouble(itemView.findViewById<AppCompatTextView>(R.id.tv_mut_propty_price), "￥%.2f/个", salePrice)
            step = 1
            stock = availableStock ?: 0
        }

    }


}
