/*
 * Account, bank and real name strings, each defaulting to empty.
 */
package com.quatetix.common.entity.square.service

data class ServiceInfoEntity(
    val account: String = "",
    val bankName: String = "",
    val realName: String = ""
)
