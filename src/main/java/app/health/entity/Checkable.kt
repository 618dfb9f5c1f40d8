/*
 * Interface for objects that carry a mutable selection flag, isCheck.
 */
package app.health.entity

interface Checkable {
    var isCheck: Boolean
}//可选择对象
