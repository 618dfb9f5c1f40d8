/*
 * Tree node read by a Moshi-generated adapter and passed as a Parcelable, with children nested
 * through listChild.
 */
package com.quatetix.common.entity.home

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class Child(
    val id: Int,
    val isDirectShowProduct: Int,
    val listChild: List<Child>?,
    val name: String,
    val parentId: Int,
    val picture: String
) : Parcelable {
}
