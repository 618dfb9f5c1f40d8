/*
 * A messageType string paired with a message id, both nullable.
 */
package com.quatetix.common.entity.req

data class ReadNewsReq(
    val messageType: String? = null,
    val id: String? = null
)
