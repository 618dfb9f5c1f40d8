/*
 * Product with name, thumbnail, market and selling prices and OrderRuleEntity options; only rules
 * has no default.
 */
package app.health.entity

data class OrderProductEntity(
    var name:String="",
    var id:String="",
    var thumbnail:String="",
    var marketPrice:Double=0.0,
    var price:Double=0.0,
    var rules:ArrayList<OrderRuleEntity>
)
