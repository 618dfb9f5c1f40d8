/*
 * One info entry with ids, image, number, title, content, three time strings, finish type and
 * type; every field is nullable.
 */
package com.quatetix.common.entity.square.service

data class InfosEntity(
    val id: String? = null,
    val recordId: String? = null,
    val image: String? = null,
    val no: String? = null,
    val title: String? = null,
    val content: String? = null,
    val startTime: String? = null,
    val stopTime: String? = null,
    val beginTime: String? = null,
    val finishType: Int? = null,
    val type: Int? = null
)
