/*
 * Pairs an unread count, defaulting to zero, with icon and name resource ids.
 */
package app.centre.order2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class CentreOrderEntity(
    var unRead: Int = 0,
    @DrawableRes var icon: Int,
    @StringRes var nameId: Int,
)
