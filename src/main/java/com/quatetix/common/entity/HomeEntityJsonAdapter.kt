/*
 * Converts between JSON objects and HomeEntity using Moshi. The constructor fetches a String
 * adapter and a Boolean adapter once from the Moshi instance. fromJson matches each key against a
 * fixed options table, stores the value in a local, and then builds the entity; toJson writes the
 * same keys back in a fixed order. Seventeen properties are required and non-null, so a JSON null
 * or a missing key for any of them raises JsonDataException. Only id is optional: it is assigned
 * after construction, so when it is absent the entity keeps its own default, and keys not in the
 * table are skipped.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeEntity>() {
    /**
     * Positions in this list are the indices that selectName returns and that the when branches in
     * fromJson depend on, so inserting or reordering a name means renumbering those branches; for
     * example, "site_admin" is index 12 and "id" is 17.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatar_url", "events_url",
            "followers_url", "following_url", "gists_url", "gravatar_id", "html_url", "login",
            "node_id", "organizations_url", "received_events_url", "repos_url", "site_admin",
            "starred_url", "subscriptions_url", "type", "url", "id")

    /**
     * Shared by every required String property; non-nullness is enforced by the callers with ?:
     * throw, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "avatar_url")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "site_admin")

    /**
     * Same String type as stringAdapter but typed nullable, so a JSON null for id is accepted and
     * stored rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(HomeEntity)"

    /**
     * Each local starts as null, meaning "not seen yet"; a repeated key overwrites the earlier
     * value, so the last occurrence wins. Validation happens in two places: a JSON null is
     * rejected as soon as it is read, and a key that never appeared is rejected only when the
     * entity is built.
     */
    override fun fromJson(reader: JsonReader): HomeEntity {
        var avatar_url: String? = null
        var events_url: String? = null
        var followers_url: String? = null
        var following_url: String? = null
        var gists_url: String? = null
        var gravatar_id: String? = null
        var html_url: String? = null
        var login: String? = null
        var node_id: String? = null
        var organizations_url: String? = null
        var received_events_url: String? = null
        var repos_url: String? = null
        var site_admin: Boolean? = null
        var starred_url: String? = null
        var subscriptions_url: String? = null
        var type: String? = null
        var url: String? = null
        var id: String? = null
        // Needed because id may legitimately be null, so a null local alone cannot tell a key sent
        // as null from a key that was absent.
        var id_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1, and the name is left unconsumed for that branch to skip.
            when (reader.selectName(options)) {
                // A JSON null throws here, before the rest of the object is read, with reader.path
                // pointing at the offending member, such as $.avatar_url.
                0 -> avatar_url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'avatar_url' was null at ${reader.path}")
                1 -> events_url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'events_url' was null at ${reader.path}")
                2 -> followers_url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'followers_url' was null at ${reader.path}")
                3 -> following_url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'following_url' was null at ${reader.path}")
                4 -> gists_url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'gists_url' was null at ${reader.path}")
                5 -> gravatar_id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'gravatar_id' was null at ${reader.path}")
                6 -> html_url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'html_url' was null at ${reader.path}")
                7 -> login = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'login' was null at ${reader.path}")
                8 -> node_id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'node_id' was null at ${reader.path}")
                9 -> organizations_url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'organizations_url' was null at ${reader.path}")
                10 -> received_events_url = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'received_events_url' was null at ${reader.path}")
                11 -> repos_url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'repos_url' was null at ${reader.path}")
                // site_admin is the only non-String property, so it goes through booleanAdapter; a
                // null still throws at once.
                12 -> site_admin = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'site_admin' was null at ${reader.path}")
                13 -> starred_url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'starred_url' was null at ${reader.path}")
                14 -> subscriptions_url = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'subscriptions_url' was null at ${reader.path}")
                15 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'type' was null at ${reader.path}")
                16 -> url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'url' was null at ${reader.path}")
                17 -> {
                    // Remember that 'id' was present, so an absent key keeps the entity's default
                    id = nullableStringAdapter.fromJson(reader)
                    // A JSON null is recorded too, so {"id": null} replaces the default with null,
                    // while a missing key leaves the default alone.
                    id_set = true
                }
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // Both the name and its value must be consumed before the next hasNext,
                    // otherwise the reader would be out of step with the object.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the required checks below, so a missing-key error reports
        // the reader's path after the object, not a member path.
        reader.endObject()
        // Each ?: throw here fires only for a key that never appeared, because explicit nulls were
        // already rejected inside the loop.
        return HomeEntity(
                avatar_url = avatar_url ?: throw JsonDataException(
                        "Required property 'avatar_url' missing at ${reader.path}"),
                events_url = events_url ?: throw JsonDataException(
                        "Required property 'events_url' missing at ${reader.path}"),
                followers_url = followers_url ?: throw JsonDataException(
                        "Required property 'followers_url' missing at ${reader.path}"),
                following_url = following_url ?: throw JsonDataException(
                        "Required property 'following_url' missing at ${reader.path}"),
                gists_url = gists_url ?: throw JsonDataException(
                        "Required property 'gists_url' missing at ${reader.path}"),
                gravatar_id = gravatar_id ?: throw JsonDataException(
                        "Required property 'gravatar_id' missing at ${reader.path}"),
                html_url = html_url ?: throw JsonDataException(
                        "Required property 'html_url' missing at ${reader.path}"),
                login = login ?: throw JsonDataException(
                        "Required property 'login' missing at ${reader.path}"),
                node_id = node_id ?: throw JsonDataException(
                        "Required property 'node_id' missing at ${reader.path}"),
                organizations_url = organizations_url ?: throw JsonDataException(
                        "Required property 'organizations_url' missing at ${reader.path}"),
                received_events_url = received_events_url ?:
                        throw JsonDataException("Required property 'received_events_url' missing at ${reader.path}"),
                repos_url = repos_url ?: throw JsonDataException(
                        "Required property 'repos_url' missing at ${reader.path}"),
                site_admin = site_admin ?: throw JsonDataException(
                        "Required property 'site_admin' missing at ${reader.path}"),
                starred_url = starred_url ?: throw JsonDataException(
                        "Required property 'starred_url' missing at ${reader.path}"),
                subscriptions_url = subscriptions_url ?:
                        throw JsonDataException("Required property 'subscriptions_url' missing at ${reader.path}"),
                type = type ?: throw JsonDataException(
                        "Required property 'type' missing at ${reader.path}"),
                url = url ?: throw JsonDataException(
                        "Required property 'url' missing at ${reader.path}")
        ).apply {
            // With no "id" key the constructor's value stays; with "id":"x" the property becomes
            // "x"; with "id":null it becomes null.
            this.id = if (id_set) id else this.id
        }
    }

    /**
     * Writes all eighteen keys in a fixed order with id last. A null HomeEntity is refused rather
     * than written as JSON null, and a null id is handed to the writer, which leaves out the whole
     * pair when its serializeNulls setting is off.
     */
    override fun toJson(writer: JsonWriter, value: HomeEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatar_url")
        stringAdapter.toJson(writer, value.avatar_url)
        writer.name("events_url")
        stringAdapter.toJson(writer, value.events_url)
        writer.name("followers_url")
        stringAdapter.toJson(writer, value.followers_url)
        writer.name("following_url")
        stringAdapter.toJson(writer, value.following_url)
        writer.name("gists_url")
        stringAdapter.toJson(writer, value.gists_url)
        writer.name("gravatar_id")
        stringAdapter.toJson(writer, value.gravatar_id)
        writer.name("html_url")
        stringAdapter.toJson(writer, value.html_url)
        writer.name("login")
        stringAdapter.toJson(writer, value.login)
        writer.name("node_id")
        stringAdapter.toJson(writer, value.node_id)
        writer.name("organizations_url")
        stringAdapter.toJson(writer, value.organizations_url)
        writer.name("received_events_url")
        stringAdapter.toJson(writer, value.received_events_url)
        writer.name("repos_url")
        stringAdapter.toJson(writer, value.repos_url)
        writer.name("site_admin")
        booleanAdapter.toJson(writer, value.site_admin)
        writer.name("starred_url")
        stringAdapter.toJson(writer, value.starred_url)
        writer.name("subscriptions_url")
        stringAdapter.toJson(writer, value.subscriptions_url)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
