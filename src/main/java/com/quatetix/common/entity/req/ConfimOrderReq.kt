/*
 * An order to confirm, holding cart, address, coupon, shipping and product data, Parcelable so the
 * whole request can be written to a Parcel.
 */
package com.quatetix.common.entity.req

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * products, detailList and orderProducts are three separate ConfimProduct lists, and ordertype (a
 * String) and orderType (an Int) are two distinct properties; only orderType and memberNo are var.
 */
@Parcelize
data class ConfimOrderReq(
    val cartNo: String? = null,
    val cartType: String? = null,
    val shipmentAddressId: Int? = null,
    val couponMemberId: Int? = null,
    val products: List<ConfimProduct>? = null,
    val storeid: String? = null,
    val ordertype: String? = null,
    val couponId: Int? = null,
    val shippingAmount: Int? = null,
    var orderType: Int? = null,
    val sourceType: Int? = null,
    val detailList: List<ConfimProduct>? = null,
    val addtionalInfo: Map<String, String>? = null,
    val orderProducts: List<ConfimProduct>? = null,
    // The login screen stamps the member who signed in
    var memberNo: String? = null
) : Parcelable
