/*
 * Header strings; each HEADER_ value is "header:" followed by a lowercase tag.
 */
package app.api

object HeaderKeys {
    const val HEADER = "header"
    const val HEADER_PAGING = "header:paging"
    const val HEADER_TEST = "header:test"
    const val TEST="test"
    const val HEADER_LOGOUT="header:logout"
    const val LOGOUT="logout"
}
