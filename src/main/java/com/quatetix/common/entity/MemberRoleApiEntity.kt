/*
 * Holds one member role: id, label, name and role code.
 */
package com.quatetix.common.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * All four fields are nullable, and the class can be parcelled as part of LoginEntity.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class MemberRoleApiEntity(
    val id: String?,
    val label: String?,
    val name: String?,
    val roleCode: String?
) : Parcelable
