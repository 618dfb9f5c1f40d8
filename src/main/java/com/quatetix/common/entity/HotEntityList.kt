/*
 * Wraps the nullable list of hot entries.
 */
package com.quatetix.common.entity

data class HotEntityList(
    val list: List<HotEntity>?
)
