/*
 * Holds an id, an icon and a title, each as a non-null Int.
 */
package com.quatetix.common.entity.po

data class MenuDialogEntity(
    val id: Int,
    val icon: Int,
    val title: Int
)
