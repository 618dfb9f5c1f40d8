/*
 * Callback interface whose only method, onRefresh, takes no arguments and returns nothing.
 */
package app.category

/**
 * 刷新接口
 */
interface Refreshable {
    fun onRefresh()
}
