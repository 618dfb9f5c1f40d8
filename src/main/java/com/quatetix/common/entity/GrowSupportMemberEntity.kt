/*
 * Holds one supporting member's id, code, name, role and phone.
 */
package com.quatetix.common.entity

data class GrowSupportMemberEntity(
    val id: String?,
    val auroraCode: String?,
    val frName: String?,
    val roleName: String?,
    val frPhone: String?
)
