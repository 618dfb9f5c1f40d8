/*
 * Lists the products of one merchant group inside the cart and opens a product's detail screen
 * when it is tapped. Each row holder receives the adapter's support and the position of the
 * merchant row that owns the list. Each bind attaches a click listener tied to that row's product.
 */
package com.quatetix.system.ui.cart

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatetix.common.recycler.SimpleBaseAdapter
import app.base.recycler.Support
import com.quatetix.common.entity.shopcart.res.CartProductEntity
import com.alibaba.android.arouter.launcher.ARouter
import app.api.BaseConfig

class ShopCartProductAdapter(
    val support: Support,
    private val parentPosition: Int,
    val cartType: Int
) : SimpleBaseAdapter<CartProductEntity, ShopCartProductViewHolder>(mutableListOf()) {
    override fun initViewHolder(parent: ViewGroup, viewType: Int): ShopCartProductViewHolder {
        Log.e("shopcart", "正在创建子View")
        return ShopCartProductViewHolder(
            support,
            LayoutInflater.from(parent.context)
                .inflate(com.quatetix.system.R.layout.item_shop_cart_merchant_product, parent, false),
            parentPosition
        )
    }

    override fun onBindItemClickListener(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        position: Int,
        bean: CartProductEntity
    ) {
        // A new listener is attached on each bind, so it always holds the product the row
        // currently shows.
        itemView.setOnClickListener(ProductClickListener(bean))
    }

    class ProductClickListener(val bean: CartProductEntity) : View.OnClickListener {
        override fun onClick(v: View) {
            // A tap does nothing for a product with status 0 or with no stock. A null stock counts
            // as 0, so stock 3 navigates while stock 0 or null does not.
            if (bean.productStatus == 0) return
            if ((bean.productStock ?: 0) <= 0) return
            // The detail route gets the product id plus store and location values, which are read
            // from BaseConfig at the time of the tap.
            ARouter.getInstance().build("/system/GoodsDetailActivity")
                .withString("ID", bean.productId)
                .withString("MEMBER_NO", BaseConfig.storeName)
                .withString("CITY_ID", BaseConfig.city)
                .withString("PROVINCE_ID", BaseConfig.imageHost)
                .navigation()
        }

    }
}
