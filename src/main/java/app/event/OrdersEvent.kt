/*
 * Data class carrying one tab index, defaulting to 0.
 */
package app.event

data class OrdersEvent(val tab: Int = 0)
