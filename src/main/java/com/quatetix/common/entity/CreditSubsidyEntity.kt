/*
 * Holds one monthly subsidy record for an order, parsed from JSON and passed as a Parcelable.
 */
package com.quatetix.common.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * subsidyCode is required; subsidyProductNum becomes 0.0 when absent.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class CreditSubsidyEntity(
    val orderCode: String?,
    val subsidyCode: String,
    val subsidyMonth: String?,
    val subsidyProductNum: Double = 0.0,
    val subsidyStatus: Int?
) : Parcelable
