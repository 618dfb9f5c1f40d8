/*
 * Holds a user profile whose snake_case property names are used as the JSON keys, since no key is
 * renamed.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

/**
 * All seventeen constructor fields are required. The class implements the empty BaseEntity
 * interface so it can be used where that type is expected.
 */
@JsonClass(generateAdapter = true)
data class HomeEntity(
    val avatar_url: String,
    val events_url: String,
    val followers_url: String,
    val following_url: String,
    val gists_url: String,
    val gravatar_id: String,
    val html_url: String,
    val login: String,
    val node_id: String,
    val organizations_url: String,
    val received_events_url: String,
    val repos_url: String,
    val site_admin: Boolean,
    val starred_url: String,
    val subscriptions_url: String,
    val type: String,
    val url: String
) : BaseEntity {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it; it stays null until
     * set.
     */
    var id: String? = null
}
