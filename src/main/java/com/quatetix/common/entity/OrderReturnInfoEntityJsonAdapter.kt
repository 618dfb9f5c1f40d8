/*
 * Converts an OrderReturnInfoEntity to and from a JSON object of six keys: an Int leftReturnNum, a
 * nullable Double price, three nullable strings and a required orderItemCode string. Each value
 * type has one adapter obtained from Moshi at construction, and productSkuImg, productSkuName and
 * productSkuValues share the nullable string adapter. fromJson collects the values in local
 * variables and enforces the non-null rules as it reads, then builds the entity. toJson writes all
 * six keys in the same order as the options.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderReturnInfoEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderReturnInfoEntity>() {
    /**
     * Name positions map to the when branch indexes in fromJson, from 0 for leftReturnNum through
     * 5 for orderItemCode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("leftReturnNum",
            "productRealPrice", "productSkuImg", "productSkuName", "productSkuValues",
            "orderItemCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet<Annotation>(), "leftReturnNum")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet<Annotation>(),
            "productRealPrice")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "productSkuImg")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet<Annotation>(), "orderItemCode")

    override fun fromJson(reader: JsonReader): OrderReturnInfoEntity {
        var leftReturnNum: Int? = null
        var productRealPrice: Double? = null
        var productSkuImg: String? = null
        var productSkuName: String? = null
        var productSkuValues: String? = null
        var orderItemCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // leftReturnNum may be absent but not null: a JSON null raises JsonDataException
                // naming the reader path.
                0 -> leftReturnNum = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'leftReturnNum' was null at ${reader.path}")
                1 -> productRealPrice = nullableDoubleAdapter.fromJson(reader)
                2 -> productSkuImg = nullableStringAdapter.fromJson(reader)
                3 -> productSkuName = nullableStringAdapter.fromJson(reader)
                4 -> productSkuValues = nullableStringAdapter.fromJson(reader)
                // orderItemCode also rejects an explicit null here, and its absence is caught
                // later when the entity is built.
                5 -> orderItemCode = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'orderItemCode' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing orderItemCode throws here. leftReturnNum is applied by copy only when it was
        // read, so {"orderItemCode":"A1"} keeps the constructor default for leftReturnNum while
        // the price and the three strings become null.
        return OrderReturnInfoEntity(
                productRealPrice = productRealPrice,
                productSkuImg = productSkuImg,
                productSkuName = productSkuName,
                productSkuValues = productSkuValues,
                orderItemCode = orderItemCode ?: throw JsonDataException(
                        "Required property 'orderItemCode' missing at ${reader.path}")
        ).let {
            it.copy(leftReturnNum = leftReturnNum ?: it.leftReturnNum)
        }
    }

    /**
     * Writes every key even when its value is null, leaving null handling to each nested adapter
     * and the writer.
     */
    override fun toJson(writer: JsonWriter, value: OrderReturnInfoEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("leftReturnNum")
        intAdapter.toJson(writer, value.leftReturnNum)

        writer.name("productRealPrice")
        nullableDoubleAdapter.toJson(writer, value.productRealPrice)

        writer.name("productSkuImg")
        nullableStringAdapter.toJson(writer, value.productSkuImg)

        writer.name("productSkuName")
        nullableStringAdapter.toJson(writer, value.productSkuName)

        writer.name("productSkuValues")
        nullableStringAdapter.toJson(writer, value.productSkuValues)

        writer.name("orderItemCode")
        stringAdapter.toJson(writer, value.orderItemCode)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderReturnInfoEntity)"
}
