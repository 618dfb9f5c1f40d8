/*
 * Pairs a string resource id for a label with a money amount.
 */
package app.billing.entity

import androidx.annotation.StringRes

data class BalanceEntity(
    @StringRes var tips: Int,
    var money: Double,
)
