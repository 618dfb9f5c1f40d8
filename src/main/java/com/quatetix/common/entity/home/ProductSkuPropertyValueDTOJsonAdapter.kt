/*
 * Converts ProductSkuPropertyValueDTO to and from a JSON object using Moshi. fromJson walks the
 * object's keys and maps each one to an index through the options table. It reads each value with
 * one of two nullable adapters and builds the DTO once the object closes. toJson writes the same
 * seven keys in a fixed order. The two delegate adapters are looked up once from the Moshi
 * instance at construction and reused for every call.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductSkuPropertyValueDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductSkuPropertyValueDTO>() {
    /**
     * The position of each name is the index that selectName returns, so the when branches in
     * fromJson rely on this exact order; inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isDelete",
            "productId", "propertyId", "propertyValueId", "sourceId", "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * The boxed Integer type lets isDelete read and write a JSON null; a primitive int adapter
     * would reject null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "isDelete")

    override fun fromJson(reader: JsonReader): ProductSkuPropertyValueDTO {
        var id: String? = null
        var isDelete: Int? = null
        var productId: String? = null
        var propertyId: String? = null
        var propertyValueId: String? = null
        var sourceId: String? = null
        var value_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An absent key leaves its variable null, and a repeated key keeps its last value; for
            // example, {"value":"Red","x":1} sets value_ through branch 6 and skips "x" through
            // -1.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                 1 -> isDelete = nullableIntAdapter.fromJson(reader)
                 2 -> productId = nullableStringAdapter.fromJson(reader)
                 3 -> propertyId = nullableStringAdapter.fromJson(reader)
                 4 -> propertyValueId = nullableStringAdapter.fromJson(reader)
                 5 -> sourceId = nullableStringAdapter.fromJson(reader)
                 6 -> value_ = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductSkuPropertyValueDTO(
                id = id,
                isDelete = isDelete,
                productId = productId,
                propertyId = propertyId,
                propertyValueId = propertyValueId,
                sourceId = sourceId,
                value = value_
                )
    }

    override fun toJson(writer: JsonWriter, value: ProductSkuPropertyValueDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null properties are still passed to the writer, but Moshi's JsonWriter drops a name
        // whose value is null unless serializeNulls is on.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("isDelete")
        nullableIntAdapter.toJson(writer, value.isDelete)

        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)

        writer.name("propertyId")
        nullableStringAdapter.toJson(writer, value.propertyId)

        writer.name("propertyValueId")
        nullableStringAdapter.toJson(writer, value.propertyValueId)

        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, value.sourceId)

        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)

        writer.endObject()
    }

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("ProductSkuPropertyValueDTO").append(')')
    }
}
