/*
 * Converts business-product JSON objects to BusinessProductEntity and back with Moshi. Prices and
 * stock counts go through a shared nullable Double adapter. Identifiers, names and thumbnailApp go
 * through a shared nullable String adapter. fromJson gathers matched values into locals and builds
 * the entity after the closing brace, and toJson writes all eleven keys in table order. No field
 * is required.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BusinessProductEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BusinessProductEntity>() {
    override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BusinessProductEntity").append(')')
    }

    /**
     * Position here is the index selectName returns; the when branches in fromJson are numbered to
     * match, so "totalStock" is 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("costPrice", "marketPrice",
        "productId", "productName", "productSkuId", "productStock", "salePrice", "sourceId",
        "sourceSkuId", "thumbnailApp", "totalStock")

    /**
     * Serves costPrice, marketPrice, productStock, salePrice and totalStock; as a Double, a stock
     * of 12 in the JSON is held as 12.0.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "costPrice")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "productId")

    override fun fromJson(reader: JsonReader): BusinessProductEntity {
      // Fields start null, so missing keys stay null and a repeated key keeps its later value.
      var costPrice: Double? = null
      var marketPrice: Double? = null
      var productId: String? = null
      var productName: String? = null
      var productSkuId: String? = null
      var productStock: Double? = null
      var salePrice: Double? = null
      var sourceId: String? = null
      var sourceSkuId: String? = null
      var thumbnailApp: String? = null
      var totalStock: Double? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // Matching is by exact name; any key outside the table, or one with other casing, gives
        // -1.
        when (reader.selectName(options)) {
          0 -> costPrice = nullableDoubleAdapter.fromJson(reader)
          1 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
          2 -> productId = nullableStringAdapter.fromJson(reader)
          3 -> productName = nullableStringAdapter.fromJson(reader)
          4 -> productSkuId = nullableStringAdapter.fromJson(reader)
          5 -> productStock = nullableDoubleAdapter.fromJson(reader)
          6 -> salePrice = nullableDoubleAdapter.fromJson(reader)
          7 -> sourceId = nullableStringAdapter.fromJson(reader)
          8 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
          9 -> thumbnailApp = nullableStringAdapter.fromJson(reader)
          10 -> totalStock = nullableDoubleAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Drops the unmatched value whole, nested content included, so the loop resumes at the
            // next key.
            reader.skipValue()
          }
        }
      }
      // Consumes the closing brace so an enclosing reader can continue past this object.
      reader.endObject()
      return BusinessProductEntity(
          costPrice = costPrice,
          marketPrice = marketPrice,
          productId = productId,
          productName = productName,
          productSkuId = productSkuId,
          productStock = productStock,
          salePrice = salePrice,
          sourceId = sourceId,
          sourceSkuId = sourceSkuId,
          thumbnailApp = thumbnailApp,
          totalStock = totalStock
      )
    }

    override fun toJson(writer: JsonWriter, value: BusinessProductEntity?) {
      // Null entities are refused; the nullSafe wrapper is what lets a null be written.
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Keys go out in fixed order; null fields still reach their adapter, and the writer's
      // serializeNulls setting decides whether they appear.
      writer.beginObject()
      writer.name("costPrice")
      nullableDoubleAdapter.toJson(writer, value.costPrice)
      writer.name("marketPrice")
      nullableDoubleAdapter.toJson(writer, value.marketPrice)
      writer.name("productId")
      nullableStringAdapter.toJson(writer, value.productId)
      writer.name("productName")
      nullableStringAdapter.toJson(writer, value.productName)
      writer.name("productSkuId")
      nullableStringAdapter.toJson(writer, value.productSkuId)
      writer.name("productStock")
      nullableDoubleAdapter.toJson(writer, value.productStock)
      writer.name("salePrice")
      nullableDoubleAdapter.toJson(writer, value.salePrice)
      writer.name("sourceId")
      nullableStringAdapter.toJson(writer, value.sourceId)
      writer.name("sourceSkuId")
      nullableStringAdapter.toJson(writer, value.sourceSkuId)
      writer.name("thumbnailApp")
      nullableStringAdapter.toJson(writer, value.thumbnailApp)
      writer.name("totalStock")
      nullableDoubleAdapter.toJson(writer, value.totalStock)
      writer.endObject()
    }
}
