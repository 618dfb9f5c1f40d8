/*
 * Converts JPushMessageEntity values to and from JSON objects with Moshi. fromJson reads
 * recognised keys into locals, constructs the entity with only msgId, then copies the read values
 * over the constructor's defaults, so any key missing from the JSON keeps its default. Optional
 * text fields and showResourceList carry a separate flag so an explicit JSON null can replace a
 * default, whereas the Int and Boolean fields treat a null local as unseen because JSON null is
 * rejected for them. toJson writes all 25 keys in one fixed order regardless of the order they
 * were read in.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class JPushMessageEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<JPushMessageEntity>() {

    /**
     * selectName returns the position of the matched name, so indices 0 to 24 here drive the when
     * branches in fromJson; inserting a name shifts every later branch, and the table and branches
     * must change together. Unlisted keys return -1.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("appkey", "msgId",
            "notificationContent", "notificationAlertType", "notificationTitle",
            "notificationSmallIcon", "notificationLargeIcon", "notificationExtras",
            "notificationStyle", "notificationBuilderId", "notificationBigText",
            "notificationBigPicPath", "notificationInbox", "notificationPriority",
            "notificationCategory", "notificationId", "developerArg0", "platform", "appId",
            "notificationType", "notificationChannelId", "_webPagePath", "showResourceList",
            "isRichPush", "richType")

    /**
     * One nullable String delegate serves every optional text field in both directions; the
     * trailing name argument only labels lookup failures.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "appkey")

    /**
     * Non-null delegate for msgId, the one value passed to the constructor, so it must be present
     * and non-null.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "msgId")

    /**
     * Int::class.java selects the primitive int adapter, so a JSON null for any of the eight
     * integer fields ends in a JsonDataException instead of reading as null.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.java, emptySet(), "notificationAlertType")

    /**
     * List<String> has no runtime class literal, so the parameterized type is built with Types;
     * the resulting adapter accepts a JSON null list.
     */
    private val nullableListOfStringAdapter:
            JsonAdapter<List<String>?> =
            moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "showResourceList")

    /**
     * This is the primitive boolean adapter, so a null isRichPush fails like the integer fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isRichPush")

    /**
     * Duplicate keys are accepted: each branch assigns again, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): JPushMessageEntity {
        var appkey: String? = null
        var notificationContent: String? = null
        var msgId: String? = null
        var notificationAlertType: Int? = null
        var notificationTitle: String? = null
        var notificationSmallIcon: String? = null
        var notificationLargeIcon: String? = null
        var notificationExtras: String? = null
        var notificationStyle: Int? = null
        var notificationBuilderId: Int? = null
        var notificationBigText: String? = null
        var notificationBigPicPath: String? = null
        var notificationInbox: String? = null
        var notificationPriority: Int? = null
        var notificationCategory: String? = null
        var notificationId: Int? = null
        var developerArg0: String? = null
        var platform: Int? = null
        var appId: String? = null
        var notificationType: Int? = null
        var notificationChannelId: String? = null
        var _webPagePath: String? = null
        var showResourceList: List<String>? = null
        var isRichPush: Boolean? = null
        var richType: Int? = null
        // These flags record that a key was present even when its value was null; without them a
        // JSON null could not be told apart from an absent key and would never replace a non-null
        // default. Int and Boolean locals need no flag because they become non-null only when
        // their key is read.
        var appkeySet = false
        var notificationContentSet = false
        var notificationTitleSet = false
        var notificationSmallIconSet = false
        var notificationLargeIconSet = false
        var notificationExtrasSet = false
        var notificationBigTextSet = false
        var notificationBigPicPathSet = false
        var notificationInboxSet = false
        var notificationCategorySet = false
        var developerArg0Set = false
        var appIdSet = false
        var notificationChannelIdSet = false
        var _webPagePathSet = false
        var showResourceListSet = false
        // Fails with a JsonDataException if the next token does not open an object.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Setting the flag next to the value matters: a read that yields null still counts
                // as present.
                0 -> {
                    appkey = nullableStringAdapter.fromJson(reader)
                    appkeySet = true
                }

                // An explicit null msgId fails here; a missing msgId is reported only after the
                // object closes.
                1 -> msgId = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'msgId' was null at ${reader.path}")

                2 -> {
                    notificationContent = nullableStringAdapter.fromJson(reader)
                    notificationContentSet = true
                }

                // Present-but-null is an error for the integer fields, whereas a missing key
                // leaves the local null and the default applies later.
                3 -> notificationAlertType = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'notificationAlertType' was null at ${reader.path}")

                4 -> {
                    notificationTitle = nullableStringAdapter.fromJson(reader)
                    notificationTitleSet = true
                }

                5 -> {
                    notificationSmallIcon = nullableStringAdapter.fromJson(reader)
                    notificationSmallIconSet = true
                }

                6 -> {
                    notificationLargeIcon = nullableStringAdapter.fromJson(reader)
                    notificationLargeIconSet = true
                }

                7 -> {
                    notificationExtras = nullableStringAdapter.fromJson(reader)
                    notificationExtrasSet = true
                }

                8 -> notificationStyle = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'notificationStyle' was null at ${reader.path}")

                9 -> notificationBuilderId = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'notificationBuilderId' was null at ${reader.path}")

                10 -> {
                    notificationBigText = nullableStringAdapter.fromJson(reader)
                    notificationBigTextSet = true
                }

                11 -> {
                    notificationBigPicPath = nullableStringAdapter.fromJson(reader)
                    notificationBigPicPathSet = true
                }

                12 -> {
                    notificationInbox = nullableStringAdapter.fromJson(reader)
                    notificationInboxSet = true
                }

                13 -> notificationPriority = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'notificationPriority' was null at ${reader.path}")

                14 -> {
                    notificationCategory = nullableStringAdapter.fromJson(reader)
                    notificationCategorySet = true
                }

                15 -> notificationId = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'notificationId' was null at ${reader.path}")

                16 -> {
                    developerArg0 = nullableStringAdapter.fromJson(reader)
                    developerArg0Set = true
                }

                17 -> platform = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'platform' was null at ${reader.path}")

                18 -> {
                    appId = nullableStringAdapter.fromJson(reader)
                    appIdSet = true
                }

                19 -> notificationType = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'notificationType' was null at ${reader.path}")

                20 -> {
                    notificationChannelId = nullableStringAdapter.fromJson(reader)
                    notificationChannelIdSet = true
                }

                21 -> {
                    _webPagePath = nullableStringAdapter.fromJson(reader)
                    _webPagePathSet = true
                }

                22 -> {
                    // A read list replaces the default as a whole; its elements are not merged
                    // with any default list.
                    showResourceList = nullableListOfStringAdapter.fromJson(reader)
                    showResourceListSet = true
                }

                // isRichPush follows the integer rule: null in JSON is rejected, absence keeps the
                // default.
                23 -> isRichPush = booleanAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'isRichPush' was null at ${reader.path}")

                24 -> richType = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'richType' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its entire value, nested arrays or objects included, are
                    // consumed so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // The msgId check comes after the whole object has been read, so errors in any field's
        // value surface before a missing msgId is reported.
        reader.endObject()
        // Build with the constructor defaults, then overwrite the properties read from JSON.
        val result = JPushMessageEntity(
                msgId = msgId ?: throw
                        JsonDataException("Required property 'msgId' missing at ${reader.path}")
        )
        // Flagged fields take the read value whenever their key appeared, null included; the
        // others use ?: and keep the default when their local is null. For
        // {"msgId":"m1","appkey":null,"platform":3}, appkey becomes null, platform becomes 3, and
        // notificationTitle, never seen, keeps result.notificationTitle from the constructor.
        return result.copy(
                notificationContent =
                        if (notificationContentSet) notificationContent else result.notificationContent,
                appkey = if (appkeySet) appkey else result.appkey,
                notificationAlertType =
                        notificationAlertType ?: result.notificationAlertType,
                notificationTitle = if (notificationTitleSet) notificationTitle else result.notificationTitle,
                notificationSmallIcon = if (notificationSmallIconSet) notificationSmallIcon else result.notificationSmallIcon,
                notificationLargeIcon = if (notificationLargeIconSet) notificationLargeIcon else result.notificationLargeIcon,
                notificationExtras = if (notificationExtrasSet) notificationExtras else result.notificationExtras,
                notificationStyle = notificationStyle ?: result.notificationStyle,
                notificationBuilderId = notificationBuilderId ?: result.notificationBuilderId,
                notificationBigText = if (notificationBigTextSet) notificationBigText else result.notificationBigText,
                notificationBigPicPath = if (notificationBigPicPathSet) notificationBigPicPath else result.notificationBigPicPath,
                notificationInbox = if (notificationInboxSet) notificationInbox else result.notificationInbox,
                notificationPriority = notificationPriority ?: result.notificationPriority,
                notificationCategory = if (notificationCategorySet) notificationCategory else result.notificationCategory,
                notificationId = notificationId ?: result.notificationId,
                developerArg0 = if (developerArg0Set) developerArg0 else result.developerArg0,
                platform = platform ?: result.platform,
                appId = if (appIdSet) appId else result.appId,
                notificationType = notificationType ?: result.notificationType,
                notificationChannelId = if (notificationChannelIdSet) notificationChannelId else result.notificationChannelId,
                _webPagePath = if (_webPagePathSet) _webPagePath else result._webPagePath,
                showResourceList = if (showResourceListSet) showResourceList else result.showResourceList,
                isRichPush = isRichPush ?: result.isRichPush,
                richType = richType ?: result.richType
        )
    }

    /**
     * A null entity is rejected; nullSafe() wraps this adapter to write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: JPushMessageEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written on each call, null optional values included; whether those nulls
        // reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("appkey")
        nullableStringAdapter.toJson(writer, value.appkey)

        writer.name("msgId")
        // msgId goes through the non-null delegate, matching the requirement enforced when
        // reading.
        stringAdapter.toJson(writer, value.msgId)

        // Keys follow the same order as the options table, though reading does not depend on that
        // order.
        writer.name("notificationContent")
        nullableStringAdapter.toJson(writer, value.notificationContent)

        writer.name("notificationAlertType")
        intAdapter.toJson(writer, value.notificationAlertType)

        writer.name("notificationTitle")
        nullableStringAdapter.toJson(writer, value.notificationTitle)

        writer.name("notificationSmallIcon")
        nullableStringAdapter.toJson(writer, value.notificationSmallIcon)

        writer.name("notificationLargeIcon")
        nullableStringAdapter.toJson(writer, value.notificationLargeIcon)

        writer.name("notificationExtras")
        nullableStringAdapter.toJson(writer, value.notificationExtras)

        writer.name("notificationStyle")
        intAdapter.toJson(writer, value.notificationStyle)

        writer.name("notificationBuilderId")
        intAdapter.toJson(writer, value.notificationBuilderId)

        writer.name("notificationBigText")
        nullableStringAdapter.toJson(writer, value.notificationBigText)

        writer.name("notificationBigPicPath")
        nullableStringAdapter.toJson(writer, value.notificationBigPicPath)

        writer.name("notificationInbox")
        nullableStringAdapter.toJson(writer, value.notificationInbox)

        writer.name("notificationPriority")
        intAdapter.toJson(writer, value.notificationPriority)

        writer.name("notificationCategory")
        nullableStringAdapter.toJson(writer, value.notificationCategory)

        writer.name("notificationId")
        intAdapter.toJson(writer, value.notificationId)

        writer.name("developerArg0")
        nullableStringAdapter.toJson(writer, value.developerArg0)

        writer.name("platform")
        intAdapter.toJson(writer, value.platform)

        writer.name("appId")
        nullableStringAdapter.toJson(writer, value.appId)

        writer.name("notificationType")
        intAdapter.toJson(writer, value.notificationType)

        writer.name("notificationChannelId")
        nullableStringAdapter.toJson(writer, value.notificationChannelId)

        writer.name("_webPagePath")
        nullableStringAdapter.toJson(writer, value._webPagePath)

        // A non-null list is written as a JSON array of strings through the List<String> delegate.
        writer.name("showResourceList")
        nullableListOfStringAdapter.toJson(writer, value.showResourceList)

        // Written through the primitive boolean delegate, the same one that rejects null when
        // reading.
        writer.name("isRichPush")
        booleanAdapter.toJson(writer, value.isRichPush)

        writer.name("richType")
        intAdapter.toJson(writer, value.richType)

        writer.endObject()
    }

    /**
     * The label is 40 characters long; 43 only presizes the builder, which grows as needed.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("JPushMessageEntity").append(')')
    }
}
