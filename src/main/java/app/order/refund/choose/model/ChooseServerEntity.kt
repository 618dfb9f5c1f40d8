/*
 * Resource ids for one choice row: a drawable icon plus title and tip strings.
 */
package app.order.refund.choose.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ChooseServerEntity(
    @DrawableRes var icon: Int,
    @StringRes var title: Int,
    @StringRes var tip: Int,
)
