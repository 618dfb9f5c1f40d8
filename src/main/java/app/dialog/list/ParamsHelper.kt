package app.dialog.list

/**
 * Stand-in for ParamsHelper (missing): the selection state of a list dialog, the ListDataHolder
 * that the specification dialog hands to its rows.
 */
typealias ParamsHelper<T> = ListDataHolder<T>
