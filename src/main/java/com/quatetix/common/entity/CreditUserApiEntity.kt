/*
 * Holds a credit user's account amount, head image, member number and real name, all nullable.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditUserApiEntity(
    val creditAccountAmount: Double?,
    val headImage: String?,
    val memberNo: String?,
    val realName: String?
)
