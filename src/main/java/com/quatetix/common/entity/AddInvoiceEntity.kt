/*
 * Holds an invoice title form: head, type, tax number, bank details, contact fields and check
 * status.
 */
package com.quatetix.common.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * All fields are nullable, so it can be parsed from partial JSON or built with nulls. Only email,
 * id and remark are var, so only these can be set after construction, for example before the
 * object is sent or parcelled again.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AddInvoiceEntity(
    val bankAccount: String?,
    val bankCard: String?,
    val checkStatus: Int?,
    val companyAddress: String?,
    val createTime: String?,
    var email: String?,
    var id: String?,
    val invoiceHead: String?,
    val invoiceType: Int?,
    val memberNo: String?,
    val mobile: String?,
    val reason: String?,
    var remark: String?,
    val taxNumber: String?
) : Parcelable
