/*
 * Converts RecommendProductEntity objects to and from JSON with Moshi, using one nullable string
 * adapter for all seven keys. fromJson maps each key to an index through the options table, stores
 * the value in a local, skips unknown keys, and builds the entity once the object is closed.
 * toJson writes the same keys in the same order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [RecommendProductEntity].
 */
class RecommendProductEntityJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendProductEntity>() {
    /**
     * The index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description",
        "id",
        "imageApp",
        "label",
        "name",
        "pageTag",
        "positionTag",
    )

    /**
     * One shared adapter reads every field; "description" is only the hint that Moshi uses in
     * lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("RecommendProductEntity").append(')') }

    /**
     * No key is required: absent or null keys become null, unknown keys are ignored, and for a
     * repeated key the last value wins. For example, {"id":"7","extra":1} gives an entity with id
     * "7" and every other field null.
     */
    override fun fromJson(reader: JsonReader): RecommendProductEntity {
        var description: String? = null
        var id: String? = null
        var imageApp: String? = null
        var label: String? = null
        var name: String? = null
        var pageTag: String? = null
        var positionTag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched key stays unread, so the -1 branch must consume both the name and its
            // value.
            when (reader.selectName(options)) {
                0 -> description = nullableStringAdapter.fromJson(reader)

                1 -> id = nullableStringAdapter.fromJson(reader)

                2 -> imageApp = nullableStringAdapter.fromJson(reader)

                3 -> label = nullableStringAdapter.fromJson(reader)

                4 -> name = nullableStringAdapter.fromJson(reader)

                5 -> pageTag = nullableStringAdapter.fromJson(reader)

                6 -> positionTag = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecommendProductEntity(
            description = description,
            id = id,
            imageApp = imageApp,
            label = label,
            name = name,
            pageTag = pageTag,
            positionTag = positionTag
        )
    }

    /**
     * A null entity throws instead of being written as JSON null. All seven keys are then written,
     * and null fields appear only if the writer serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value: RecommendProductEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("imageApp")
        nullableStringAdapter.toJson(writer, value.imageApp)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("pageTag")
        nullableStringAdapter.toJson(writer, value.pageTag)
        writer.name("positionTag")
        nullableStringAdapter.toJson(writer, value.positionTag)
        writer.endObject()
    }
}
