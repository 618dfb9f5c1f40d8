/*
 * Four option lists for material, length, weight and frequency, all of the same price option type
 * and each separately nullable.
 */
package com.quatetix.common.entity.shopcart.res

data class ImplantationPropertyRes(
    val materialList: List<ImplantationPropertyItem>? = null,
    val lengthList: List<ImplantationPropertyItem>? = null,
    val weightList: List<ImplantationPropertyItem>? = null,
    val frequencyList: List<ImplantationPropertyItem>? = null
)
