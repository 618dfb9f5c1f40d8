/*
 * Lets code in app.search name the system module's ProductSearchEntity as if it were local.
 */
package app.search

typealias ProductSearchEntity = com.quatetix.system.ui.search.ProductSearchEntity
