package com.quatetix.common.recycler

import app.base.recycler.ResultListener

/**
 * Hands a row's item back to the screen, e.g. the product of an order row that was tapped.
 */
interface ItemCallback<T> : ResultListener<T> {
    override fun onItemResult(entity: T)
}
