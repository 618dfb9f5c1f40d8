package app.credit.click

import com.quatetix.common.entity.ParamsHelper

class ListQueryParams<T> : ParamsHelper<T>() {
    var status: String? = null
    var items = arrayListOf<T>()
    var pendingItems = arrayListOf<T>()
    var hasNext = false
    var keyword: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var refreshing = false
    // The order detail screens' name for it: opened from the store (no after-sale there)
    var isRefreshing: Boolean
        get() = refreshing
        @JvmName("refreshingSet") set(value) {
            refreshing = value
        }
    /**
     * Starts at -1, below any page index a request could use.
     */
    var pageIndex = -1
}
