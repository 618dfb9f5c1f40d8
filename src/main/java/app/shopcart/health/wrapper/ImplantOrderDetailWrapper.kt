/*
 * Renders detail rows of an entry order in three layouts: a proprietary implant row, a card
 * consumption record and a bulk order record. Each visitable wraps an EntryOrderDetailEntity and
 * differs only in the layout id it reports as its view type. Factory maps each of those ids to the
 * matching holder. Each holder's bind casts back to its own visitable and copies entity fields
 * into that layout's TextViews. Name and message are empty for all three visitables.
 */
package app.shopcart.health.wrapper

import android.view.View
import android.widget.TextView
import app.base.recycler.AbsWrapper.BaseViewHolder
import app.base.recycler.CommonWrapper
import app.base.recycler.Support
import app.base.recycler.Visitable
import com.quatetix.common.entity.shopcart.EntryOrderDetailEntity
import com.quatetix.shopcart.R

class ImplantOrderDetailWrapper : CommonWrapper() {
    companion object {
        /**
         * These three layout ids are both the view types the visitables report and the keys
         * Factory switches on; each must stay distinct, or two visitables would reach one holder.
         */
        val proprietaryImplantLayoutId: Int = R.layout.item_proprietary_implanted_detail
        val cardConsumeLayoutId: Int = R.layout.item_card_consume_recored_detail
        val bulkOrderLayoutId: Int = R.layout.item_bulk_order_record
    }
    class Factory : CommonFactory() {

        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            return when (viewType) {
                // Each branch pairs one layout id with the holder whose bind casts to the
                // visitable reporting that id; any other id is handled by the parent factory.
                proprietaryImplantLayoutId -> {
                    SelfImplantHolder(itemView, support)
                }

                cardConsumeLayoutId ->{
                    CardConsumeDetailHolder(itemView,support)
                }

                bulkOrderLayoutId ->{
                    BulkDetailHolder(itemView,support)
                }
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    /**
     * Only the view type separates this from the other two visitables, so the same entity can be
     * shown in any of the three layouts by choosing the visitable class.
     */
    class SelfImplantVisitable(var entity: EntryOrderDetailEntity) : CommonVisitable() {
        override fun getViewType(): Int {
            return proprietaryImplantLayoutId
        }

        override fun getName(): String {
            return ""
        }

        override fun getMessage(): String? {
            return ""
        }

    }

    class CardConsumeDetailVisitable(var entity: EntryOrderDetailEntity) : CommonVisitable() {
        override fun getViewType(): Int {
            return cardConsumeLayoutId
        }

        override fun getName(): String {
            return ""
        }

        override fun getMessage(): String? {
            return ""
        }

    }

    class BulkDetailVisitable(var entity: EntryOrderDetailEntity) : CommonVisitable() {
        override fun getViewType(): Int {
            return bulkOrderLayoutId
        }

        override fun getName(): String {
            return ""
        }

        override fun getMessage(): String? {
            return ""
        }

    }

    class SelfImplantHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // A mismatched pairing in Factory would make this cast throw ClassCastException.
            val visitable = data as SelfImplantVisitable
            //商品名称
            val tvName = itemView.findViewById<TextView>(R.id.tv_name)
            setText(tvName,visitable.entity.productName)
            //材质
            val tvTexture = itemView.findViewById<TextView>(R.id.tv_texture)
            setText(tvTexture,visitable.entity.productTexture)
           //长度
            val tvLength = itemView.findViewById<TextView>(R.id.tv_length)
            setText(tvLength,visitable.entity.productLength)
            //重量
            val tvWeight = itemView.findViewById<TextView>(R.id.tv_weight)
            setText(tvWeight,visitable.entity.productWeight)
            //圈数
            val tvFrequency = itemView.findViewById<TextView>(R.id.tv_frequency)
            setText(tvFrequency,visitable.entity.productFrequency)
            //数量
            val tvNumber = itemView.findViewById<TextView>(R.id.tv_number)
            // productNumber is converted with toString before display, unlike the other fields,
            // which are passed as they are.
            setText(tvNumber,visitable.entity.productNumber.toString())

        }
    }

    class CardConsumeDetailHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // Fills the same five fields as SelfImplantHolder, adds a price for texture, length,
            // weight and frequency, then quantity and discount; the layout must define all eleven
            // ids looked up here, since findViewById returns null for a missing one.
            val visitable = data as CardConsumeDetailVisitable
            //商品名称
            val tvName = itemView.findViewById<TextView>(R.id.tv_name)
            setText(tvName,visitable.entity.productName)
            //材质
            val tvTexture = itemView.findViewById<TextView>(R.id.tv_texture)
            setText(tvTexture,visitable.entity.productTexture)
            //长度
            val tvLength = itemView.findViewById<TextView>(R.id.tv_length)
            setText(tvLength,visitable.entity.productLength)
            //重量
            val tvWeight = itemView.findViewById<TextView>(R.id.tv_weight)
            setText(tvWeight,visitable.entity.productWeight)
            //圈数
            val tvFrequency = itemView.findViewById<TextView>(R.id.tv_frequency)
            setText(tvFrequency,visitable.entity.productFrequency)
            //材质价格
            val tvTexturePrice = itemView.findViewById<TextView>(R.id.tv_texture_price)
            setText(tvTexturePrice,visitable.entity.productTexturePrice)
            //长度价格
            val tvLengthPrice = itemView.findViewById<TextView>(R.id.tv_length_price)
            setText(tvLengthPrice,visitable.entity.productLengthPrice)
            //重量价格
            val tvWeightPrice = itemView.findViewById<TextView>(R.id.tv_weight_price)
            setText(tvWeightPrice,visitable.entity.productWeightPrice)
            //圈数价格
            val tvFrequencyPrice = itemView.findViewById<TextView>(R.id.tv_frequency_price)
            setText(tvFrequencyPrice,visitable.entity.productFrequencyPrice)
            //商品数量
            val tvGoodsNumber = itemView.findViewById<TextView>(R.id.tv_goods_number)
            setText(tvGoodsNumber,visitable.entity.productNumber.toString())
            //折扣
            val tvGoodsDiscount = itemView.findViewById<TextView>(R.id.tv_goods_discount)
            setText(tvGoodsDiscount,visitable.entity.productDiscount)
        }
    }

    class BulkDetailHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // Only name, quantity, amount and remark are shown for bulk orders.
            val visitable = data as BulkDetailVisitable
            //商品名称
            val tvGoodsName = itemView.findViewById<TextView>(R.id.tv_goods_name)
            setText(tvGoodsName,visitable.entity.productName )
            //商品数量
            val tvNumber = itemView.findViewById<TextView>(R.id.tv_number)
            // Quantity and amount get unit suffixes appended to their text form; for example, a
            // productNumber of 3 shows as "3件".
            setText(tvNumber,visitable.entity.productNumber.toString()+"件")
            //商品金额
            val tvAmount = itemView.findViewById<TextView>(R.id.tv_amount)
            // The amount is productPrice's toString followed by 元, so any formatting such as
            // decimal places comes from that conversion, not from this holder.
            setText(tvAmount,visitable.entity.productPrice.toString()+"元")
            //备注
            val tvRemark = itemView.findViewById<TextView>(R.id.tv_remark)
            setText(tvRemark,visitable.entity.productRemark)

        }
    }


}
