/*
 * Converts a product JSON object to a HomeProductEntity and back, using one Moshi adapter for each
 * value type. fromJson collects the 17 keys into nullable locals and then builds the entity in two
 * steps. It first calls the constructor with every value except the three prices. It then copies
 * the entity, replacing a price only when the JSON supplied it. id and productId must be present
 * and non-null. The three prices may be absent but not null, and every other value may be absent
 * or null.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeProductEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HomeProductEntity>() {
    /**
     * The index returned by selectName is this list's position, 0 for businessId through 16 for
     * handleType, and must match the numbered branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("businessId", "costPrice", "id", "marketPrice", "productId",
            "productName", "productSkuId", "productStock", "saleCount", "salePrice",
            "sourceId", "sourceSkuId", "subject", "thumbnailApp", "totalStock", "integral",
            "handleType")

    /**
     * This adapter and stringAdapter come from the same String lookup and differ only in their
     * declared Kotlin nullness. Values that must be non-null are checked with the elvis throws in
     * fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "businessId")

    /**
     * The primitive double type is used for the three prices, which must not be null. The boxed
     * Double below is used for productStock, totalStock and integral, which may be null.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "costPrice")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "productStock")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "saleCount")

    /**
     * Keys may arrive in any order. A repeated key keeps its last value, and unknown keys are
     * skipped.
     */
    override fun fromJson(reader: JsonReader): HomeProductEntity {
        reader.beginObject()
        var businessId: String? = null
        var costPrice: Double? = null
        var id: String? = null
        var marketPrice: Double? = null
        var productId: String? = null
        var productName: String? = null
        var productSkuId: String? = null
        var productStock: Double? = null
        var saleCount: Int? = null
        var salePrice: Double? = null
        var sourceId: String? = null
        var sourceSkuId: String? = null
        var subject: String? = null
        var thumbnailApp: String? = null
        var totalStock: Double? = null
        var integral: Double? = null
        var handleType: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> businessId = nullableStringAdapter.fromJson(reader)
                // A null costPrice fails here, so the entity's default price can only come from a
                // key that is absent, never from a JSON null.
                1 -> costPrice = doubleAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'costPrice' was null at " +
                            "${reader.path}")
                2 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                3 -> marketPrice = doubleAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'marketPrice' was null at " +
                            "${reader.path}")
                4 -> productId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'productId' was null at " +
                            "${reader.path}")
                // For nullable fields an absent key and a JSON null give the same result: the
                // local stays null and is passed to the constructor as null.
                5 -> productName = nullableStringAdapter.fromJson(reader)
                6 -> productSkuId = nullableStringAdapter.fromJson(reader)
                7 -> productStock = nullableDoubleAdapter.fromJson(reader)
                8 -> saleCount = nullableIntAdapter.fromJson(reader)
                9 -> salePrice = doubleAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'salePrice' was null at " +
                            "${reader.path}")
                10 -> sourceId = nullableStringAdapter.fromJson(reader)
                11 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
                12 -> subject = nullableStringAdapter.fromJson(reader)
                13 -> thumbnailApp = nullableStringAdapter.fromJson(reader)
                14 -> totalStock = nullableDoubleAdapter.fromJson(reader)
                15 -> integral = nullableDoubleAdapter.fromJson(reader)
                16 -> handleType = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Prices left out of the JSON keep the entity's own default values.
        var result = HomeProductEntity(
            businessId = businessId,
            id = id ?:
            throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            productId = productId ?:
            throw JsonDataException("Required property 'productId' missing at ${reader.path}"),
            productName = productName,
            productSkuId = productSkuId,
            productStock = productStock,
            saleCount = saleCount,
            sourceId = sourceId,
            sourceSkuId = sourceSkuId,
            subject = subject,
            thumbnailApp = thumbnailApp,
            totalStock = totalStock,
            integral = integral,
            handleType = handleType
        )
        // For example, with the input {"id":"a","productId":"b","salePrice":9.9}, costPrice and
        // marketPrice stay null in fromJson. The copy therefore keeps result.costPrice and
        // result.marketPrice from the constructor defaults, and salePrice becomes 9.9.
        result = result.copy(
            costPrice = costPrice ?: result.costPrice,
            marketPrice = marketPrice ?: result.marketPrice,
            salePrice = salePrice ?: result.salePrice
        )
        return result
    }

    /**
     * All 17 keys are written in the same order as the options list. Whether null values for the
     * nullable fields appear in the output is decided by the writer's serializeNulls setting. A
     * null entity throws instead of being written.
     */
    override fun toJson(writer: JsonWriter, entity: HomeProductEntity?) {
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("businessId")
        nullableStringAdapter.toJson(writer, entity.businessId)
        writer.name("costPrice")
        doubleAdapter.toJson(writer, entity.costPrice)
        writer.name("id")
        stringAdapter.toJson(writer, entity.id)
        writer.name("marketPrice")
        doubleAdapter.toJson(writer, entity.marketPrice)
        writer.name("productId")
        stringAdapter.toJson(writer, entity.productId)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, entity.productName)
        writer.name("productSkuId")
        nullableStringAdapter.toJson(writer, entity.productSkuId)
        writer.name("productStock")
        nullableDoubleAdapter.toJson(writer, entity.productStock)
        writer.name("saleCount")
        nullableIntAdapter.toJson(writer, entity.saleCount)
        writer.name("salePrice")
        doubleAdapter.toJson(writer, entity.salePrice)
        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, entity.sourceId)
        writer.name("sourceSkuId")
        nullableStringAdapter.toJson(writer, entity.sourceSkuId)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, entity.subject)
        writer.name("thumbnailApp")
        nullableStringAdapter.toJson(writer, entity.thumbnailApp)
        writer.name("totalStock")
        nullableDoubleAdapter.toJson(writer, entity.totalStock)
        writer.name("integral")
        nullableDoubleAdapter.toJson(writer, entity.integral)
        writer.name("handleType")
        nullableIntAdapter.toJson(writer, entity.handleType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeProductEntity)"
}
