/*
 * Callback with one method, commit, taking no arguments and returning nothing.
 */
package app.category

interface CommitCallback {
    fun commit()
}
