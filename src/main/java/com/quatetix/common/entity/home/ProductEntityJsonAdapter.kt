/*
 * Converts ProductEntity to and from JSON and enforces four required properties: costPrice,
 * productId, salePrice and sourceId. fromJson reads every recognised name into a nullable local
 * and rejects an explicit null for a required property as soon as it is read. After the object
 * closes, it rejects any required property that never appeared. The other seven properties may be
 * absent or null. toJson writes all eleven names in the options order, using the non-null adapters
 * for the required ones.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ProductEntity>() {
    /**
     * Positions here drive the when branches in fromJson, so index 9 is productStock and 10 is
     * integral; reordering the names breaks that mapping.
     */
    val options = JsonReader.Options.of("costPrice", "marketPrice", "productId", "productName",
            "productSkuId", "salePrice", "sourceId", "sourceSkuId", "thumbnailApp", "productStock",
            "integral")

    /**
     * This primitive double adapter is shared by costPrice and salePrice; marketPrice uses the
     * boxed, nullable variant below.
     */
    val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "costPrice")

    val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "marketPrice")

    /**
     * Shared by productId and sourceId, the two required strings; the other five strings use the
     * nullable adapter.
     */
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "productId")

    val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "productName")

    val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "productStock")

    override fun fromJson(reader: JsonReader): ProductEntity {
        reader.beginObject()
        // Required properties also start as nullable locals. Because an explicit null throws
        // inside the loop, a null required local after the loop can only mean its key never
        // appeared.
        var costPrice: Double? = null
        var marketPrice: Double? = null
        var productId: String? = null
        var productName: String? = null
        var productSkuId: String? = null
        var salePrice: Double? = null
        var sourceId: String? = null
        var sourceSkuId: String? = null
        var thumbnailApp: String? = null
        var productStock: Int? = null
        var integral: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result here throws at once with the current reader path, which separates
                // an explicit null from a missing key; a missing key is caught only at
                // construction.
                0 -> costPrice = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'costPrice' was null at ${reader.getPath()}")
                1 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
                2 -> productId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'productId' was null at ${reader.getPath()}")
                3 -> productName = nullableStringAdapter.fromJson(reader)
                4 -> productSkuId = nullableStringAdapter.fromJson(reader)
                5 -> salePrice = doubleAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'salePrice' was null at ${reader.getPath()}")
                6 -> sourceId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'sourceId' was null at ${reader.getPath()}")
                7 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
                8 -> thumbnailApp = nullableStringAdapter.fromJson(reader)
                9 -> productStock = nullableIntAdapter.fromJson(reader)
                10 -> integral = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The whole object is consumed before the required checks run, so a missing key is
        // detected only after every name has been seen.
        reader.endObject()
        // For {"costPrice": 9.5, "productId": "p", "salePrice": 8.0} the loop finishes without
        // error, but sourceId is still null. Construction then throws JsonDataException saying
        // 'sourceId' is missing, with the path where the reader stands after endObject.
        return ProductEntity(
                costPrice = costPrice ?: throw JsonDataException("Required property 'costPrice' missing at ${reader.getPath()}"),
                marketPrice = marketPrice,
                productId = productId ?: throw JsonDataException("Required property 'productId' missing at ${reader.getPath()}"),
                productName = productName,
                productSkuId = productSkuId,
                salePrice = salePrice ?: throw JsonDataException("Required property 'salePrice' missing at ${reader.getPath()}"),
                sourceId = sourceId ?: throw JsonDataException("Required property 'sourceId' missing at ${reader.getPath()}"),
                sourceSkuId = sourceSkuId,
                thumbnailApp = thumbnailApp,
                productStock = productStock,
                integral = integral
        )
    }

    override fun toJson(writer: JsonWriter, entity: ProductEntity?) {
        // A null entity is rejected outright; this adapter must be wrapped with nullSafe() to emit
        // null.
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("costPrice")
        doubleAdapter.toJson(writer, entity.costPrice)

        writer.name("marketPrice")
        nullableDoubleAdapter.toJson(writer, entity.marketPrice)

        writer.name("productId")
        stringAdapter.toJson(writer, entity.productId)

        writer.name("productName")
        nullableStringAdapter.toJson(writer, entity.productName)

        writer.name("productSkuId")
        nullableStringAdapter.toJson(writer, entity.productSkuId)

        writer.name("salePrice")
        doubleAdapter.toJson(writer, entity.salePrice)

        writer.name("sourceId")
        stringAdapter.toJson(writer, entity.sourceId)

        writer.name("sourceSkuId")
        nullableStringAdapter.toJson(writer, entity.sourceSkuId)

        writer.name("thumbnailApp")
        nullableStringAdapter.toJson(writer, entity.thumbnailApp)

        writer.name("productStock")
        nullableIntAdapter.toJson(writer, entity.productStock)

        writer.name("integral")
        nullableStringAdapter.toJson(writer, entity.integral)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProductEntity)"
    }
}
