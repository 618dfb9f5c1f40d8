/*
 * A Parcelable member entry with identity, level, times, service and company, recommender details,
 * counts and money figures. auroraCode, realName and isChecked are mutable; isChecked starts
 * false.
 */
package com.quatetix.common.entity.shopcart.res

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WarehouseMemberEntity(
    val id: String? = null,
    var auroraCode: String? = null,
    var realName: String? = null,
    val memberMobile: String? = null,
    val levelName: String? = null,
    val createTime: String? = null,
    val createTimeStr: String? = null,
    val flushTime: String? = null,
    val serviceName: String? = null,
    val serviceCode: String? = null,
    val companyName: String? = null,
    val recommendRealName: String? = null,
    val recommendAuroraCode: String? = null,
    val recommendMobile: String? = null,
    val updateCount: Int? = null,
    val runStatus: Int? = null,
    val remainCount: Int? = null,
    val receiveTotalNum: Int? = null,
    val warehouseId: String? = null,
    val balance: Double? = null,
    val accountPrice: Double? = null,
    val discount: Double? = null,
    @set:JvmName("setCheckedValue") var isChecked: Boolean = false
) : Parcelable {
    /**
     * The property's setter is renamed setCheckedValue, because its default JVM name, setChecked,
     * would clash with this function; both write the same field.
     */
    fun setChecked(checked: Boolean) {
        isChecked = checked
    }
}
