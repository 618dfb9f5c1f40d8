/*
 * Converts a SearchProductEntity to and from a JSON object of seventeen named fields. fromJson
 * matches each incoming name to its position in options, decodes the value with one of five shared
 * type adapters into a local, and builds the entity once the object ends. toJson writes the same
 * keys in the same order. costPrice, id and salePrice must be present and non-null; every other
 * field may be absent or null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchProductEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchProductEntity>() {
    /**
     * The position of each name is the index that selectName returns, so "costPrice" is 1 and
     * "handleType" is 16. Reordering this list means renumbering the when branches in fromJson to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("businessId", "costPrice", "id",
            "integral", "marketPrice", "productId", "productName", "productSkuId", "productStock",
            "saleCount", "salePrice", "sourceId", "sourceSkuId", "subject", "thumbnailApp",
            "totalStock", "handleType")

    /**
     * This adapter serves all eight nullable string fields, not only businessId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "businessId")

    /**
     * Primitive double adapter for costPrice and salePrice, the two required numeric fields.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
            emptySet(), "costPrice")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    /**
     * Serves integral, marketPrice, productStock and totalStock; the Int adapter below serves
     * saleCount and handleType.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "integral")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "saleCount")

    override fun fromJson(reader: JsonReader): SearchProductEntity {
        // Every local starts as null, so after the loop null means the key never appeared or, for
        // an optional field, arrived as JSON null. A repeated key overwrites the earlier value, so
        // the last occurrence wins.
        var businessId: String? = null
        var costPrice: Double? = null
        var salePrice: Double? = null
        var id: String? = null
        var marketPrice: Double? = null
        var integral: Double? = null
        var productId: String? = null
        var productName: String? = null
        var productSkuId: String? = null
        var productStock: Double? = null
        var saleCount: Int? = null
        var sourceId: String? = null
        var sourceSkuId: String? = null
        var subject: String? = null
        var thumbnailApp: String? = null
        var totalStock: Double? = null
        var handleType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> businessId = nullableStringAdapter.fromJson(reader)
                // A required field sent as an explicit null fails here at once, with the path of
                // that value. An absent required field fails only after the object has closed.
                1 -> costPrice = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'costPrice' was null at ${reader.path}")
                2 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                3 -> integral = nullableDoubleAdapter.fromJson(reader)
                4 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
                5 -> productId = nullableStringAdapter.fromJson(reader)
                6 -> productName = nullableStringAdapter.fromJson(reader)
                7 -> productSkuId = nullableStringAdapter.fromJson(reader)
                8 -> productStock = nullableDoubleAdapter.fromJson(reader)
                9 -> saleCount = nullableIntAdapter.fromJson(reader)
                10 -> salePrice = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'salePrice' was null at ${reader.path}")
                11 -> sourceId = nullableStringAdapter.fromJson(reader)
                12 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
                13 -> subject = nullableStringAdapter.fromJson(reader)
                14 -> thumbnailApp = nullableStringAdapter.fromJson(reader)
                15 -> totalStock = nullableDoubleAdapter.fromJson(reader)
                16 -> handleType = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order (costPrice, id, salePrice), so an object
        // missing both id and salePrice reports only id.
        return SearchProductEntity(
                businessId = businessId,
                costPrice = costPrice ?: throw JsonDataException(
                        "Required property 'costPrice' missing at ${reader.path}"),
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                integral = integral,
                marketPrice = marketPrice,
                productId = productId,
                productName = productName,
                productSkuId = productSkuId,
                productStock = productStock,
                saleCount = saleCount,
                salePrice = salePrice ?: throw JsonDataException(
                        "Required property 'salePrice' missing at ${reader.path}"),
                sourceId = sourceId,
                sourceSkuId = sourceSkuId,
                subject = subject,
                thumbnailApp = thumbnailApp,
                totalStock = totalStock,
                handleType = handleType
        )
    }

    /**
     * The entity itself must not be null. A null optional field is passed on as JSON null, which
     * Moshi's JsonWriter drops together with its name unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: SearchProductEntity?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seventeen names are written in options order on every call, so fromJson can read
        // this output back.
        writer.beginObject()
        writer.name("businessId")
        nullableStringAdapter.toJson(writer, value_.businessId)
        writer.name("costPrice")
        doubleAdapter.toJson(writer, value_.costPrice)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("integral")
        nullableDoubleAdapter.toJson(writer, value_.integral)
        writer.name("marketPrice")
        nullableDoubleAdapter.toJson(writer, value_.marketPrice)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value_.productId)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, value_.productName)
        writer.name("productSkuId")
        nullableStringAdapter.toJson(writer, value_.productSkuId)
        writer.name("productStock")
        nullableDoubleAdapter.toJson(writer, value_.productStock)
        writer.name("saleCount")
        nullableIntAdapter.toJson(writer, value_.saleCount)
        writer.name("salePrice")
        doubleAdapter.toJson(writer, value_.salePrice)
        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, value_.sourceId)
        writer.name("sourceSkuId")
        nullableStringAdapter.toJson(writer, value_.sourceSkuId)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value_.subject)
        writer.name("thumbnailApp")
        nullableStringAdapter.toJson(writer, value_.thumbnailApp)
        writer.name("totalStock")
        nullableDoubleAdapter.toJson(writer, value_.totalStock)
        writer.name("handleType")
        nullableIntAdapter.toJson(writer, value_.handleType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchProductEntity)"
}
