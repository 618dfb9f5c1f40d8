/*
 * Holds one role menu entry from the server or built in code.
 */
package com.quatetix.common.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Every field defaults to null, so MemberRoleMenuApiEntity() with no arguments is valid. ico is a
 * String, while icon and nameId are Int?, so an entry can carry both a server value and a local
 * one.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class MemberRoleMenuApiEntity(
    val ico: String? = null,
    val id: String? = null,
    val menuCode: String? = null,
    val name: String? = null,
    val orderValue: Int? = null,
    val parentId: String? = null,
    val menuAlias: String? = null,
    val transferUrl: String? = null,
    val type: Int? = null,
    val icon: Int? = null,
    val nameId: Int? = null
) : Parcelable
