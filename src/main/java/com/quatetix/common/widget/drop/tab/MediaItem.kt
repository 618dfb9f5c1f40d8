/*
 * One tab's title, its optional icon for each state, and a mutable selected flag that isSelected
 * mirrors.
 */
package com.quatetix.common.widget.drop.tab

import androidx.annotation.DrawableRes

data class MediaItem(
    val title: String,
    @DrawableRes val selectedIcon: Int?,
    @DrawableRes val unselectedIcon: Int?,
    var selected: Boolean = false
) {
    val isSelected: Boolean get() = selected
}
