/*
 * Extends Support with state for the specification adapters and with the callback they invoke.
 * GoodsSpecificationDetailAdapter calls propertyCallback with the attribute type, the tapped row
 * position and that row's value.
 */
package app.goods.specification

import com.quatetix.common.entity.home.ProductSkuPropertyEntity
import com.quatetix.common.entity.home.ProductSkuPropertyValueEntity
import com.quatetix.common.entity.home.ProductSkuPropertyValueListEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import app.base.recycler.Support

class SpecificationSupport constructor(
    imageLoad: SimpleImageLoad<String>,
    callBack: ItemEventListener, propertyCallback: (Int, Int,ProductSkuPropertyValueEntity) -> Unit
) : Support(imageLoad, callBack) {
    var propertyCallback: (Int,Int, ProductSkuPropertyValueEntity) -> Unit =
        propertyCallback
    var properties = ArrayList<ProductSkuPropertyEntity>()
    var skuValueLists: List<ProductSkuPropertyValueListEntity>? = null
    var expanded: Boolean = false
    var selectedIndex: Int = 1
}
