/*
 * Defines the row types and view binding for the supply-shop product list. Loading, error and
 * empty placeholders take their view types from ViewType.instance and report position 0. Product
 * rows use the item layout id as their view type and report position 1. Factory sends that layout
 * id to GoodsListViewHolder and leaves every other type to the base factory. The holder fills in
 * the image, name, integral note, prices and out-of-stock label, and passes clicks to
 * support.callBack with the adapter position.
 */
package app.supply.goods

import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.util.DensityUtils
import app.util.SpannedText
import com.quatetix.common.entity.home.ShopDetailEntity
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import com.quatetix.system.R
import java.text.DecimalFormat

class SupplyShopWrapper: AbsWrapper<SupplyShopWrapper.SupplyShopVisitable>() {
    interface SupplyShopVisitable : Visitable {
        fun position(): Int
    }

    companion object {
        /**
         * The layout resource id also serves as the product row's view type, so
         * GoodsListVisitable.getViewType and Factory's when branch have to use this same constant.
         */
        @LayoutRes
        const val itemLayout: Int = R.layout.item_goods_list_horizontal
    }

    open class LoadingVisitable : SupplyShopVisitable {
        override fun getViewType(): Int = ViewType.instance.loadingType
        override fun getName(): String = "Loading"
        override fun getMessage(): String = ""
        override fun position(): Int = 0
    }

    /**
     * The message is handed back unchanged through getMessage, so it can be null.
     */
    open class ErrorVisitable(private val message: String?) : SupplyShopVisitable {
        override fun getViewType(): Int = ViewType.instance.errorType
        override fun getName(): String = "Error"
        override fun getMessage(): String? = message
        override fun position(): Int = 0
    }

    open class EmptyVisitable : SupplyShopVisitable {
        override fun getViewType(): Int = ViewType.instance.emptyType
        override fun getName(): String = "Empty"
        override fun getMessage(): String = ""
        override fun position(): Int = 0
    }


    class GoodsListVisitable(val entity: ShopDetailEntity) : SupplyShopVisitable {
        override fun getViewType(): Int = itemLayout
        /**
         * Rows are named by productId, or by an empty string when the product has no id.
         */
        override fun getName(): String = this.entity.productId ?: ""
        override fun getMessage(): String = ""
        override fun position(): Int = 1
    }


    class Factory : AbsWrapper.AbsFactory() {

        override fun createViewHolder(
                @LayoutRes viewType: Int,
                itemView: View,
                support: Support
        ): AbsWrapper.BaseViewHolder =
                when (viewType) {
                    // Only the product layout is handled here, and loading, error and empty types
                    // fall through to the base factory.
                    itemLayout -> GoodsListViewHolder(
                        itemView,
                        support
                    )
            else -> super.createViewHolder(viewType, itemView, support)
        }
    }

    class GoodsListViewHolder(itemView: View, support: Support) :
            AbsWrapper.BaseViewHolder(itemView, support) {

        override fun bind(data: Visitable) {
            // This holder is created only for the product layout id, and only GoodsListVisitable
            // reports that id, so the cast holds.
            val itemData = (data as GoodsListVisitable).entity

            // 商品图片
            val goodsPicture: AppCompatImageView =
                    itemView.findViewById(R.id.aiv_goods_picture)
            // The corner radius is 6dp, converted to pixels for the device density before loading.
            loadRoundCornersImage(
                    goodsPicture,
                    itemData.thumbnailApp,
                    DensityUtils.dpToPx(itemView.context, 6)
            )

            // 商品名称
            val goodsName: AppCompatTextView =
                    itemView.findViewById(R.id.atv_goods_name)
            setText(goodsName, itemData.productName)

            // 积分
            val integral = itemData.integral
            // A null integral counts as 0, so the note shows only when handleType is 2 and
            // integral is above 0. For example, type 2 with 3.0 shows it, while type 2 with 0.0 or
            // type 1 with 5.0 hides it.
            if (itemData.handleType == 2 && (integral ?: 0.0) > 0) {
                val mTextView: TextView = itemView.findViewById(R.id.atv_rights_certificate_integral)
                mTextView.visibility = View.VISIBLE
            } else {
                val mTextView: TextView = itemView.findViewById(R.id.atv_rights_certificate_integral)
                mTextView.visibility = View.GONE
            }
            // The text is set even when the view is hidden, so a recycled row that shows the note
            // later already has the right value.
            val mTextView: TextView = itemView.findViewById(R.id.atv_rights_certificate_integral)
            setFormattedText(
                mTextView,
                "可获得权益凭证积分:%s个",
                formatPrice(integral)
            )
            // 售价
            val salePriceShow: AppCompatTextView =
                    itemView.findViewById(R.id.atv_goods_sale_price)
            // The sale price is always shown with two decimals after the currency symbol, so 12.5
            // becomes 12.50.
            SpannedText.create(itemView.context, itemView.context.getString(R.string.renminbi_symbol))
                    .append(DecimalFormat("0.00").format(itemData.salePrice))
                    .into(salePriceShow)

            // 市场价
            val marketPriceShow: AppCompatTextView =
                    itemView.findViewById(R.id.atv_goods_market_price)
            // The market price uses the same format as the sale price, with strikethrough added.
            SpannedText.create(itemView.context, itemView.context.getString(R.string.renminbi_symbol))
                    .append(DecimalFormat("0.00").format(itemData.marketPrice))
                    .setStrikethrough()
                    .into(marketPriceShow)

            // 商品状态
            val productStock = itemData.productStock
            // The label shows only when stock is exactly 0; a null stock or any other value hides
            // it. Both branches set visibility so a recycled row does not keep the state of an
            // earlier item.
            if (productStock != null && productStock == 0) {
                val goodsState: AppCompatTextView =
                        itemView.findViewById(R.id.atv_goods_state)
                goodsState.visibility = View.VISIBLE
            } else {
                val goodsState: AppCompatTextView =
                        itemView.findViewById(R.id.atv_goods_state)
                goodsState.visibility = View.GONE
            }
        }

        init {
            // The listener is attached once per holder, and adapterPosition is read when the click
            // happens, so it gives the row's current position rather than the one it had at
            // creation.
            itemView.setOnClickListener { v: View ->
                support.callBack.itemClick(v, adapterPosition)
            }
        }
    }
}
