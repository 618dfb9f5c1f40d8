/*
 * Holds the start time, end time, selected index (default 0) and optional keyword, with accessors
 * renamed through JvmName so the explicit get/set functions don't clash.
 */
package app.billing.ui

class AccountParamsHelper(@get:JvmName("startTime") @set:JvmName("startTime") var startTime: String,
                          @get:JvmName("endTime") @set:JvmName("endTime") var endTime: String) {
    var selectedIndex: Int = 0
    var keyword: String? = null

    // AccountLogActivity's accessor forms
    fun getStartTime(): String = startTime
    fun setStartTime(time: String) { startTime = time }
    fun getEndTime(): String = endTime
    fun setEndTime(time: String) { endTime = time }
}
