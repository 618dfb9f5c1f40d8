/*
 * Maps JSON objects to ProductSkuPropertyValueDTO and back through Moshi, skipping unknown keys on
 * read and writing all eight names in a fixed order. Strings and the boxed Int go through
 * delegates that accept JSON null, while a null result from the Boolean delegate is rejected for
 * both flags. Reading fills locals first; after the object closes, the class constructor supplies
 * defaults and a copy lays any flags read from the JSON over them.
 */
package com.quatetix.common.entity.shopcart.res

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductSkuPropertyValueDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductSkuPropertyValueDTO>() {

    private val options = JsonReader.Options.of(
        "id",
        "isDelete",
        "propertyId",
        "propertyValueId",
        "sourceId",
        "isSelect",
        "isCanSelect",
        "value"
    )

    /**
     * One delegate per value type is shared, so this one reads id, propertyId, propertyValueId,
     * sourceId and value, not only id.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Int::class.javaObjectType is the boxed Integer, so a JSON null reads as null instead of
     * failing.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "isDelete"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "isSelect"
    )

    override fun fromJson(reader: JsonReader): ProductSkuPropertyValueDTO {
        var id: String? = null
        var isDelete: Int? = null
        var propertyId: String? = null
        var propertyValueId: String? = null
        var sourceId: String? = null
        var isSelect: Boolean? = null
        var isCanSelect: Boolean? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The numbers match positions in options; an unknown key is skipped together with its
            // whole value, nested objects and arrays included.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> isDelete = nullableIntAdapter.fromJson(reader)
                2 -> propertyId = nullableStringAdapter.fromJson(reader)
                3 -> propertyValueId = nullableStringAdapter.fromJson(reader)
                4 -> sourceId = nullableStringAdapter.fromJson(reader)
                // Since a null flag is rejected, a null isSelect local after the loop can only
                // mean the key was absent.
                5 -> isSelect = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isSelect' was null at ${reader.path}")

                6 -> isCanSelect = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isCanSelect' was null at ${reader.path}")

                7 -> value = nullableStringAdapter.fromJson(reader)
            }
        }
        // endObject consumes the closing brace, so the reader is left on whatever follows this
        // object.
        reader.endObject()
        // isSelect and isCanSelect keep their declared defaults unless present in the JSON.
        val result = ProductSkuPropertyValueDTO(
            id = id,
            isDelete = isDelete,
            propertyId = propertyId,
            propertyValueId = propertyValueId,
            sourceId = sourceId,
            value = value
        )
        // For example, {"isSelect": true} yields isSelect true while isCanSelect keeps the
        // constructor's default; with both keys missing, the copy changes nothing.
        return result.copy(
            isSelect = isSelect ?: result.isSelect,
            isCanSelect = isCanSelect ?: result.isCanSelect
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductSkuPropertyValueDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("isDelete")
        nullableIntAdapter.toJson(writer, value.isDelete)
        writer.name("propertyId")
        nullableStringAdapter.toJson(writer, value.propertyId)
        writer.name("propertyValueId")
        nullableStringAdapter.toJson(writer, value.propertyValueId)
        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, value.sourceId)
        writer.name("isSelect")
        booleanAdapter.toJson(writer, value.isSelect)
        writer.name("isCanSelect")
        booleanAdapter.toJson(writer, value.isCanSelect)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ProductSkuPropertyValueDTO").append(')')
    }
}
