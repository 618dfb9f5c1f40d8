/*
 * Extends Support with two optional callbacks, a sort listener and a product filter, which stay
 * null until a caller assigns them.
 */
package app.shopcart.health.adapter

import com.quatetix.common.entity.shopcart.res.ProductEntity
import com.quatetix.common.entity.shopcart.res.SortListApiDTO
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ItemEventListener
import app.base.recycler.Support

class SortProductAdapter(imageLoad: SimpleImageLoad<String>, callBack: ItemEventListener) :
    Support(imageLoad, callBack) {

    /**
     * Takes a type, a price name code and the sort entry.
     */
    var sortListener: ((type: Int, priceName: Int, info: SortListApiDTO) -> Unit)? = null
    var productFilter: ((e: ProductEntity) -> (Boolean))? = null
}
