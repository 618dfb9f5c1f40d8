/*
 * Holds mutable sort, filter, paging-count and selection state for a supply query, defaulting to
 * zero, null or empty strings.
 */
package app.audit.supply

import com.quatetix.common.entity.SupplySortEntity
import com.quatetix.common.entity.req.CheckProductDetailReq

class SupplySortQuery {
    var sortOrder: Int = 0
    var sortMode: Int = 0
    var keyword: String? = null
    var checkRequest: CheckProductDetailReq? = null
    var sortList: List<SupplySortEntity>? = null
    var totalCount: Int = 0
    var selectedSupply: SupplySortEntity? = null
    var sortField: String? = null
    var title: String = ""
    var subtitle: String = ""
}
