package app.billing.ui

/**
 * Mutable holder for the time range and selection posted through AccountViewModel; selectedIndex
 * starts at 0 and keyword at null.
 */
class AccountParamsHelper(var startTime: String, var entTime: String) {
    var selectedIndex: Int = 0
    var keyword: String? = null
}
