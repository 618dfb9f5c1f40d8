/*
 * Contract for selectable categories: read-only id and name, mutable selection flag.
 */
package com.quatetix.common.entity.square

interface ClassifyInterface {
    val classifyId: String?
    val classifyName: String?
    var isSelected: Boolean
}
