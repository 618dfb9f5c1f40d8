/*
 * Holds one hot entry's id and name.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotEntity(
    val id: String?,
    val name: String?
)
