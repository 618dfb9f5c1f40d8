/*
 * A named category implementing ClassifyInterface; isSelected is the mutable flag that interface
 * requires.
 */
package com.quatetix.common.entity.square

data class Classify(
    val name: String = "",
    override val classifyId: String? = null,
    override val classifyName: String? = null,
    override var isSelected: Boolean = false
) : ClassifyInterface
