/*
 * One product's comment: the product, SKU, source and order ids, the content text, an evaluate
 * number, and images, videos and a video image as strings.
 */
package com.quatetix.common.entity.req

data class ProductCommentReq(
    val productId: String? = null,
    val productName: String? = null,
    val productSkuId: String? = null,
    val sourceId: String? = null,
    val sourceSkuId: String? = null,
    val orderItemId: String? = null,
    val orderCode: String? = null,
    val content: String? = null,
    val evaluate: Int? = null,
    val images: String? = null,
    val videos: String? = null,
    val videoImage: String? = null
)
