/*
 * Holds one review keyword with its count and state.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * isCheck is var and starts false, so it can be toggled as selection state; evaluationNumber
 * defaults to null.
 */
@JsonClass(generateAdapter = true)
data class EvaluationKeywordData(
    val evaluationKeyword: String,
    val evaluationNumber: Int? = null,
    val evaluateState: Int,
    var isCheck: Boolean = false
)
