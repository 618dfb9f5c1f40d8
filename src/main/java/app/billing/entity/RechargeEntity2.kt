package app.billing.entity

import app.billing.ui.entity.AccountBalanceEntity

/**
 * AccountInformationActivity builds RechargeEntity2(account, icon) for RechargeOtherVisitable, which
 * takes an AccountBalanceEntity.
 */
typealias RechargeEntity2 = AccountBalanceEntity
