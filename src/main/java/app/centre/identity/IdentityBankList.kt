/*
 * Wraps a nullable, mutable list of BankEntity values; the list stays null until a caller assigns
 * it.
 */
package app.centre.identity

import com.quatetix.common.entity.BankEntity

class IdentityBankList {
    var banks: List<BankEntity>? = null
}
