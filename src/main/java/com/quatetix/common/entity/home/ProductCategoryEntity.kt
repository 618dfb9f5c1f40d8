/*
 * Top level of a category tree: id is required, and sortList holds ProductCategorySubEntity
 * children, which in turn hold SubSortEntity lists.
 */
package com.quatetix.common.entity.home

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * With both annotations the whole tree can be parsed from JSON and then passed through a Parcel.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ProductCategoryEntity(
    val adImage: String?,
    val carouselImage: String?,
    val id: String,
    val image: String?,
    val name: String?,
    val parentId: String?,
    val sortList: List<ProductCategorySubEntity>?
) : Parcelable
