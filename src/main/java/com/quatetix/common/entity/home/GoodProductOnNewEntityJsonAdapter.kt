/*
 * Converts GoodProductOnNewEntity to and from a JSON object with Moshi, mapping seven string keys
 * one-to-one onto the entity's properties. fromJson walks the object's keys, matches each against
 * the options table, and passes each value to one shared String adapter. toJson writes the same
 * seven keys in the same order. Both methods expect a reader or writer already positioned at an
 * object value.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GoodProductOnNewEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GoodProductOnNewEntity>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * must keep this exact order. Inserting a key shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "description",
		"id",
		"imageApp",
		"label",
		"name",
		"pageTag",
		"positionTag"
    )

    /**
     * One adapter instance serves all seven keys, since every property is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "description"
    )

    override fun fromJson(reader: JsonReader): GoodProductOnNewEntity {
        reader.beginObject()

        var description: String? = null
        var id: String? = null
        var imageApp: String? = null
        var label: String? = null
        var name: String? = null
        var pageTag: String? = null
        var positionTag: String? = null

        // Keys may arrive in any order. A repeated key overwrites the earlier value, and a key
        // that never appears leaves its local at null.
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

        // Consuming the closing brace leaves the reader just past this object, ready for the
        // caller's next token.
        reader.endObject()
        return GoodProductOnNewEntity(
            description = description,
			id = id,
			imageApp = imageApp,
			label = label,
			name = name,
			pageTag = pageTag,
			positionTag = positionTag
        )
    }

    override fun toJson(writer: JsonWriter, entity: GoodProductOnNewEntity?) {
        // A null entity is refused here rather than written as JSON null; callers that need null
        // output use the nullSafe wrapper named in the message.
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, entity.description)

        writer.name("id")
        nullableStringAdapter.toJson(writer, entity.id)

        writer.name("imageApp")
        nullableStringAdapter.toJson(writer, entity.imageApp)

        writer.name("label")
        nullableStringAdapter.toJson(writer, entity.label)

        writer.name("name")
        nullableStringAdapter.toJson(writer, entity.name)

        writer.name("pageTag")
        nullableStringAdapter.toJson(writer, entity.pageTag)

        writer.name("positionTag")
        nullableStringAdapter.toJson(writer, entity.positionTag)

        writer.endObject()
    }

    /**
     * The label identifies this adapter in logs and debug output; it has no effect on parsing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(GoodProductOnNewEntity)"
}
