/*
 * Holds a comment count and evaluate1 to evaluate5 as a Parcelable; the first four default to
 * null, while evaluate4 and evaluate5 have no default, so every constructor call must pass them.
 */
package com.quatetix.common.entity.home

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ProductDetailCountEntity(
    val commentCount: Int? = null,
    val evaluate1: Int? = null,
    val evaluate2: Int? = null,
    val evaluate3: Int? = null,
    val evaluate4: Int?,
    val evaluate5: Int?
) : Parcelable
