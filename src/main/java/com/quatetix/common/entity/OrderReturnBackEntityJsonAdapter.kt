/*
 * Converts OrderReturnBackEntity to and from a JSON object holding two required string keys,
 * returnCode and orderItemCode. fromJson accepts them in any order and ignores other keys, but
 * throws JsonDataException if either is null or absent; toJson always writes both.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderReturnBackEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderReturnBackEntity>() {
    /**
     * Index 0 maps to returnCode and 1 to orderItemCode in the when branches of fromJson, so the
     * order here must match them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "returnCode",
            "orderItemCode",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "returnCode",
        )

    override fun toString(): String = "GeneratedJsonAdapter(OrderReturnBackEntity)"

    override fun fromJson(reader: JsonReader): OrderReturnBackEntity {
        var returnCode: String? = null
        var orderItemCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and then its
                    // whole value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> returnCode =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'returnCode' was null at ${reader.path}")
                1 -> orderItemCode =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'orderItemCode' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so {"returnCode":"R1"} fails here with
        // a missing orderItemCode error.
        return OrderReturnBackEntity(
            returnCode = returnCode
                ?: throw JsonDataException("Required property 'returnCode' missing at ${reader.path}"),
            orderItemCode = orderItemCode
                ?: throw JsonDataException("Required property 'orderItemCode' missing at ${reader.path}"),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: OrderReturnBackEntity?,
    ) {
        // Null values are refused; wrapping with nullSafe() is how null gets written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("returnCode")
        stringAdapter.toJson(writer, value.returnCode)
        writer.name("orderItemCode")
        stringAdapter.toJson(writer, value.orderItemCode)
        writer.endObject()
    }
}
