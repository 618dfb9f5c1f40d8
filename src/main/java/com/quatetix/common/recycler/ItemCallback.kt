package com.quatetix.common.recycler

/**
 * Hands a row's item back to the screen, e.g. the product of an order row that was tapped.
 */
interface ItemCallback<T> {
    fun onItemResult(entity: T)
}
