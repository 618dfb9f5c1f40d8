/*
 * Holds identity data: name, id number and validity dates, card type, image and bank account
 * fields.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * All fields are nullable, so a partly filled identity still parses.
 */
@JsonClass(generateAdapter = true)
data class IdentityEntity(
    val account: String?,
    val bankName: String?,
    val cardType: Int?,
    val endValidateDate: String?,
    val idNumber: String?,
    val image: String?,
    val memberNo: String?,
    val mobile: String?,
    val realName: String?,
    val startValidateDate: String?,
    val subBankName: String?
)
