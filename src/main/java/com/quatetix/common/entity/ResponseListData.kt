/*
 * Generic list holder; list is private, so callers read it only through getList().
 */
package com.quatetix.common.entity

data class ResponseListData<T>(
    private val list: List<T>
) {
    fun getList(): List<T> = list
}
