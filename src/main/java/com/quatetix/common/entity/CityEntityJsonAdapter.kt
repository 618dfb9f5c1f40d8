/*
 * Converts CityEntity to and from a JSON object through Moshi, using non-null string and boolean
 * adapters built once in the constructor. fromJson requires the four string keys, ignores unknown
 * keys, and applies "type" with copy only when it was read. toJson always writes all five keys in
 * a fixed order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CityEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CityEntity>() {
    /**
     * The order here fixes the branch numbers in fromJson; for example, "type" maps to branch 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "firstName", "id", "name", "zm", "type"
    )

    /**
     * Every string key here is non-null, so a JSON null for any of them is turned into a
     * JsonDataException by the caller.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "firstName")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "type")

    override fun toString(): String = "GeneratedJsonAdapter(CityEntity)"

    override fun fromJson(reader: JsonReader): CityEntity {
        reader.beginObject()

        var firstName: String? = null
        var id: String? = null
        var name: String? = null
        var zm: String? = null
        // type stays null only when its key is absent, because a present null throws in its
        // branch.
        var type: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstName = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'firstName' was null at ${reader.path}")
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                }
                3 -> {
                    zm = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'zm' was null at ${reader.path}")
                }
                4 -> {
                    type = booleanAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                }
            }
        }
        reader.endObject()
        
        // The four strings are required: an object with firstName, id and name but no zm throws
        // "Required property 'zm' missing". type is not a constructor argument, so an object
        // without it keeps CityEntity's own default.
        val result = CityEntity(
            firstName = firstName ?: throw JsonDataException("Required property 'firstName' missing at ${reader.path}"),
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            zm = zm ?: throw JsonDataException("Required property 'zm' missing at ${reader.path}")
        )
        // Apply boolean property if it was set
        return if (type != null) result.copy(type = type) else result
    }

    override fun toJson(writer: JsonWriter, value: CityEntity?) {
        // A null entity is rejected; wrap the adapter with nullSafe() to write nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("zm")
        stringAdapter.toJson(writer, value.zm)
        // type is always written, so every output object carries all five keys.
        writer.name("type")
        booleanAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
