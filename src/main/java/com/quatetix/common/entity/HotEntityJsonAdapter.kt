/*
 * Reads and writes HotEntity as a JSON object with two optional strings, id and name. fromJson
 * collects whichever of the two keys appear, leaves absent or null ones as null and skips every
 * other key; toJson writes both back.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HotEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HotEntity>() {
    /**
     * Index 0 is id and index 1 is name, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    /**
     * One nullable String adapter serves both properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(HotEntity)"

    /**
     * Nothing is required, so an empty object {} yields HotEntity(id = null, name = null), and a
     * duplicated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): HotEntity {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HotEntity(
                id = id,
                name = name
        )
    }

    /**
     * A null HotEntity throws instead of being written; null fields are passed to the writer as
     * they are.
     */
    override fun toJson(writer: JsonWriter, value: HotEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
