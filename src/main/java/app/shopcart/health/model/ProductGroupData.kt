/*
 * Holds two empty mutable lists: Visitable product groups and product entities.
 */
package app.shopcart.health.model

import com.quatetix.common.entity.shopcart.res.ProductEntity
import app.base.recycler.Visitable

class ProductGroupData {

    var productGroups = ArrayList<Visitable>()

    var products = ArrayList<ProductEntity>()
}
