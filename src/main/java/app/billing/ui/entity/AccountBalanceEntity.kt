/*
 * Pairs an account entity with the drawable resource id of its icon.
 */
package app.billing.ui.entity

import androidx.annotation.DrawableRes
import com.quatetix.common.entity.AccountEntity

data class AccountBalanceEntity(
    val entity: AccountEntity,
    @DrawableRes val imgResId: Int
)
