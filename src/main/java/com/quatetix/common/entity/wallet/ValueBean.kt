/*
 * Holds one nullable value as text, with no default.
 */
package com.quatetix.common.entity.wallet

data class ValueBean(
    val value: String?
)
