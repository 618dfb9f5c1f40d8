/*
 * A payment info request in which orderParams, parms and reqParams are three separate
 * OrderPayInfoParams slots, while context and extend carry string maps.
 */
package com.quatetix.common.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderPayInfoReq @JvmOverloads constructor(
    val storeCode: String? = null,
    val payType: String? = null,
    val orderParams: OrderPayInfoParams? = null,
    val context: Map<String, String>? = null,
    val hsNo: String? = null,
    val action: String? = null,
    val parms: OrderPayInfoParams? = null,
    val extend: HashMap<String, String?>? = null,
    val reqType: String? = null,
    val reqParams: OrderPayInfoParams? = null
) : Parcelable
