/*
 * Layout resource ids serve as the placeholder rows' view types, so one value names the layout
 * and, in AbsFactory, picks the holder. The aliases, the getters and the top-level
 * ViewTypeConstants return one of these ids or this object.
 */
package app.base.recycler

import app.base.R

object ViewType {
    val EMPTY = R.layout.item_empty
    val ERROR = R.layout.item_error
    val ERROR_EXACT = R.layout.item_error_exact
    val LOADING = R.layout.item_load

    // The city list's names
    val EMPTY_TYPE = EMPTY
    val ERROR_TYPE = ERROR
    val LOADING_TYPE = LOADING

    // The callers' other forms: ViewType.instance / getInstance() / ViewTypeConstants, and the
    // types as properties
    val instance: ViewType
        @JvmName("instance") get() = this

    fun getInstance(): ViewType = this

    val ViewTypeConstants: ViewType
        get() = this

    /**
     * As with instance, the JVM getter names keep these properties apart from getEmptyType,
     * getErrorType and getLoadingType, which would otherwise compile to the same signatures.
     */
    val emptyType: Int
        @JvmName("emptyTypeValue") get() = EMPTY

    fun emptyType(): Int = EMPTY

    val errorType: Int
        @JvmName("errorTypeValue") get() = ERROR

    fun errorType(): Int = ERROR

    val loadingType: Int
        @JvmName("loadingTypeValue") get() = LOADING

    fun loadingType(): Int = LOADING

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

// The form the wrappers import (app.base.recycler.ViewTypeConstants.loadingType)
val ViewTypeConstants: ViewType
    get() = ViewType
