/*
 * A Parcelable category node whose list holds children of the same type, forming a tree. The check
 * setter is renamed setCheckValue because it would clash with isCheck's setter; ischeck is a
 * read-only flag.
 */
package com.quatetix.common.entity.shopcart.res

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SortListApiDTO(
    val id: String? = null,
    val list: ArrayList<SortListApiDTO>? = null,
    val name: String? = null,
    val parentId: String? = null,
    var isCheck: Boolean = false,
    @set:JvmName("setCheckValue") var check: Boolean = false,
    val ischeck: Boolean = false
) : Parcelable
