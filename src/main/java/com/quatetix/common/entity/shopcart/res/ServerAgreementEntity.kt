/*
 * An agreement with id, title, content and remark, all optional.
 */
package com.quatetix.common.entity.shopcart.res

data class ServerAgreementEntity(
    val id: String? = null,
    val title: String? = null,
    val content: String? = null,
    val remark: String? = null
)
