/*
 * Converts a ShopDetailEntity to and from a JSON object whose keys match its twenty property
 * names, using Moshi's streaming reader and writer. Four value adapters, fetched once from the
 * Moshi instance when the adapter is built, are shared by every call and by every field of the
 * same type. fromJson collects each field into a nullable local, then builds the entity after the
 * object closes. It fails with JsonDataException when costPrice or salePrice is null or absent,
 * and leaves every other field null when it is missing. toJson writes all twenty keys back in a
 * fixed order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShopDetailEntityJsonAdapter(
  moshi: Moshi
): JsonAdapter<ShopDetailEntity>() {
  /**
   * The position of each name here is the index that selectName returns, so the numbered branches
   * in fromJson must follow exactly this order; inserting a key in the middle shifts every later
   * branch.
   */
  val options: JsonReader.Options = JsonReader.Options.of("activityRule", "businessId",
        "costPrice", "id", "integral", "isShelf", "marketPrice", "productId", "productName",
        "productSkuId", "productStock", "saleCount", "salePrice", "sourceId", "sourceSkuId",
        "subject", "thumbnailApp", "totalStock", "unit", "handleType")

  /**
   * Shared by the eleven String fields. It yields null for a JSON null instead of failing.
   */
  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "activityRule")

  /**
   * Handles the two prices that cannot be null, costPrice and salePrice. Double::class.java is the
   * primitive double type, which is why a separate adapter exists for the nullable doubles below.
   */
  val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "costPrice")

  /**
   * The boxed Double type lets integral and marketPrice hold JSON null. Used for both fields.
   */
  val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "integral")

  /**
   * The boxed Integer type serves all five Int? fields: isShelf, productStock, saleCount,
   * totalStock and handleType.
   */
  val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "isShelf")

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("ShopDetailEntity").append(')')
  }

  /**
   * Reads one JSON object. Keys may come in any order. A key that repeats overwrites the earlier
   * value, so the last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): ShopDetailEntity {
    // A null local stands both for a key that never appeared and for an explicit JSON null. The
    // two cases are only told apart for the required prices, by the two different error messages.
    var activityRule: String? = null
    var businessId: String? = null
    var costPrice: Double? = null
    var id: String? = null
    var integral: Double? = null
    var isShelf: Int? = null
    var marketPrice: Double? = null
    var productId: String? = null
    var productName: String? = null
    var productSkuId: String? = null
    var productStock: Int? = null
    var saleCount: Int? = null
    var salePrice: Double? = null
    var sourceId: String? = null
    var sourceSkuId: String? = null
    var subject: String? = null
    var thumbnailApp: String? = null
    var totalStock: Int? = null
    var unit: String? = null
    var handleType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for any name not listed. The -1 branch consumes
      // both the name and its value so the reader stays aligned on the next key.
      when (reader.selectName(options)) {
        0 -> {
          activityRule = nullableStringAdapter.fromJson(reader)
        }

        1 -> {
          businessId = nullableStringAdapter.fromJson(reader)
        }

        2 -> {
          // This rejects "costPrice": null while the key is being read. A key that never appears
          // is caught later, when the entity is built.
          costPrice = doubleAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'costPrice' was null at ${reader.path}")
        }

        3 -> {
          id = nullableStringAdapter.fromJson(reader)
        }

        4 -> {
          integral = nullableDoubleAdapter.fromJson(reader)
        }

        5 -> {
          isShelf = nullableIntAdapter.fromJson(reader)
        }

        6 -> {
          marketPrice = nullableDoubleAdapter.fromJson(reader)
        }

        7 -> {
          productId = nullableStringAdapter.fromJson(reader)
        }

        8 -> {
          productName = nullableStringAdapter.fromJson(reader)
        }

        9 -> {
          productSkuId = nullableStringAdapter.fromJson(reader)
        }

        10 -> {
          productStock = nullableIntAdapter.fromJson(reader)
        }

        11 -> {
          saleCount = nullableIntAdapter.fromJson(reader)
        }

        12 -> {
          // Same rule as costPrice. An explicit null fails here and reports the path of the
          // offending value.
          salePrice = doubleAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'salePrice' was null at ${reader.path}")
        }

        13 -> {
          sourceId = nullableStringAdapter.fromJson(reader)
        }

        14 -> {
          sourceSkuId = nullableStringAdapter.fromJson(reader)
        }

        15 -> {
          subject = nullableStringAdapter.fromJson(reader)
        }

        16 -> {
          thumbnailApp = nullableStringAdapter.fromJson(reader)
        }

        17 -> {
          totalStock = nullableIntAdapter.fromJson(reader)
        }

        18 -> {
          unit = nullableStringAdapter.fromJson(reader)
        }

        19 -> {
          handleType = nullableIntAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace before any required-field check, so reader.path in those messages
    // points at the object rather than inside it.
    reader.endObject()
    // For example, {"salePrice": 9.5} without costPrice throws "Required property 'costPrice'
    // missing". With both prices present and nothing else, the entity holds the two prices and
    // null in all eighteen other fields.
    return ShopDetailEntity(
      activityRule = activityRule,
      businessId = businessId,
      costPrice = costPrice ?: throw JsonDataException("Required property 'costPrice' missing at ${reader.path}"),
      id = id,
      integral = integral,
      isShelf = isShelf,
      marketPrice = marketPrice,
      productId = productId,
      productName = productName,
      productSkuId = productSkuId,
      productStock = productStock,
      saleCount = saleCount,
      salePrice = salePrice ?: throw JsonDataException("Required property 'salePrice' missing at ${reader.path}"),
      sourceId = sourceId,
      sourceSkuId = sourceSkuId,
      subject = subject,
      thumbnailApp = thumbnailApp,
      totalStock = totalStock,
      unit = unit,
      handleType = handleType
    )
  }

  /**
   * A null entity is refused outright. Callers that need to write null must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ShopDetailEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including those whose value is null. Whether null entries actually
    // appear in the output is decided by the writer's serializeNulls setting, not by this adapter.
    writer.beginObject()
    writer.name("activityRule")
    nullableStringAdapter.toJson(writer, value.activityRule)
    writer.name("businessId")
    nullableStringAdapter.toJson(writer, value.businessId)
    writer.name("costPrice")
    doubleAdapter.toJson(writer, value.costPrice)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("integral")
    nullableDoubleAdapter.toJson(writer, value.integral)
    writer.name("isShelf")
    nullableIntAdapter.toJson(writer, value.isShelf)
    writer.name("marketPrice")
    nullableDoubleAdapter.toJson(writer, value.marketPrice)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("productName")
    nullableStringAdapter.toJson(writer, value.productName)
    writer.name("productSkuId")
    nullableStringAdapter.toJson(writer, value.productSkuId)
    writer.name("productStock")
    nullableIntAdapter.toJson(writer, value.productStock)
    writer.name("saleCount")
    nullableIntAdapter.toJson(writer, value.saleCount)
    writer.name("salePrice")
    doubleAdapter.toJson(writer, value.salePrice)
    writer.name("sourceId")
    nullableStringAdapter.toJson(writer, value.sourceId)
    writer.name("sourceSkuId")
    nullableStringAdapter.toJson(writer, value.sourceSkuId)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value.subject)
    writer.name("thumbnailApp")
    nullableStringAdapter.toJson(writer, value.thumbnailApp)
    writer.name("totalStock")
    nullableIntAdapter.toJson(writer, value.totalStock)
    writer.name("unit")
    nullableStringAdapter.toJson(writer, value.unit)
    writer.name("handleType")
    nullableIntAdapter.toJson(writer, value.handleType)
    writer.endObject()
  }
}
