/*
 * Converts ProductSkuPropertyValueListEntity to and from a JSON object using Moshi. fromJson reads
 * thirteen keys with three shared nullable adapters, for Double, String and List<String>. It
 * passes twelve of them straight to the constructor and applies availableStock afterwards through
 * copy, only when that key was present. toJson writes all thirteen keys in the order of the
 * options table. The delegate adapters are looked up once at construction and reused.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProductSkuPropertyValueListEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductSkuPropertyValueListEntity>() {
    /**
     * Index order here must match the when branches in fromJson: availableStock is 0 and
     * sourceSkuId is 12.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("availableStock", "marketPrice",
            "position1", "position2", "productName", "productSkuId", "productSkuPropertyList",
            "propertyValues", "propertyValuesIds", "salePrice", "skuThumbnailApp",
            "skuThumbnailPc", "sourceSkuId")

    /**
     * One boxed Double adapter serves availableStock, marketPrice and salePrice; because it is
     * nullable, it returns null for a JSON null instead of throwing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "availableStock")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "position1")

    /**
     * Types.newParameterizedType builds the List<String> type at runtime, because List::class.java
     * alone carries no element type; the resulting adapter reads a JSON array of strings or null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "productSkuPropertyList")

    override fun fromJson(reader: JsonReader): ProductSkuPropertyValueListEntity {
        var availableStock: Double? = null
        // Only availableStock has a presence flag; every other property absent from the JSON
        // reaches the constructor as null.
        var availableStockSet: Boolean = false
        var marketPrice: Double? = null
        var position1: String? = null
        var position2: String? = null
        var productName: String? = null
        var productSkuId: String? = null
        var productSkuPropertyList: List<String>? = null
        var propertyValues: String? = null
        var propertyValuesIds: String? = null
        var salePrice: Double? = null
        var skuThumbnailApp: String? = null
        var skuThumbnailPc: String? = null
        var sourceSkuId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"salePrice":9.5,"productSkuPropertyList":["a","b"]}, branch 9 sets salePrice to
            // 9.5 and branch 6 sets the list to [a, b]; every other variable stays null.
            when (reader.selectName(options)) {
                0 -> {
                    availableStock = nullableDoubleAdapter.fromJson(reader)
                    availableStockSet = true
                }
                 1 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
                 2 -> position1 = nullableStringAdapter.fromJson(reader)
                 3 -> position2 = nullableStringAdapter.fromJson(reader)
                 4 -> productName = nullableStringAdapter.fromJson(reader)
                 5 -> productSkuId = nullableStringAdapter.fromJson(reader)
                 6 -> productSkuPropertyList = nullableListOfStringAdapter.fromJson(reader)
                 7 -> propertyValues = nullableStringAdapter.fromJson(reader)
                 8 -> propertyValuesIds = nullableStringAdapter.fromJson(reader)
                 9 -> salePrice = nullableDoubleAdapter.fromJson(reader)
                 10 -> skuThumbnailApp = nullableStringAdapter.fromJson(reader)
                 11 -> skuThumbnailPc = nullableStringAdapter.fromJson(reader)
                 12 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent availableStock keeps the constructor default.
        val result = ProductSkuPropertyValueListEntity(
                marketPrice = marketPrice,
                position1 = position1,
                position2 = position2,
                productName = productName,
                productSkuId = productSkuId,
                productSkuPropertyList = productSkuPropertyList,
                propertyValues = propertyValues,
                propertyValuesIds = propertyValuesIds,
                salePrice = salePrice,
                skuThumbnailApp = skuThumbnailApp,
                skuThumbnailPc = skuThumbnailPc,
                sourceSkuId = sourceSkuId
                )
        // With {"availableStock":null} the flag is set and the copy stores null. With no
        // availableStock key, as in {"marketPrice":3.0}, the copy keeps result.availableStock as
        // the constructor set it.
        return result.copy(availableStock = if (availableStockSet) availableStock else
                result.availableStock)
    }

    /**
     * A null entity is rejected; wrap this adapter with nullSafe() so null is handled before this
     * method is reached.
     */
    override fun toJson(writer: JsonWriter, entity: ProductSkuPropertyValueListEntity?) {
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is handed to the writer, including nulls, but Moshi's JsonWriter drops a
        // null-valued name unless serializeNulls is on.
        writer.beginObject()
        writer.name("availableStock")
        nullableDoubleAdapter.toJson(writer, entity.availableStock)

        writer.name("marketPrice")
        nullableDoubleAdapter.toJson(writer, entity.marketPrice)

        writer.name("position1")
        nullableStringAdapter.toJson(writer, entity.position1)

        writer.name("position2")
        nullableStringAdapter.toJson(writer, entity.position2)

        writer.name("productName")
        nullableStringAdapter.toJson(writer, entity.productName)

        writer.name("productSkuId")
        nullableStringAdapter.toJson(writer, entity.productSkuId)

        writer.name("productSkuPropertyList")
        // The list adapter writes a JSON array of strings, or null when the list itself is null.
        nullableListOfStringAdapter.toJson(writer, entity.productSkuPropertyList)

        writer.name("propertyValues")
        nullableStringAdapter.toJson(writer, entity.propertyValues)

        writer.name("propertyValuesIds")
        nullableStringAdapter.toJson(writer, entity.propertyValuesIds)

        writer.name("salePrice")
        nullableDoubleAdapter.toJson(writer, entity.salePrice)

        writer.name("skuThumbnailApp")
        nullableStringAdapter.toJson(writer, entity.skuThumbnailApp)

        writer.name("skuThumbnailPc")
        nullableStringAdapter.toJson(writer, entity.skuThumbnailPc)

        writer.name("sourceSkuId")
        nullableStringAdapter.toJson(writer, entity.sourceSkuId)

        writer.endObject()
    }

    /**
     * 68 is only the builder's starting capacity; the text produced is
     * GeneratedJsonAdapter(ProductSkuPropertyValueListEntity).
     */
    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("ProductSkuPropertyValueListEntity").append(')')
    }
}
