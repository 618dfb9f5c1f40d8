/*
 * Converts an OrderReturnEntity to and from a JSON object with the keys orderItems and
 * maxReturnAmount. It uses a list adapter for OrderReturnInfoEntity elements and a nullable Double
 * adapter, both taken from the Moshi instance at construction. Reading walks the object once,
 * skips unknown keys and then builds the entity, while writing always emits both keys in a fixed
 * order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrderReturnEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderReturnEntity>() {
    /**
     * The index of each name here is its branch number in fromJson, so reordering the names means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderItems",
            "maxReturnAmount")

    private val nullableListOfOrderReturnInfoEntityAdapter:
            JsonAdapter<List<OrderReturnInfoEntity>?> =
            moshi.adapter<List<OrderReturnInfoEntity>>(Types.newParameterizedType(List::class.java,
            OrderReturnInfoEntity::class.java), emptySet<Annotation>(), "orderItems")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet<Annotation>(), "maxReturnAmount")

    override fun fromJson(reader: JsonReader): OrderReturnEntity {
        var orderItems: List<OrderReturnInfoEntity>? = null
        var maxReturnAmount: Double? = null
        // Tracks whether the key was present separately from its value, so an explicit null can be
        // told apart from an absent key.
        var maxReturnAmountSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderItems = nullableListOfOrderReturnInfoEntityAdapter.fromJson(reader)
                1 -> {
                    maxReturnAmount = nullableDoubleAdapter.fromJson(reader)
                    maxReturnAmountSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // maxReturnAmount is left to the constructor default and only overwritten by copy when its
        // key appeared: {"maxReturnAmount":null} gives null, while {} keeps the default.
        return OrderReturnEntity(
                orderItems = orderItems
        ).let {
            it.copy(maxReturnAmount = if (maxReturnAmountSet) maxReturnAmount else
                it.maxReturnAmount)
        }
    }

    override fun toJson(writer: JsonWriter, value: OrderReturnEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderItems")
        nullableListOfOrderReturnInfoEntityAdapter.toJson(writer, value.orderItems)

        writer.name("maxReturnAmount")
        nullableDoubleAdapter.toJson(writer, value.maxReturnAmount)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderReturnEntity)"
}
