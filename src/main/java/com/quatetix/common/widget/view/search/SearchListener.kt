package com.quatetix.common.widget.view.search

/**
 * What the SearchView reports: each change of the text and the search key.
 */
interface SearchListener {
    fun onSearch(key: String?) {
    }

    fun onTextChanged(newText: String?) {
        onTextChange(newText ?: "")
    }

    // The collect screen's name for it
    fun onTextChange(text: String) {
    }

    fun onInput(search: String?) {
    }

    fun onSearchClick(search: String) {
    }
}

typealias OnSearchListener = SearchListener
