/*
 * Converts a ShareEntity to and from a JSON object of five string fields: title, text, imagePath,
 * qqPlatformUrl and wechatPlatformUrl. fromJson fills one local per field from the name index that
 * selectName reports, then builds the entity after the closing brace. toJson writes the five keys
 * back in the same order. All five fields are required, so a null or missing field throws
 * JsonDataException and no partial entity is returned.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShareEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShareEntity>() {
    /**
     * Indices 0 to 4 here match the when branches in fromJson; for example, "imagePath" is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "text", "imagePath",
            "qqPlatformUrl", "wechatPlatformUrl")

    /**
     * This single non-null String adapter serves all five fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    override fun fromJson(reader: JsonReader): ShareEntity {
        var title: String? = null
        var text: String? = null
        var imagePath: String? = null
        var qqPlatformUrl: String? = null
        var wechatPlatformUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null such as {"title":null} throws as soon as the value is read,
                // naming its path.
                0 -> title = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'title' was null at ${reader.path}")
                1 -> text = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'text' was null at ${reader.path}")
                2 -> imagePath = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'imagePath' was null at ${reader.path}")
                3 -> qqPlatformUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'qqPlatformUrl' was null at ${reader.path}")
                4 -> wechatPlatformUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'wechatPlatformUrl' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so {"text":"a"} fails on title first.
        return ShareEntity(
                title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
                text = text ?: throw JsonDataException("Required property 'text' missing at ${reader.path}"),
                imagePath = imagePath ?: throw JsonDataException(
                        "Required property 'imagePath' missing at ${reader.path}"),
                qqPlatformUrl = qqPlatformUrl ?: throw JsonDataException(
                        "Required property 'qqPlatformUrl' missing at ${reader.path}"),
                wechatPlatformUrl = wechatPlatformUrl ?: throw JsonDataException(
                        "Required property 'wechatPlatformUrl' missing at ${reader.path}")
        )
    }

    /**
     * Every field is non-null, so each call writes all five names with string values.
     */
    override fun toJson(writer: JsonWriter, value_: ShareEntity?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("imagePath")
        stringAdapter.toJson(writer, value_.imagePath)
        writer.name("qqPlatformUrl")
        stringAdapter.toJson(writer, value_.qqPlatformUrl)
        writer.name("wechatPlatformUrl")
        stringAdapter.toJson(writer, value_.wechatPlatformUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ShareEntity)"
}
