package com.quatetix.common.entity.square.req

/**
 * A supplier's goods (a custom contract product) as the goods form sends it: the category, the
 * title, the description and its images, the goods rows (specifications, prices, stock), the
 * freight ways, the related goods and the subsidy rule.
 */
data class ReleaseCustomTreatyReq(
    var id: String? = null,
    var businessId: String? = null,
    var subject: String? = null,
    var firstSortId: String? = null,
    var productSortId: String? = null,
    var productSortName: String? = null,
    var name: String? = null,
    var keyword: String? = null,
    var barCode: String? = null,
    var content: String? = null,
    var carouselApp: String? = null,
    var thumbnailApp: String? = null,
    var productSourceStock: Double? = null,
    var productSkuPropertyDTOList: ArrayList<ProductSkuPropertyDTO>? = null,
    var productSkuDTOList: ArrayList<ProductSkuDTO>? = null,
    var freightTypes: ArrayList<Int>? = null,
    var relatedSourceId: String? = null,
    var relatedProductName: String? = null,
    var activityRuleId: String? = null
)
