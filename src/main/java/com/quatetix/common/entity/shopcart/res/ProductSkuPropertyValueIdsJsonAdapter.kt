/*
 * Reads and writes ProductSkuPropertyValueIds as JSON objects through Moshi, keeping one delegate
 * adapter per value type: a boxed Int for the stock count, a boxed Double for the price, and a
 * nullable string adapter for the seven text fields. fromJson records every known field in a local
 * and skips anything else, then builds the object after the closing brace. Only availableStock
 * tracks whether its key appeared, so it alone can tell an explicit null from an absent key; the
 * other fields get null in both cases. toJson writes all nine names in a fixed order.
 */
package com.quatetix.common.entity.shopcart.res

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductSkuPropertyValueIdsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductSkuPropertyValueIds>() {

    /**
     * Index order here is what the when branches in fromJson switch on, so the two must be kept in
     * step.
     */
    private val options = JsonReader.Options.of(
        "availableStock",
        "productName",
        "productSkuId",
        "propertyValues",
        "propertyValuesIds",
        "salePrice",
        "skuThumbnailApp",
        "skuThumbnailPc",
        "sourceSkuId"
    )

    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "availableStock"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "productName"
    )

    /**
     * Double::class.javaObjectType is the boxed type, so salePrice may be read or written as null;
     * a JSON number such as 12.5 reads as 12.5.
     */
    private val nullableDoubleAdapter = moshi.adapter<Double?>(
        Double::class.javaObjectType,
        emptySet(),
        "salePrice"
    )

    override fun fromJson(reader: JsonReader): ProductSkuPropertyValueIds {
        var availableStock: Int? = null
        var productName: String? = null
        var productSkuId: String? = null
        var propertyValues: String? = null
        var propertyValuesIds: String? = null
        var salePrice: Double? = null
        var skuThumbnailApp: String? = null
        var skuThumbnailPc: String? = null
        var sourceSkuId: String? = null
        reader.beginObject()
        // A null availableStock local cannot by itself show whether the key was read, so this flag
        // turns true once the key is seen, whatever its value.
        var availableStockSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    availableStock = nullableIntAdapter.fromJson(reader)
                    availableStockSet = true
                }

                1 -> productName = nullableStringAdapter.fromJson(reader)
                2 -> productSkuId = nullableStringAdapter.fromJson(reader)
                3 -> propertyValues = nullableStringAdapter.fromJson(reader)
                4 -> propertyValuesIds = nullableStringAdapter.fromJson(reader)
                5 -> salePrice = nullableDoubleAdapter.fromJson(reader)
                6 -> skuThumbnailApp = nullableStringAdapter.fromJson(reader)
                7 -> skuThumbnailPc = nullableStringAdapter.fromJson(reader)
                8 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // availableStock keeps its declared default unless present in the JSON (even as null).
        val result = ProductSkuPropertyValueIds(
            productName = productName,
            productSkuId = productSkuId,
            propertyValues = propertyValues,
            propertyValuesIds = propertyValuesIds,
            salePrice = salePrice,
            skuThumbnailApp = skuThumbnailApp,
            skuThumbnailPc = skuThumbnailPc,
            sourceSkuId = sourceSkuId
        )
        // For example, {"availableStock": null} sets the flag and gives null, {"availableStock":
        // 5} gives 5, and {} leaves the constructor's default. This works because the other eight
        // fields are passed straight into the constructor while availableStock is left out of that
        // call.
        return result.copy(
            availableStock = if (availableStockSet) availableStock else result.availableStock
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductSkuPropertyValueIds?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is followed by the delegate's output, so whether a null field appears as
        // "name": null or is dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("availableStock")
        nullableIntAdapter.toJson(writer, value.availableStock)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, value.productName)
        writer.name("productSkuId")
        nullableStringAdapter.toJson(writer, value.productSkuId)
        writer.name("propertyValues")
        nullableStringAdapter.toJson(writer, value.propertyValues)
        writer.name("propertyValuesIds")
        nullableStringAdapter.toJson(writer, value.propertyValuesIds)
        writer.name("salePrice")
        nullableDoubleAdapter.toJson(writer, value.salePrice)
        writer.name("skuThumbnailApp")
        nullableStringAdapter.toJson(writer, value.skuThumbnailApp)
        writer.name("skuThumbnailPc")
        nullableStringAdapter.toJson(writer, value.skuThumbnailPc)
        writer.name("sourceSkuId")
        nullableStringAdapter.toJson(writer, value.sourceSkuId)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ProductSkuPropertyValueIds").append(')')
    }
}
