/*
 * Pairs two required MenuEntity lists with optional Double minimum and maximum bounds, both null
 * by default.
 */
package app.filter.entity

import app.category.MenuEntity

data class FilterEntity(

    var category: ArrayList<MenuEntity>,

    var rangeMoney: ArrayList<MenuEntity>,

    var minMoney: Double? = null,

    var maxMoney: Double? = null

)
