/*
 * An image and name pair that is Serializable, so it can go through Java serialization, for
 * example as an Intent extra.
 */
package com.quatetix.common.entity.home

import java.io.Serializable

data class SecondSort(
    val image: String?,
    val name: String?
) : Serializable
