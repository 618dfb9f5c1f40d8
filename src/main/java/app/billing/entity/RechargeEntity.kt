/*
 * Pairs an AccountEntity with a drawable resource id for its image.
 */
package app.billing.entity

import androidx.annotation.DrawableRes

import com.quatetix.common.entity.AccountEntity

data class RechargeEntity(val entity: AccountEntity,@DrawableRes val imgIds:Int)
