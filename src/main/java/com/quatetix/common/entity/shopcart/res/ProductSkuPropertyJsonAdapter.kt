/*
 * Converts between JSON objects and ProductSkuProperty values through Moshi. It reads fields by
 * name in any order and writes them back in a fixed order. The Moshi instance passed in supplies
 * one delegate adapter per value type, and each delegate is shared by all fields of that type, so
 * the string delegate serves id, name, propertyId and sourceId. fromJson collects each field into
 * a local and builds the object only after the closing brace is read, while toJson writes all
 * seven names. Nested ProductSkuPropertyValueDTO values, single or in a list, go to whatever
 * adapter Moshi resolves for that type.
 */
package com.quatetix.common.entity.shopcart.res

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProductSkuPropertyJsonAdapter(moshi: Moshi) : JsonAdapter<ProductSkuProperty>() {

    /**
     * The position of each name here is the number selectName returns, and the when branches in
     * fromJson rely on that order, so adding or moving a name means renumbering those branches.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "orderValue",
        "propertyId",
        "sourceId",
        "checkedSkuData",
        "productSkuPropertyValueDTOList"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "id"
    )

    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "orderValue"
    )

    private val nullableProductSkuPropertyValueDTOAdapter =
        moshi.adapter<ProductSkuPropertyValueDTO?>(
            ProductSkuPropertyValueDTO::class.java,
            emptySet(),
            "checkedSkuData"
        )

    /**
     * Types.newParameterizedType builds the List<ProductSkuPropertyValueDTO> type, so Moshi
     * supplies a collection adapter that reads a JSON array element by element through the DTO
     * adapter.
     */
    private val listOfProductSkuPropertyValueDTOAdapter =
        moshi.adapter<kotlin.collections.List<ProductSkuPropertyValueDTO>>(
            Types.newParameterizedType(
                kotlin.collections.List::class.java,
                ProductSkuPropertyValueDTO::class.java
            ),
            emptySet(),
            "productSkuPropertyValueDTOList"
        )

    override fun fromJson(reader: JsonReader): ProductSkuProperty {
        var id: String? = null
        var name: String? = null
        var orderValue: Int? = null
        var propertyId: String? = null
        var sourceId: String? = null
        var checkedSkuData: ProductSkuPropertyValueDTO? = null
        var productSkuPropertyValueDTOList: kotlin.collections.List<ProductSkuPropertyValueDTO>? =
            null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, since every branch
            // just assigns.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> orderValue = nullableIntAdapter.fromJson(reader)
                3 -> propertyId = nullableStringAdapter.fromJson(reader)
                4 -> sourceId = nullableStringAdapter.fromJson(reader)
                5 -> checkedSkuData = nullableProductSkuPropertyValueDTOAdapter.fromJson(reader)
                // A JSON null for the list fails here, while an absent key fails at the
                // constructor below. For example, {"productSkuPropertyValueDTOList": null} reports
                // 'was null', {} reports 'missing', and [] gives an empty list.
                6 -> productSkuPropertyValueDTOList =
                    listOfProductSkuPropertyValueDTOAdapter.fromJson(reader)
                        ?: throw JsonDataException(
                            "Non-null value 'productSkuPropertyValueDTOList' was null at ${reader.path}"
                        )
            }
        }
        reader.endObject()
        return ProductSkuProperty(
            id,
            name,
            orderValue,
            propertyId,
            sourceId,
            checkedSkuData,
            productSkuPropertyValueDTOList
                ?: throw JsonDataException(
                    "Required property 'productSkuPropertyValueDTOList' missing at ${reader.path}"
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductSkuProperty?) {
        // The check runs before beginObject, so a null value leaves nothing half-written in the
        // writer.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("orderValue")
        nullableIntAdapter.toJson(writer, value.orderValue)
        writer.name("propertyId")
        nullableStringAdapter.toJson(writer, value.propertyId)
        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, value.sourceId)
        writer.name("checkedSkuData")
        nullableProductSkuPropertyValueDTOAdapter.toJson(writer, value.checkedSkuData)
        writer.name("productSkuPropertyValueDTOList")
        listOfProductSkuPropertyValueDTOAdapter.toJson(writer, value.productSkuPropertyValueDTOList)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ProductSkuProperty").append(')')
    }
}
