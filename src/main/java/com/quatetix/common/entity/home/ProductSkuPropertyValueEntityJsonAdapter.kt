/*
 * Converts ProductSkuPropertyValueEntity to and from a JSON object using Moshi, reading nine keys
 * with three shared nullable adapters for String, Int and Boolean. Seven properties go straight
 * into the constructor. enable and isCheck are tracked with a set flag and applied afterwards
 * through copy, so a missing key is treated differently from an explicit null. toJson writes all
 * nine keys in a fixed order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductSkuPropertyValueEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductSkuPropertyValueEntity>() {
    /**
     * The product id key is spelled product_id here, and toJson writes the same spelling, so
     * reading and writing use matching keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isDelete",
            "product_id", "propertyId", "propertyValueId", "sourceId", "value", "enable",
            "isCheck")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "isDelete")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enable")

    override fun fromJson(reader: JsonReader): ProductSkuPropertyValueEntity {
        var id: String? = null
        var isDelete: Int? = null
        var product_id: String? = null
        var propertyId: String? = null
        var propertyValueId: String? = null
        var sourceId: String? = null
        var value_: String? = null
        var enable: Boolean? = null
        // The flag records whether the key appeared at all, because enable by itself cannot tell a
        // JSON null from an absent key.
        var enableSet: Boolean = false
        var isCheck: Boolean? = null
        var isCheckSet: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName maps a key to its index 0 to 8 in options, or to -1 for any other key.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                 1 -> isDelete = nullableIntAdapter.fromJson(reader)
                 2 -> product_id = nullableStringAdapter.fromJson(reader)
                 3 -> propertyId = nullableStringAdapter.fromJson(reader)
                 4 -> propertyValueId = nullableStringAdapter.fromJson(reader)
                 5 -> sourceId = nullableStringAdapter.fromJson(reader)
                 6 -> value_ = nullableStringAdapter.fromJson(reader)
                 7 -> {
                    enable = nullableBooleanAdapter.fromJson(reader)
                    enableSet = true
                }
                 8 -> {
                    isCheck = nullableBooleanAdapter.fromJson(reader)
                    isCheckSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields absent from the JSON keep the constructor defaults.
        val result = ProductSkuPropertyValueEntity(
                id = id,
                isDelete = isDelete,
                product_id = product_id,
                propertyId = propertyId,
                propertyValueId = propertyValueId,
                sourceId = sourceId,
                value = value_
                )
        // A set flag takes the parsed value even when it is null. {"enable":null} yields enable =
        // null, while an object without "enable" keeps whatever the constructor gave
        // result.enable. copy builds a second instance from the first.
        return result.copy(enable = if (enableSet) enable else result.enable,
                        isCheck = if (isCheckSet) isCheck else result.isCheck)
    }

    /**
     * A null entity is rejected; wrap this adapter with nullSafe() so null is handled before this
     * method is reached.
     */
    override fun toJson(writer: JsonWriter, entity: ProductSkuPropertyValueEntity?) {
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, entity.id)

        writer.name("isDelete")
        nullableIntAdapter.toJson(writer, entity.isDelete)

        writer.name("product_id")
        nullableStringAdapter.toJson(writer, entity.product_id)

        writer.name("propertyId")
        nullableStringAdapter.toJson(writer, entity.propertyId)

        writer.name("propertyValueId")
        nullableStringAdapter.toJson(writer, entity.propertyValueId)

        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, entity.sourceId)

        writer.name("value")
        nullableStringAdapter.toJson(writer, entity.value)

        writer.name("enable")
        nullableBooleanAdapter.toJson(writer, entity.enable)

        writer.name("isCheck")
        nullableBooleanAdapter.toJson(writer, entity.isCheck)

        writer.endObject()
    }

    /**
     * The 64 is only the builder's starting capacity; the text produced is
     * GeneratedJsonAdapter(ProductSkuPropertyValueEntity).
     */
    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("ProductSkuPropertyValueEntity").append(')')
    }
}
