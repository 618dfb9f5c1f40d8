package com.quatetix.common.entity.square.req

import com.quatetix.common.entity.square.supply.ProductTemplatePropertyDTO

/**
 * A contract product made from a platform template: the template picked, its goods rows with the
 * supplier's prices and stock, and the freight ways.
 */
data class ReleaseTplTreatyReq(
    var businessId: String? = null,
    var productTemplateId: String? = null,
    var sourceId: String? = null,
    var name: String? = null,
    var productTemplatePropertyDTOList: ArrayList<ProductTemplatePropertyDTO>? = null,
    var freightTypes: ArrayList<Int>? = null
)
