package app.health.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.recycler.Support
import com.quatetix.common.entity.shopcart.res.CartProductEntity
import com.quatetix.common.recycler.SimpleBaseAdapter
import com.quatetix.shopcart.R
import com.quatetix.shopcart.ui.health.adapter.ShopCartProductViewHolder

/**
 * The products of one shop group in the health cart (IndentWrapper); each row knows its group's
 * position.
 */
class ProductAdapter(val support: Support, private val parentPosition: Int) :
    SimpleBaseAdapter<CartProductEntity, ShopCartProductViewHolder>(mutableListOf()) {

    override fun initViewHolder(parent: ViewGroup, viewType: Int): ShopCartProductViewHolder =
        ShopCartProductViewHolder(support,
            LayoutInflater.from(parent.context).inflate(R.layout.item_shop_cart_merchant_product, parent, false),
            parentPosition)
}
