/*
 * Plain holder of one member's id, number, name, phone and head image, with every field nullable.
 */
package com.quatetix.common.entity

data class AccountNannyEntity(
    val id: String?,
    val headImage: String?,
    val memberName: String?,
    val memberNo: String?,
    val memberPhone: String?
)
