/*
 * Extends Support with a ResultListener typed for ProductSkuEntity, and passes the image loader
 * and item listener up to Support unchanged.
 */
package app.search

import app.base.recycler.ItemEventListener
import app.base.recycler.ResultListener
import app.base.recycler.Support
import com.quatetix.common.entity.ProductSkuEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad

class ProductSkuSupport(
   imageLoad: SimpleImageLoad<String>,
   callBack: ItemEventListener,
   var childCallback: ResultListener<ProductSkuEntity>
) : Support(imageLoad, callBack) {
}
