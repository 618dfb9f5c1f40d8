/*
 * Holds one account's code, name, type and its total and frozen amounts, read from JSON by Moshi's
 * generated adapter and passed between Android components as a Parcelable.
 */
package com.quatetix.common.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable, so the adapter accepts JSON that lacks any key and fills in null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AccountEntity(
    val accountCode: String?,
    val accountExtraIdentify: String?,
    val accountName: String?,
    val accountType: String?,
    val freezeAmount: Double?,
    val memberNo: String?,
    val totalAmount: Double?
) : Parcelable
