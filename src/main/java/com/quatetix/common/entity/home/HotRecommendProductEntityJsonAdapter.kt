/*
 * Reads and writes HotRecommendProductEntity as a flat JSON object of seven nullable strings
 * through Moshi. fromJson walks the object once, routes each recognised key to its local variable
 * and skips everything else, then passes all seven locals to the constructor by name. toJson
 * writes the same keys back in the order of the option table.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HotRecommendProductEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<HotRecommendProductEntity>() {
    /**
     * Position in this list is the number selectName returns: "imageApp" is 2 and "positionTag" is
     * 6, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "id", "imageApp",
            "label", "name", "pageTag", "positionTag")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "description")

    override fun fromJson(reader: JsonReader): HotRecommendProductEntity {
        var description: String? = null
        var id: String? = null
        var imageApp: String? = null
        var label: String? = null
        var name: String? = null
        var pageTag: String? = null
        var positionTag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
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
                    // skipValue also consumes a nested object or array whole, so an unknown key
                    // with a structured value does not derail the loop.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace; any key absent from the input reaches the constructor
        // as null.
        reader.endObject()
        return HotRecommendProductEntity(
                description = description,
                id = id,
                imageApp = imageApp,
                label = label,
                name = name,
                pageTag = pageTag,
                positionTag = positionTag
        )
    }

    override fun toJson(writer: JsonWriter, value: HotRecommendProductEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether such a pair shows up in the
        // output depends on the writer's serializeNulls setting.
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

    override fun toString(): String = "GeneratedJsonAdapter(HotRecommendProductEntity)"
}
