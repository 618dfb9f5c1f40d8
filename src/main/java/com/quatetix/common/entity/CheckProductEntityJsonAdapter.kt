/*
 * Converts CheckProductEntity to and from a JSON object through Moshi. The two delegate adapters
 * are built once from the Moshi instance and reused on every call. fromJson reads the keys in any
 * order into nullable locals and rejects a missing or null price. It then builds the entity and
 * applies sourceId with copy only when that key appeared. toJson writes all seventeen properties
 * in one fixed order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CheckProductEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckProductEntity>() {
    /**
     * The position of each name here is the number selectName returns, so the when branches in
     * fromJson depend on this exact order. Inserting a name at the front, for example, would send
     * "auditTime" to branch 1 and store it in businessId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "auditTime", "businessId", "createTime", "marketPrice", "name", "noThrough",
        "productId", "productName", "productSkuId", "sourceId", "salePrice", "costPrice",
        "sortName", "through", "remark", "integral", "thumbnailApp"
    )

    /**
     * One adapter serves all fourteen string properties, and a JSON null read through it becomes
     * Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "auditTime")

    /**
     * This adapter is shared by the three price properties; a null result is rejected by the
     * callers in fromJson, not here.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter<Double>(Double::class.javaPrimitiveType!!, emptySet(), "marketPrice")

    override fun toString(): String = "GeneratedJsonAdapter(CheckProductEntity)"

    override fun fromJson(reader: JsonReader): CheckProductEntity {
        reader.beginObject()

        // Every local starts as null so that the code after the loop can tell an absent key from a
        // present one. For the prices, null can only mean absent, because a present null already
        // threw.
        var auditTime: String? = null
        var businessId: String? = null
        var createTime: String? = null
        var marketPrice: Double? = null
        var name: String? = null
        var noThrough: String? = null
        var productId: String? = null
        var productName: String? = null
        var productSkuId: String? = null
        var salePrice: Double? = null
        var costPrice: Double? = null
        var sortName: String? = null
        var through: String? = null
        var remark: String? = null
        var integral: String? = null
        var thumbnailApp: String? = null
        var sourceId: String? = null
        // A separate flag is needed because null is a valid value for sourceId. The flag records
        // that the key appeared at all, even as a JSON null.
        var sourceId_set = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    auditTime = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    businessId = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    // marketPrice, salePrice and costPrice are the only properties whose null
                    // value throws, and the error names the reader's path.
                    marketPrice = doubleAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'marketPrice' was null at ${reader.path}")
                }
                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    noThrough = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    productId = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    productName = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    productSkuId = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    sourceId = nullableStringAdapter.fromJson(reader)
                    sourceId_set = true
                }
                10 -> {
                    salePrice = doubleAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'salePrice' was null at ${reader.path}")
                }
                11 -> {
                    costPrice = doubleAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'costPrice' was null at ${reader.path}")
                }
                12 -> {
                    sortName = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    through = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    remark = nullableStringAdapter.fromJson(reader)
                }
                15 -> {
                    integral = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    thumbnailApp = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        
        // The three prices are required: an object lacking "salePrice" throws here even when
        // everything else is present, while missing strings simply stay null. sourceId is left out
        // of the constructor so that the entity's default holds unless the key was read.
        val result = CheckProductEntity(
            auditTime = auditTime,
            businessId = businessId,
            createTime = createTime,
            marketPrice = marketPrice ?: throw JsonDataException("Required property 'marketPrice' missing at ${reader.path}"),
            name = name,
            noThrough = noThrough,
            productId = productId,
            productName = productName,
            productSkuId = productSkuId,
            salePrice = salePrice ?: throw JsonDataException("Required property 'salePrice' missing at ${reader.path}"),
            costPrice = costPrice ?: throw JsonDataException("Required property 'costPrice' missing at ${reader.path}"),
            sortName = sortName,
            through = through,
            remark = remark,
            integral = integral,
            thumbnailApp = thumbnailApp
        )
        // Apply sourceId if it was set
        return if (sourceId_set) result.copy(sourceId = sourceId) else result
    }

    override fun toJson(writer: JsonWriter, value: CheckProductEntity?) {
        // Writing rejects a null entity outright; a caller holding a nullable value must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null strings are passed to the string adapter as JSON null, so whether those keys appear
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("auditTime")
        nullableStringAdapter.toJson(writer, value.auditTime)
        writer.name("businessId")
        nullableStringAdapter.toJson(writer, value.businessId)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("marketPrice")
        doubleAdapter.toJson(writer, value.marketPrice)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("noThrough")
        nullableStringAdapter.toJson(writer, value.noThrough)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, value.productName)
        writer.name("productSkuId")
        nullableStringAdapter.toJson(writer, value.productSkuId)
        // sourceId is written even when it was never set from JSON, so a read-then-write round
        // trip makes an absent key explicit.
        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, value.sourceId)
        writer.name("salePrice")
        doubleAdapter.toJson(writer, value.salePrice)
        writer.name("costPrice")
        doubleAdapter.toJson(writer, value.costPrice)
        writer.name("sortName")
        nullableStringAdapter.toJson(writer, value.sortName)
        writer.name("through")
        nullableStringAdapter.toJson(writer, value.through)
        writer.name("remark")
        nullableStringAdapter.toJson(writer, value.remark)
        writer.name("integral")
        nullableStringAdapter.toJson(writer, value.integral)
        writer.name("thumbnailApp")
        nullableStringAdapter.toJson(writer, value.thumbnailApp)
        writer.endObject()
    }
}
