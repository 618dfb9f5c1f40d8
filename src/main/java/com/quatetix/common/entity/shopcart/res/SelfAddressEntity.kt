/*
 * A pickup address with region names and ids; its mutable isChecked has renamed generated
 * accessors plus hand-written ones.
 */
package com.quatetix.common.entity.shopcart.res

data class SelfAddressEntity(
    val address: String? = null,
    val businessId: String? = null,
    val cityId: String? = null,
    val cityName: String? = null,
    val createTime: Long? = null,
    val id: String? = null,
    val isDelete: Any? = null,
    val mobile: String? = null,
    val postcode: String? = null,
    val provinceId: String? = null,
    val provinceName: String? = null,
    val regionId: String? = null,
    val regionName: String? = null,
    val shopName: String? = null,
    val updateTime: Long? = null,
    @get:JvmName("isCheckedValue") @set:JvmName("setCheckedValue") var isChecked: Boolean = false
) {
    /**
     * The property getter's JVM name is isCheckedValue, leaving isChecked() free for this
     * function; both read the same field.
     */
    fun isChecked() = isChecked

    /**
     * The renamed setter frees setChecked for this function, which writes that same field.
     */
    fun setChecked(checked: Boolean) {
        isChecked = checked
    }
}
