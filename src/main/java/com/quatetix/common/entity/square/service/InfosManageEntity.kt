/*
 * Wraps info entries in a list defaulting to empty.
 */
package com.quatetix.common.entity.square.service

data class InfosManageEntity(
    val list: List<InfosEntity> = emptyList()
)
