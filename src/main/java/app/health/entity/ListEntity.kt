/*
 * Data class holding one mutable string id, with value-based equality.
 */
package app.health.entity

data class ListEntity(
    var id:String
)//列表实体类
