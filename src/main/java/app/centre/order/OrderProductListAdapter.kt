/*
 * Extends Support with the image loader and item listener, and also stores a product result
 * callback and a nullable selected id that starts as null.
 */
package app.centre.order

import app.base.recycler.ItemEventListener
import app.base.recycler.ResultListener
import app.base.recycler.Support
import com.quatetix.common.entity.OrderProduct
import com.quatetix.common.picengine.glide.SimpleImageLoad

/**
 * 订单里面的商品列表adapter
 */
internal class OrderProductListAdapter(imageLoad: SimpleImageLoad<String>,
                                       callBack: ItemEventListener,
                                       childCallback: ResultListener<OrderProduct>
) : Support(imageLoad, callBack) {

    var childCallback: ResultListener<OrderProduct> = childCallback
    var selectedId: String? = null
}
