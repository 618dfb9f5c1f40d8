/*
 * List response envelope whose success flag defaults to false when not given.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

// 响应列表
@JsonClass(generateAdapter = true)
data class ResponseListEntity<T>(
    val data: ResponseListData<T>?,
    val msg: String?,
    val code: String?,
    val obj: ResponseListData<T>?,
    val success: Boolean = false
){
    val isSuccess: Boolean
        get() {
            // True for code "000000" even when success is false.
            return code=="000000" || success
        }
}
