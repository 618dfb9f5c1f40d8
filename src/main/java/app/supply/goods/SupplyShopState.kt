/*
 * Holds the mutable fields for one shop page: a page index and count starting at 0, hint text, a
 * remark, the ShopEntity, and member, city and province ids.
 */
package app.supply.goods

import com.quatetix.common.entity.home.ShopEntity

class SupplyShopState {
    /**  页数  */
    var pageIndex: Int = 0

    var count: Int = 0
    var hint: String? = ""
    var remark: String? = null
    var shopEntity: ShopEntity? = null
    var memberNo: String? = null
    var cityId: String? = null
    var provinceId: String? = null
}
