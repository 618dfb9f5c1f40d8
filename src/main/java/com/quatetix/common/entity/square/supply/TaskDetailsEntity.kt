/*
 * Holds one task's text, product, reward, schedule and count fields. Its last three fields have
 * the same names and types as those of RecordEntity. Strings default to empty, while prices, type
 * and the last counts may be null.
 */
package com.quatetix.common.entity.square.supply

data class TaskDetailsEntity(
    val content: String = "",
    val image: String = "",
    val num: Int = 0,
    val productId: String = "",
    val productLink: String = "",
    val productName: String = "",
    val productPrice: Double? = null,
    val rewardNum: Double? = null,
    val standard: String = "",
    val startTime: String = "",
    val stopTime: String = "",
    val taskNum: Int = 0,
    val thumbnailApp: String? = null,
    val title: String = "",
    val type: Int? = null,
    val checkCount: Int? = null,
    val recordCount: Int? = null,
    val surplus: String? = null
)
