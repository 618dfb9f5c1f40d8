package com.quatetix.common.entity.square.service

data class InfosEntity(
    val id: String? = null,
    val recordId: String? = null
)
