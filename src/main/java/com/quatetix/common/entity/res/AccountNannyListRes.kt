/*
 * Nullable list of AccountNannyEntity with no default, so callers must pass it, possibly as null.
 */
package com.quatetix.common.entity.res

import com.quatetix.common.entity.AccountNannyEntity

data class AccountNannyListRes(
    val list: List<AccountNannyEntity>?
)
