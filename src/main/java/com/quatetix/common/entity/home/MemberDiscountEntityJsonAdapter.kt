/*
 * Serialises MemberDiscountEntity to JSON and back with Moshi, covering seven nullable string
 * fields whose key set matches that of HotRecommendProductEntity. Decoding is a single pass that
 * stores recognised values by option index and ignores unknown keys. Encoding writes every field
 * name in option-table order and hands each value to one shared String adapter.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MemberDiscountEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MemberDiscountEntity>() {
    /**
     * Indexes 0 to 6 correspond one-to-one with the when branches in fromJson; for example,
     * "label" is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "id", "imageApp",
            "label", "name", "pageTag", "positionTag")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "description")

    override fun fromJson(reader: JsonReader): MemberDiscountEntity {
        var description: String? = null
        var id: String? = null
        var imageApp: String? = null
        var label: String? = null
        var name: String? = null
        var pageTag: String? = null
        var positionTag: String? = null
        // beginObject requires the next token to start an object; a JSON array or primitive at
        // this point makes the reader throw before any field is read.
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
                    reader.skipValue()
                }
            }
        }
        // After the loop every field has been decided; keys missing from the input end up as null
        // in the entity.
        reader.endObject()
        return MemberDiscountEntity(
                description = description,
                id = id,
                imageApp = imageApp,
                label = label,
                name = name,
                pageTag = pageTag,
                positionTag = positionTag
        )
    }

    override fun toJson(writer: JsonWriter, value: MemberDiscountEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written before its value, as JsonWriter requires inside an object; the
        // output key order is fixed whatever order the input had.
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

    override fun toString(): String = "GeneratedJsonAdapter(MemberDiscountEntity)"
}
