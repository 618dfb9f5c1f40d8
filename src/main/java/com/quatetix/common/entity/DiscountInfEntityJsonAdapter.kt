/*
 * Converts DiscountInfEntity to and from a JSON object with two nullable string fields, title and
 * value, both handled by one Moshi String adapter. Neither field is required, so a missing or null
 * name leaves the matching constructor argument null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ClassName:     DiscountInfEntityJsonAdapter
 */
internal class DiscountInfEntityJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountInfEntity>() {
    /**
     * selectName returns 0 for title and 1 for value, and the branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "value")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "title")

    override fun toJson(writer: JsonWriter, value: DiscountInfEntity?) {
        // A null entity throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DiscountInfEntity {
        reader.beginObject()

        var title: String? = null
        var value: String? = null

        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped with their values; for example,
            // {"title":"A","x":2} yields title A and a null value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        return DiscountInfEntity(title, value)
    }

    override fun toString(): String = "GeneratedJsonAdapter(DiscountInfEntity)"
}
