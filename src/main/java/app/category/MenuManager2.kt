/*
 * Contract for setting MenuEntity items, clearing them, submitting, and registering a
 * CommitCallback.
 */
package app.category

interface MenuManager2 {
    fun setItems(items: ArrayList<MenuEntity>)
    fun clear()
    fun submit()
    fun setCommitCallback(callback: CommitCallback)
}
