/*
 * Describes a category with a listChild of Child entries; every field except listChild is
 * required, isSelect included, so the JSON must send each of them.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClassificationEntity(
    val id: String,
    val isDirectShowProduct: Int,
    val listChild: List<Child>?,
    val name: String,
    val isSelect: Boolean,
    val parentId: Int,
    val picture: String
)
