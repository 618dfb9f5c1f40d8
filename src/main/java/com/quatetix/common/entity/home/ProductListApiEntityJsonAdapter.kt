/*
 * Converts the JSON form of a product list item to a ProductListApiEntity and back, using one
 * Moshi adapter per value type that every field of that type shares. Reading walks the object key
 * by key and matches each key against a fixed name table by index. It keeps the values in locals
 * until the object ends, then builds the entity in one call. isShelf is the only non-nullable
 * field: a JSON null for it fails, while a missing key leaves the entity's default. Writing emits
 * all nineteen keys in a fixed order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ProductListApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ProductListApiEntity>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson are numbered to match, so a new key must be added at the end or every later branch
   * renumbered; for example "isShelf" sits at index 16.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("businessId", "costPrice", "id",
      "marketPrice", "productId", "productName", "productSkuId", "productStock", "saleCount",
      "salePrice", "sourceId", "sourceSkuId", "subject", "thumbnailApp", "totalStock", "integral",
      "isShelf", "activityRule", "deductionAmount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "businessId")

  /**
   * Boxed type so that a JSON null or a missing value comes back as null instead of 0.0; it is
   * shared by all the Double fields.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "costPrice")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "saleCount")

  /**
   * Primitive int adapter, used only for isShelf, so its result is never treated as optional.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "isShelf")

  override fun toString(): String = "GeneratedJsonAdapter(ProductListApiEntity)"

  override fun fromJson(reader: JsonReader): ProductListApiEntity {
    // Every local starts as null, so after the loop a null means the key was absent or carried a
    // JSON null.
    var isShelf: Int? = null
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
    var integral: String? = null
    var activityRule: String? = null
    var deductionAmount: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"salePrice":9.5,"color":"red"} the first key yields 9 and sets salePrice, and the
      // second yields -1 and is skipped along with its value.
      when (reader.selectName(options)) {
        0 -> businessId = nullableStringAdapter.fromJson(reader)
        1 -> costPrice = nullableDoubleAdapter.fromJson(reader)
        2 -> id = nullableStringAdapter.fromJson(reader)
        3 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
        4 -> productId = nullableStringAdapter.fromJson(reader)
        5 -> productName = nullableStringAdapter.fromJson(reader)
        6 -> productSkuId = nullableStringAdapter.fromJson(reader)
        7 -> productStock = nullableDoubleAdapter.fromJson(reader)
        8 -> saleCount = nullableIntAdapter.fromJson(reader)
        9 -> salePrice = nullableDoubleAdapter.fromJson(reader)
        10 -> sourceId = nullableStringAdapter.fromJson(reader)
        11 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
        12 -> subject = nullableStringAdapter.fromJson(reader)
        13 -> thumbnailApp = nullableStringAdapter.fromJson(reader)
        14 -> totalStock = nullableDoubleAdapter.fromJson(reader)
        15 -> integral = nullableStringAdapter.fromJson(reader)
        // A JSON null here stops the parse with a JsonDataException naming the reader path, rather
        // than falling back to the default.
        16 -> isShelf = intAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'isShelf' was null at ${reader.path}")
        17 -> activityRule = nullableStringAdapter.fromJson(reader)
        18 -> deductionAmount = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // isShelf is left out of the constructor so the entity's own default applies, and the parsed
    // value, if any, is laid over it below.
    var result = ProductListApiEntity(
        businessId = businessId,
        costPrice = costPrice,
        id = id,
        marketPrice = marketPrice,
        productId = productId,
        productName = productName,
        productSkuId = productSkuId,
        productStock = productStock,
        saleCount = saleCount,
        salePrice = salePrice,
        sourceId = sourceId,
        sourceSkuId = sourceSkuId,
        subject = subject,
        thumbnailApp = thumbnailApp,
        totalStock = totalStock,
        integral = integral,
        activityRule = activityRule,
        deductionAmount = deductionAmount
    )
    // isShelf keeps the constructor's default when absent from the JSON
    result = result.copy(isShelf = isShelf ?: result.isShelf)
    return result
  }

  /**
   * Writes every key even when its value is null, and whether those nulls appear in the output
   * depends on the writer's serializeNulls setting. A null entity is refused, so callers that
   * write optional entities need the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: ProductListApiEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("businessId")
    nullableStringAdapter.toJson(writer, value.businessId)
    writer.name("costPrice")
    nullableDoubleAdapter.toJson(writer, value.costPrice)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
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
    writer.name("saleCount")
    nullableIntAdapter.toJson(writer, value.saleCount)
    writer.name("salePrice")
    nullableDoubleAdapter.toJson(writer, value.salePrice)
    writer.name("sourceId")
    nullableStringAdapter.toJson(writer, value.sourceId)
    writer.name("sourceSkuId")
    nullableStringAdapter.toJson(writer, value.sourceSkuId)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value.subject)
    writer.name("thumbnailApp")
    nullableStringAdapter.toJson(writer, value.thumbnailApp)
    writer.name("totalStock")
    nullableDoubleAdapter.toJson(writer, value.totalStock)
    writer.name("integral")
    nullableStringAdapter.toJson(writer, value.integral)
    writer.name("isShelf")
    intAdapter.toJson(writer, value.isShelf)
    writer.name("activityRule")
    nullableStringAdapter.toJson(writer, value.activityRule)
    writer.name("deductionAmount")
    nullableDoubleAdapter.toJson(writer, value.deductionAmount)
    writer.endObject()
  }
}
