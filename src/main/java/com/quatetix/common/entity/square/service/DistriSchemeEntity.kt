package com.quatetix.common.entity.square.service

data class DistriSchemeEntity(
    val id: String? = null
)
