/*
 * Declares an empty class with no members or behavior.
 */
package app.common.helper

class ShareMarker
