/*
 * Same fields as PersonAddressEntity but without isCheck, so it is not Checkable.
 */
package app.health.entity

data class ShopAddressEntity(
    var id:String,
    var name:String,
    var address:String,
    var phone:String
)
