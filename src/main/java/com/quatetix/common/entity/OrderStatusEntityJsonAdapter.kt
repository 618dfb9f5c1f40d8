/*
 * Converts OrderStatusEntity to and from a JSON object with Moshi. The object has six integer
 * keys, status1 through status6, and a string key, orderTotalGive. fromJson matches each incoming
 * key against a prebuilt options table and hands the value to an Int or String adapter that is
 * fetched once from the Moshi instance. It holds each result in a local nullable variable until
 * the object closes. All seven keys are required and must not be null when reading, and toJson
 * writes all seven in a fixed order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class OrderStatusEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderStatusEntity>() {

    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson
     * depend on those positions. Reordering or inserting a key shifts the indices; orderTotalGive
     * is 6 only because six names come before it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status1", "status2", "status3", "status4",
        "status5", "status6", "orderTotalGive")

    /**
     * One adapter serves all six status keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status1")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "orderTotalGive")

    /**
     * Each local stays null until its key is read.
     */
    override fun fromJson(reader: JsonReader): OrderStatusEntity {
        var status1: Int? = null
        var status2: Int? = null
        var status3: Int? = null
        var status4: Int? = null
        var status5: Int? = null
        var status6: Int? = null
        var orderTotalGive: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed to discard an unknown name and its value, so extra
                    // fields in the payload are tolerated rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a JSON null value fails here at once, with the path
                // pointing at that value.
                0 -> status1 = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'status1' was null at ${reader.path}")
                1 -> status2 = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'status2' was null at ${reader.path}")
                2 -> status3 = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'status3' was null at ${reader.path}")
                3 -> status4 = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'status4' was null at ${reader.path}")
                4 -> status5 = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'status5' was null at ${reader.path}")
                5 -> status6 = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'status6' was null at ${reader.path}")
                6 -> orderTotalGive = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'orderTotalGive' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // A key that never appeared fails only here, after endObject. For example, {"status1":1}
        // fails with "Required property 'status2' missing", because the checks run in argument
        // order.
        return OrderStatusEntity(
            status1 = status1 ?: throw JsonDataException("Required property 'status1' missing at ${reader.path}"),
            status2 = status2 ?: throw JsonDataException("Required property 'status2' missing at ${reader.path}"),
            status3 = status3 ?: throw JsonDataException("Required property 'status3' missing at ${reader.path}"),
            status4 = status4 ?: throw JsonDataException("Required property 'status4' missing at ${reader.path}"),
            status5 = status5 ?: throw JsonDataException("Required property 'status5' missing at ${reader.path}"),
            status6 = status6 ?: throw JsonDataException("Required property 'status6' missing at ${reader.path}"),
            orderTotalGive = orderTotalGive ?: throw JsonDataException("Required property 'orderTotalGive' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: OrderStatusEntity?) {
        // The adapter handles only non-null values, so a caller that needs null support must wrap
        // it with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The write order matches the options list, so a round trip gives back the same keys.
        writer.beginObject()
        writer.name("status1")
        intAdapter.toJson(writer, value.status1)
        writer.name("status2")
        intAdapter.toJson(writer, value.status2)
        writer.name("status3")
        intAdapter.toJson(writer, value.status3)
        writer.name("status4")
        intAdapter.toJson(writer, value.status4)
        writer.name("status5")
        intAdapter.toJson(writer, value.status5)
        writer.name("status6")
        intAdapter.toJson(writer, value.status6)
        writer.name("orderTotalGive")
        stringAdapter.toJson(writer, value.orderTotalGive)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(OrderStatusEntity)"
    }
}
