/*
 * A freight template name and logistics company, both mutable.
 */
package com.quatetix.common.entity.square.req

data class FreightTplReq(
    var name: String? = null,
    var logisticsCompany: String? = null
)
