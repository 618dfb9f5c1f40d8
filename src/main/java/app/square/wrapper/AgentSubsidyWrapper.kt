/*
 * Turns ProductEntity records into product cards for a recycler list: AgentSubsidy wraps one
 * product and reports agent_subsidy_item as its view type, and Factory builds
 * AgentSubsidyViewHolder for that type while passing every other type to the base factory. bind
 * fills the name, thumbnail, sale price and struck-through price, shows a sold-out overlay when
 * stock is not positive, and sets a click listener that opens the goods detail route through
 * ARouter. Loading, Empty and Error hold no product and map to the shared placeholder types.
 */
@file:Suppress("ACCIDENTAL_OVERRIDE", "CONFLICTING_INHERITED_JVM_DECLARATIONS")

package app.square.wrapper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.BaseConfig
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.PropertyVisitable
import app.base.recycler.Visitable
import app.util.PreferenceUtil
import app.util.SpannedText
import app.square.ResourceIds
import app.square.entity.AgentSubsidyBean
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.shopcart.res.ProductEntity
import java.text.DecimalFormat

class AgentSubsidyWrapper : AbsWrapper<AgentSubsidyBean>() {

    companion object {
        val layoutId = ResourceIds.LayoutRes.agent_subsidy_item
    }

    class Factory : AbsFactory() {
        override fun create(type: Int, itemView: View, support: Support): BaseViewHolder = when (type) {
            layoutId -> AgentSubsidyViewHolder(itemView, support)
            else -> super.create(type, itemView, support)
        }
    }

    class AgentSubsidyViewHolder(itemView: View, support: Support) : BaseViewHolder(itemView, support) {

        /**
         * The click listener is set here rather than in init, so each bind replaces it and the
         * card opens whichever product it last showed.
         */
        override fun bind(data: Visitable) {
            val item = data as AgentSubsidy
            setText(itemView.findViewById<TextView>(ResourceIds.IdRes.tv_name), item.entity()?.name)
            loadImage(itemView.findViewById<ImageView>(ResourceIds.IdRes.goods_image), item.entity()?.thumbnailApp)
            // The "0.00" pattern always prints two decimals, so a salePrice of 12.5 shows as
            // ￥12.50.
            setText(itemView.findViewById<TextView>(ResourceIds.IdRes.tv_sell_price), "￥" + DecimalFormat("0.00").format(item.entity()?.salePrice))
            // A missing entity or null stock counts as 0, so such a card is shown as sold out.
            if ((item.entity()?.availableStock ?: 0) <= 0) {
                itemView.findViewById<TextView>(ResourceIds.IdRes.tv_no_product).visibility = View.VISIBLE
                SpannedText.create(itemView.context, "已售罄")
                    .append("\n补货中 敬请期待")
                    .setRelativeSize(0.5f)
                    .into(itemView.findViewById(ResourceIds.IdRes.tv_no_product))
            } else {
                // GONE clears the overlay left by a sold-out product when this holder is reused,
                // and frees its layout space.
                itemView.findViewById<TextView>(ResourceIds.IdRes.tv_no_product).visibility = View.GONE
            }
            // The struck-through price is formatted from marketPrice.
            SpannedText.create(itemView.context, "￥" + DecimalFormat("0.00").format(item.entity()?.marketPrice))
                .setStrikethrough()
                .into(itemView.findViewById(ResourceIds.IdRes.original_price_tv))

            itemView.setOnClickListener {
                ARouter.getInstance()
                    .build("/system/GoodsDetailActivity")
                    .withString("ID", item.entity()?.productId)
                    .withString("MEMBER_NO", BaseConfig.instance.storeName)
                    .withString("CITY_ID", BaseConfig.instance.city)
                    .withString("PROVINCE_ID", BaseConfig.instance.imageHost)
                    .withString("SHIPMENT_ADDRESS_ID", PreferenceUtil.getString(itemView.context, "HEALTH_ADDRESS_ID", ""))
                    .withInt("BUY_LEAST_AMOUNT", item.entity()?.parsingActivityRuleDTO?.buyLeastAmount ?: 1)
                    .withBoolean("HIDE_MENU", true)
                    .navigation()
            }


        }

    }

    interface ListVisitable: PropertyVisitable {
        fun entity(): ProductEntity?
    }

    class AgentSubsidy(private var productEntity: ProductEntity) : ListVisitable {
        override fun entity(): ProductEntity? = productEntity
        /**
         * Empty string when the product has no id.
         */
        override val name: String
            get() = productEntity.id ?: ""
        override val viewType: Int
            get() = layoutId
        override val message: String
            get() = ""
    }

    open class Loading : ListVisitable {
        override fun entity(): ProductEntity? = null
        override val name: String
            get() = "Loading"
        override val viewType: Int
            get() = ViewType.instance.loadingType
        override val message: String
            get() = ""
    }

    open class Empty : ListVisitable {
        override fun entity(): ProductEntity? = null
        override val name: String
            get() = "Empty"
        override val viewType: Int
            get() = ViewType.instance.emptyType
        override val message: String
            get() = ""
    }

    open class Error(var errorMessage: String?) : ListVisitable {
        override fun entity(): ProductEntity? = null
        override val name: String
            get() = "Error"
        override val viewType: Int
            get() = ViewType.instance.errorType
        /**
         * Read from errorMessage on each access, so reassigning that var changes the message
         * shown.
         */
        override val message: String?
            get() = errorMessage
    }

}
