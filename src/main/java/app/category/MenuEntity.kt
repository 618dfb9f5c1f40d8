package app.category

/**
 * 菜单 实体类。
 */
data class MenuEntity (val id : Int,
                       val title: String,
                       val productTypeId: String? = null,
                       var isSelected: Boolean = false) {

    // The sort menus build their first entry as selected by this name.
    constructor(id: Int, title: String, isSelect: Boolean) : this(id, title, null, isSelect)

    // The menus name the flag selected too.
    var selected: Boolean
        get() = isSelected
        @JvmName("selectedFlag") set(value) { isSelected = value }

    @JvmName("setSelectedTo")
    fun setSelected(value: Boolean) {
        isSelected = value
    }
}
