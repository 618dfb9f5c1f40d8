package app.category

/**
 * 菜单 实体类。
 */
data class MenuEntity (val id : Int,
                       val title: String,
                       val productTypeId: String? = null,
                       var isSelected: Boolean = false)
