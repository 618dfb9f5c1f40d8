/*
 * Declares an empty class; it has no state or behavior.
 */
package app.square.entity.service

class ConstructBean
