package com.quatetix.common.view.search.listener

/**
 * The SearchView listener of the order search, which also names a submit.
 */
interface SearchListener : com.quatetix.common.widget.view.search.SearchListener {
    fun onSearchSubmit(search: String) {
    }
}
