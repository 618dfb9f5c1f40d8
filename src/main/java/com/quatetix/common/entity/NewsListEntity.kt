/*
 * Wraps the nullable list of messages.
 */
package com.quatetix.common.entity

data class NewsListEntity(
    val list: List<NewsEntity>?
)
