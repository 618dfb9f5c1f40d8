/*
 * Holds one optional item and an optional list of items of T.
 */
package app.dialog.list

class DialogListParam<T> {
    var item: T? = null
    var itemList: List<T>? = null
}
