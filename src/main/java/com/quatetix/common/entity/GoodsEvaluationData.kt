/*
 * Holds a goods review summary: a total count, a keyword list and a detail list.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * All four fields are required, including both lists.
 */
@JsonClass(generateAdapter = true)
data class GoodsEvaluationData(
    val id: String,
    val goodsEvaluationNumber: Int,
    val goodsEvaluationList: ArrayList<EvaluationKeywordData>,
    val goodsEvaluationDetailList: ArrayList<EvaluationDetailData>
)
