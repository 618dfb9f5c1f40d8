/*
 * Reads and writes a ResponseSuccessEntity as a JSON object that holds one boolean under the key
 * "value". fromJson collects that field in a loop over the object's names and builds the entity
 * only after the object closes. toJson writes the same key back through the shared booleanAdapter.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseSuccessEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseSuccessEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "value")

    override fun fromJson(reader: JsonReader): ResponseSuccessEntity {
        var value: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "value" and -1 for any other name, so an extra key, as in
            // {"value":true,"code":1}, is skipped rather than failing.
            when (reader.selectName(options)) {
                0 -> value = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'value_' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "value" key leaves value null, and the read fails here, after
        // endObject.
        return ResponseSuccessEntity(
                value = value ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResponseSuccessEntity?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        booleanAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResponseSuccessEntity)"
}
