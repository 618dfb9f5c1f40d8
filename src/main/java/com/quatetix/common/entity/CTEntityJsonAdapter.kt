/*
 * Converts CTEntity to and from a JSON object holding two string fields, memberNo and serverCode,
 * with Moshi's streaming reader and writer. fromJson matches each key by its index in the options
 * table, decodes the value with one shared String adapter, and skips any key it does not know.
 * Both fields must end up non-null or it throws JsonDataException. toJson writes the two fields in
 * a fixed order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CTEntityJsonAdapter(moshi: Moshi):JsonAdapter<CTEntity>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering this list
     * also swaps which variable each value lands in.
     */
    private val options = JsonReader.Options.of("memberNo", "serverCode")

    /**
     * One String adapter decodes and encodes both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "memberNo")
    override fun fromJson(reader: JsonReader): CTEntity {
        reader.beginObject()

        var memberNo: String? = null
        var serverCode: String? = null

        // If a key appears twice, the later value overwrites the earlier one, so
        // {"memberNo":"a","memberNo":"b"} yields "b".
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key is only caught
                // after the loop.
                0 -> memberNo = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'memberNo' was null at ${reader.path}")
                1 -> serverCode = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'serverCode' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the missing-key case is checked here; a present null has already thrown inside the
        // loop.
        return CTEntity(
            memberNo = memberNo ?: throw JsonDataException("Required property 'memberNo' missing at ${reader.path}"),
            serverCode = serverCode ?: throw JsonDataException("Required property 'serverCode' missing at ${reader.path}"),
        )
    }

    override fun toJson(writer: JsonWriter, value: CTEntity?) {
        // A null value throws, so callers that need nulls must wrap this adapter with nullSafe().
        if(value == null)throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("memberNo")
        stringAdapter.toJson(writer, value.memberNo)
        writer.name("serverCode")
        stringAdapter.toJson(writer, value.serverCode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CTEntity)"
    }
}
