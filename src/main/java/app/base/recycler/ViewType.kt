package app.base.recycler

import app.base.R

/**
 * Each view type is a layout resource id, so the type also names its layout.
 */
object ViewType {
    val EMPTY = R.layout.item_empty
    val ERROR = R.layout.item_error
    val ERROR_EXACT = R.layout.item_error_exact
    val LOADING = R.layout.item_load

    fun getEmptyType(): Int {
        return EMPTY
    }

    fun getErrorType(): Int {
        return ERROR
    }

    fun getErrorExactType(): Int {
        return ERROR_EXACT
    }

    fun getLoadingType(): Int {
        return LOADING
    }
}
