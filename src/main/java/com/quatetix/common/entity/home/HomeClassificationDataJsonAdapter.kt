/*
 * Serialises HomeClassificationData to and from a JSON object with the string keys
 * classificationId, icon and name. fromJson collects the three values into locals and skips
 * unknown keys. Once the closing brace is consumed, it builds the object. toJson writes the keys
 * back in the same order, each through one shared String adapter.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeClassificationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeClassificationData>() {
    /**
     * This order fixes the selectName indices 0 to 2 that fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "classificationId",
		"icon",
		"name"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "classificationId"
    )

    override fun fromJson(reader: JsonReader): HomeClassificationData {
        reader.beginObject()

        var classificationId: String? = null
        var icon: String? = null
        var name: String? = null

        // Absent keys stay null, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> classificationId = nullableStringAdapter.fromJson(reader)
                1 -> icon = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key's whole value is skipped, including any nested object or
                    // array, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return HomeClassificationData(
            classificationId = classificationId,
			icon = icon,
			name = name
        )
    }

    override fun toJson(writer: JsonWriter, data: HomeClassificationData?) {
        // A null argument throws instead of writing JSON null.
        if (data == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("classificationId")
        nullableStringAdapter.toJson(writer, data.classificationId)

        writer.name("icon")
        nullableStringAdapter.toJson(writer, data.icon)

        writer.name("name")
        nullableStringAdapter.toJson(writer, data.name)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeClassificationData)"
}
