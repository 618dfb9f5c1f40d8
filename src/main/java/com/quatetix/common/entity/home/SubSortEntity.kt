/*
 * A subcategory with its names, spellings, images and parentId, parsed by Moshi and Parcelable;
 * all ten properties are nullable, so missing keys become null.
 */
package com.quatetix.common.entity.home

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SubSortEntity(
    val adImage: String?,
    val carouselImage: String?,
    val englishName: String?,
    val firstSpell: String?,
    val fullSpell: String?,
    val id: String?,
    val image: String?,
    val name: String?,
    val parentId: String?,
    val simpleName: String?
) : Parcelable
