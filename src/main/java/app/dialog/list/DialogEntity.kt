/*
 * One dialog list row: id, title, and a checked flag that defaults to unchecked.
 */
package app.dialog.list

data class DialogEntity(
    var id: String,
    var title: String,
    var isCheck: Boolean = false
)
