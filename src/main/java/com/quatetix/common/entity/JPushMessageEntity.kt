/*
 * Holds one push notification payload: ids, title and content, style, priority, channel, extras
 * and rich-push data.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * msgId is the only field without a default, so JSON needs just msgId. Absent Int fields become 0,
 * Strings and the resource list become null, and isRichPush becomes false. Property names such as
 * _webPagePath and isRichPush are used as they stand for the JSON keys.
 */
@JsonClass(generateAdapter = true)
data class JPushMessageEntity(
    val appkey: String? = null,
    val msgId: String,
    val notificationContent: String? = null,
    val notificationAlertType: Int = 0,
    val notificationTitle: String? = null,
    val notificationSmallIcon: String? = null,
    val notificationLargeIcon: String? = null,
    val notificationExtras: String? = null,
    val notificationStyle: Int = 0,
    val notificationBuilderId: Int = 0,
    val notificationBigText: String? = null,
    val notificationBigPicPath: String? = null,
    val notificationInbox: String? = null,
    val notificationPriority: Int = 0,
    val notificationCategory: String? = null,
    val notificationId: Int = 0,
    val developerArg0: String? = null,
    val platform: Int = 0,
    val appId: String? = null,
    val notificationType: Int = 0,
    val notificationChannelId: String? = null,
    val _webPagePath: String? = null,
    val showResourceList: List<String>? = null,
    val isRichPush: Boolean = false,
    val richType: Int = 0
)
