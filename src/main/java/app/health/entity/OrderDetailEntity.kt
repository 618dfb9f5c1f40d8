/*
 * Pairs an order id with a mutable ArrayList of ProductEntity items.
 */
package app.health.entity

import com.quatetix.common.entity.shopcart.res.ProductEntity

data class OrderDetailEntity(
    var id:String,
    var product:ArrayList<ProductEntity>
)
