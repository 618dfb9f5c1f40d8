/*
 * Maps LimitedTimeSaleEntity to and from a JSON object holding eight nullable string fields, among
 * them ico and zoneCode, using Moshi's streaming API. One shared String adapter decodes and
 * encodes every value. fromJson collects the values in locals chosen by option index and builds
 * the entity after the object ends, while toJson emits all eight names in a fixed order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LimitedTimeSaleEntityJsonAdapter(moshi: Moshi) : JsonAdapter<LimitedTimeSaleEntity>() {
    /**
     * The branch numbers in fromJson depend on this order: "zoneCode" is index 4 and "name" is
     * index 5, so inserting a key here shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description", "id", "ico", "label",
            "zoneCode", "name", "pageTag", "positionTag")

    /**
     * One adapter is enough because every field is String?; it is created once per adapter
     * instance, not once per read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "description")

    override fun fromJson(reader: JsonReader): LimitedTimeSaleEntity {
        var description: String? = null
        var id: String? = null
        var ico: String? = null
        var label: String? = null
        var zoneCode: String? = null
        var name: String? = null
        var pageTag: String? = null
        var positionTag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key such as "ico" returns 2 and fills ico; a key not in the list returns -1 and is
            // skipped. Repeating a key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> description = nullableStringAdapter.fromJson(reader)
                1 -> id = nullableStringAdapter.fromJson(reader)
                2 -> ico = nullableStringAdapter.fromJson(reader)
                3 -> label = nullableStringAdapter.fromJson(reader)
                4 -> zoneCode = nullableStringAdapter.fromJson(reader)
                5 -> name = nullableStringAdapter.fromJson(reader)
                6 -> pageTag = nullableStringAdapter.fromJson(reader)
                7 -> positionTag = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LimitedTimeSaleEntity(
                description = description,
                id = id,
                ico = ico,
                label = label,
                zoneCode = zoneCode,
                name = name,
                pageTag = pageTag,
                positionTag = positionTag
        )
    }

    override fun toJson(writer: JsonWriter, value: LimitedTimeSaleEntity?) {
        // A null entity cannot be encoded by this adapter, so it fails at once with an exception
        // instead of writing anything.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("ico")
        nullableStringAdapter.toJson(writer, value.ico)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("zoneCode")
        nullableStringAdapter.toJson(writer, value.zoneCode)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("pageTag")
        nullableStringAdapter.toJson(writer, value.pageTag)
        writer.name("positionTag")
        nullableStringAdapter.toJson(writer, value.positionTag)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LimitedTimeSaleEntity)"
}
