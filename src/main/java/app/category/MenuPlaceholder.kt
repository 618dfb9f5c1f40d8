/*
 * Empty class with no members, constructors or behaviour of its own.
 */
package app.category

class MenuPlaceholder
