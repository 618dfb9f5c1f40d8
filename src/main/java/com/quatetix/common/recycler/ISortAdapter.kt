package com.quatetix.common.recycler

import app.base.recycler.Visitable

/**
 * A list adapter over a SortedList: the rows it shows while loading, when empty and on a failure.
 */
interface ISortAdapter {
    fun loading(): Visitable

    fun empty(): Visitable

    fun error(errorTip: String?): Visitable
}
