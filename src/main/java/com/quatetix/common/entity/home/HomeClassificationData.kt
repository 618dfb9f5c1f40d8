/*
 * Holds a nullable classification id, icon and name for HomeEntity.listClassification.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeClassificationData(
    val classificationId: String?,
    val icon: String?,
    val name: String?
)
