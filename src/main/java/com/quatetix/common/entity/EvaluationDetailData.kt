/*
 * Holds one review: the reviewer's picture and name, time, star score, text and image list.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * All six fields are required; evaluationStart is a Float score.
 */
@JsonClass(generateAdapter = true)
data class EvaluationDetailData(
    val appraiserPicture: String,
    val appraiserName: String,
    val evaluationTime: String,
    val evaluationStart: Float,
    val evaluationContent: String,
    val evaluationList: ArrayList<String>
)
