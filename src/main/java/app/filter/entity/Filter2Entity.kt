/*
 * Mutable data holder for four optional string filter values, each defaulting to null.
 */
package app.filter.entity

data class Filter2Entity(

    var hot: String? = null,

    var money: String? = null,

    var minMoney: String? = null,

    var maxMoney: String? = null

)
