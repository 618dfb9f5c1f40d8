/*
 * Names the four scroll phases of an app bar that AppBarStateListener reports.
 */
package app.base.log

enum class AppBarState {
    EXPANDED_OFFSET,
    EXPANDED,
    COLLAPSED,
    IDLE
}
