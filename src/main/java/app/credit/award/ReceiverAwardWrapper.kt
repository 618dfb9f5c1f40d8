/*
 * Builds recycler rows for gift awards. Each entity is wrapped in a visitable whose view type is a
 * layout id, the Factory matches that id to a view holder, and the holder casts the visitable back
 * to read its entity in bind. Loading, Error and Empty rows have no entity and take their view
 * types from ViewType. The award row holder forwards taps on its receive text, with the adapter
 * position, to the support callback.
 */
package app.credit.award

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import app.config.AppResources
import com.quatetix.common.entity.CreditGiftEntity

class ReceiverAwardWrapper : AbsWrapper<CreditGiftEntity>() {

    /**
     * This shared type lets one list mix award rows with state rows; entity() returns null for
     * every state row.
     */
    interface ReceiverAwardVisitable : Visitable{
        fun entity(): CreditGiftEntity?
    }
    class AwardProductVisitable(private val entity: CreditGiftEntity)  : ReceiverAwardVisitable{
        /**
         * Award rows are named by entity id, while state rows use fixed labels.
         */
        override fun getName2(): String = entity.id
        /**
         * The layout id doubles as the view type, which is the value the Factory compares against.
         */
        override fun getViewType(): Int = Companion.getAwardLayout()
        override fun entity(): CreditGiftEntity? = entity
        override fun getMessage(): String = ""

    }

    class AwardInvalidProductVisitable(private val entity: CreditGiftEntity) : ReceiverAwardVisitable{
        override fun getName2(): String = entity.id
        override fun getViewType(): Int = Companion.getInvalidAwardLayout()
        override fun entity(): CreditGiftEntity? = entity
        override fun getMessage(): String = ""
    }

    /**
     * State rows hold no entity, so their view types fall through to the else branch in the
     * Factory.
     */
    open class Loading : ReceiverAwardVisitable{
        override fun getViewType(): Int = ViewType.getLoadingType()
        override fun getName2(): String = "Loading"
        override fun getMessage(): String = ""
        override fun entity(): CreditGiftEntity? = null
    }

    open class Error(var errorMessage:String?) : ReceiverAwardVisitable{
        override fun getViewType(): Int = ViewType.getErrorType()
        override fun getName2(): String = "Error"
        /**
         * This is the only row whose message can be non-empty or null; the other rows return an
         * empty string.
         */
        override fun getMessage(): String? = errorMessage
        override fun entity(): CreditGiftEntity? = null
    }
    open class Empty : ReceiverAwardVisitable{
        override fun getViewType(): Int = ViewType.getEmptyType()
        override fun getName2(): String = "Empty"
        override fun getMessage(): String = ""
        override fun entity(): CreditGiftEntity? = null
    }

    companion object{
        // Layout ids also serve as the view types of the award items.
        private val awardLayout : Int = AppResources.LayoutIds.item_award_shop
        private val invalidAwardLayout : Int = AppResources.LayoutIds.item_award_invalid_shop

        fun getAwardLayout(): Int = awardLayout

        fun getInvalidAwardLayout(): Int = invalidAwardLayout
    }

    class Factory : AbsFactory() {
        /**
         * Only the two award layout ids are handled here. Any other view type, such as the
         * loading, error or empty types, is passed to the base factory.
         */
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder = when (viewType) {
            Companion.getAwardLayout() -> AwardProductViewHolder(itemView,support)
            Companion.getInvalidAwardLayout() -> AwardInvalidProductViewHolder(itemView,support)
            else -> super.createViewHolder(viewType,itemView,support)
        }
    }

    class AwardProductViewHolder(itemView: View ,support: Support) : BaseViewHolder(itemView,support) {

        /**
         * The listener is set once, when the holder is built. Because adapterPosition is read at
         * click time, a recycled holder reports the row it is showing now.
         */
        init {
            itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_receiver_award)

                .setOnClickListener {
                    support.callBack.itemClick(it,adapterPosition)
                }
        }


        override fun bind(data: Visitable) {
            // This cast holds only if the holder came from the award layout type, which only
            // AwardProductVisitable returns. Any other visitable here throws a ClassCastException.
            val entity =  (data as AwardProductVisitable).entity()
            entity?.apply {
                val imageView = itemView.findViewById<ImageView>(AppResources.ViewIds.iv_product_award)
                loadImage(imageView,productSkuImg)

                val titleTextView = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_award_title)
                titleTextView.setFormattedText(productSkuName)

                val moneyTextView = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_award_money)
                // The price is stored as a string. A null or non-numeric price becomes a null
                // double.
                moneyTextView.setFormattedDouble("",productSkuPrice?.toDoubleOrNull())

                val tipTextView = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.atv_award_tip)
                // Adds the SKU name and the gift count, converted with toInt(), after a fixed
                // message.
                tipTextView.setFormattedText("\u606d\u559c\u60a8\uff01\u60a8\u73b0\u5728\u53ef\u4ee5\u4eab\u53d7\u7cfb\u7edf\u514d\u8d39\u8d60\u9001\u7684$productSkuName ${giftProductNum.toInt()}")

            }

        }
    }

    /**
     * This holder, unlike the award holder, sets no click listener. Its view ids are separate from
     * those of the award layout.
     */
    class AwardInvalidProductViewHolder(itemView: View,support: Support) : BaseViewHolder(itemView,support) {


        override fun bind(data: Visitable) {
            // This has the same cast rule: only AwardInvalidProductVisitable returns the invalid
            // award layout type.
            val entity =  (data as AwardInvalidProductVisitable).entity()
            entity?.apply {
                val imageView = itemView.findViewById<ImageView>(AppResources.ViewIds.iv_invalid_product_award)
                loadImage(imageView,productSkuImg)

                val titleTextView = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.iv_invalid_award_title)
                titleTextView.setFormattedText(productSkuName)

                val moneyTextView = itemView.findViewById<AppCompatTextView>(AppResources.ViewIds.iv_invalid_award_money)
                moneyTextView.setFormattedDouble("",productSkuPrice?.toDoubleOrNull())

            }

        }
    }


}
