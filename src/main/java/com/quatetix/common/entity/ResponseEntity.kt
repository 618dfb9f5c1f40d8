package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseEntity<T>(
    val data: T?,
    val msg: String?,
    val code: String?,
    val obj: T?,
    val success: Boolean = false
) {
    /**
     * True when code equals "000000" or the success flag is set, as in ResponseListEntity.
     */
    val isSuccess: Boolean
        get() = code == "000000" || success
}
