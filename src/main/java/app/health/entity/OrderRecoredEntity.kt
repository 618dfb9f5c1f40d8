/*
 * Same shape as OrderDetailEntity: an id plus an ArrayList of ProductEntity.
 */
package app.health.entity

import com.quatetix.common.entity.shopcart.res.ProductEntity

data class OrderRecoredEntity(
    var id:String,
    var product:ArrayList<ProductEntity>
)
