/*
 * Converts GoodsAfhalenAddressData to and from a JSON object through Moshi. fromJson reads keys in
 * any order. It matches each name against options to get an index, holds the value in a nullable
 * local, and builds the object only after endObject, so all five properties are required and
 * non-null. toJson writes the same five keys in a fixed order. The string and boolean adapters it
 * uses are fetched once from Moshi at construction, and unknown keys are skipped when reading.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GoodsAfhalenAddressDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoodsAfhalenAddressData>() {
    /**
     * The position of each name here is the index selectName returns, so the branches 0 to 4 in
     * fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "shopName", "shopAddress", "shopPhone",
            "isSelect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isSelect")

    override fun fromJson(reader: JsonReader): GoodsAfhalenAddressData {
        reader.beginObject()
        var id: String? = null
        var shopName: String? = null
        var shopAddress: String? = null
        var shopPhone: String? = null
        var isSelect: Boolean? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and its whole value are consumed, even a
                    // nested object, so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails at once, while a repeated key simply overwrites the
                // earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")

                1 -> shopName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shopName' was null at ${reader.path}")

                2 -> shopAddress = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shopAddress' was null at ${reader.path}")

                3 -> shopPhone = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shopPhone' was null at ${reader.path}")

                4 -> isSelect = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isSelect' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // Arguments are checked left to right, so {"id":"1","shopName":"A"} fails naming
        // shopAddress, the first absent property.
        return GoodsAfhalenAddressData(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"), 
                shopName = shopName ?: throw JsonDataException("Required property 'shopName' missing at ${reader.path}"), 
                shopAddress = shopAddress ?: throw JsonDataException("Required property 'shopAddress' missing at ${reader.path}"), 
                shopPhone = shopPhone ?: throw JsonDataException("Required property 'shopPhone' missing at ${reader.path}"), 
                isSelect = isSelect ?: throw JsonDataException("Required property 'isSelect' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: GoodsAfhalenAddressData?) {
        // Null is rejected rather than written; wrapping this adapter with nullSafe() is what lets
        // JSON null be emitted instead.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("shopName")
        stringAdapter.toJson(writer, value.shopName)
        writer.name("shopAddress")
        stringAdapter.toJson(writer, value.shopAddress)
        writer.name("shopPhone")
        stringAdapter.toJson(writer, value.shopPhone)
        writer.name("isSelect")
        booleanAdapter.toJson(writer, value.isSelect)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GoodsAfhalenAddressData)"
}
