/*
 * Holds a title and content pair; only content can be changed.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityPassEntity(
    val title: String,
    var content: String
)
