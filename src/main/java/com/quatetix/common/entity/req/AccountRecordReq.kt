/*
 * Query filters for account records; every one of the twenty fields is nullable and defaults to
 * null.
 */
package com.quatetix.common.entity.req

data class AccountRecordReq @JvmOverloads constructor(
    val accountUserNo: String? = null,
    val accountType: String? = null,
    val channelId: String? = null,
    val accountTypes: List<Int>? = null,
    val recordType: Any? = null,
    val endTime: String? = null,
    val startTime: String? = null,
    val pageNo: Int? = null,
    val pageSize: Int? = null,
    val pageNum: Int? = null,
    val beginTime: String? = null,
    val userId: String? = null,
    val changeType: Int? = null,
    val queryType: Int? = null,
    val onePageCount: Int? = null,
    val accountDirection: Int? = null,
    val createDateBegin: String? = null,
    val createDateEnd: String? = null,
    val transcode: String? = null,
    val pageno: Int? = null
)
