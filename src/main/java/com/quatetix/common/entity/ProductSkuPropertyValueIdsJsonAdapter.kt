/*
 * Converts ProductSkuPropertyValueIds to and from a JSON object whose eight keys must all be
 * present and non-null. Moshi supplies the Int, String and Double adapters once, in the
 * constructor. fromJson walks the object key by key, holds each value in a local variable, and
 * builds the entity only after the closing brace. toJson writes the same eight keys in a fixed
 * order. Only per-call locals change while converting, so one instance can serve both directions.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProductSkuPropertyValueIdsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductSkuPropertyValueIds>() {

  /**
   * The position of each key here is the index that selectName returns, so 0 is inventory and 7 is
   * skuThumbnailPc; reordering this list without reordering the when branches in fromJson would
   * put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("inventory", "productName",
      "productSkuId", "propertyValues", "propertyValuesIds", "salePrice", "skuThumbnailApp",
      "skuThumbnailPc")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "inventory")

  /**
   * A single String adapter instance is reused for all six String properties, not only
   * productName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productName")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "salePrice")

  /**
   * The 52 is only an initial buffer capacity; the finished text is 48 characters long.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ProductSkuPropertyValueIds").append(')') }

  public override fun fromJson(reader: JsonReader): ProductSkuPropertyValueIds {
    // Every local starts as null, so after the loop null means the key never appeared; a key sent
    // twice simply overwrites the earlier value.
    var inventory: Int? = null
    var productName: String? = null
    var productSkuId: String? = null
    var propertyValues: String? = null
    var propertyValuesIds: String? = null
    var salePrice: Double? = null
    var skuThumbnailApp: String? = null
    var skuThumbnailPc: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
            // An explicit JSON null fails here at once, with the path pointing at that value,
            // instead of being treated as an absent key; the seven branches below follow the same
            // rule.
            inventory = intAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'inventory' was null at ${reader.path}")
        }
        1 -> {
            productName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'productName' was null at ${reader.path}")
        }
        2 -> {
            productSkuId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'productSkuId' was null at ${reader.path}")
        }
        3 -> {
            propertyValues = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'propertyValues' was null at ${reader.path}")
        }
        4 -> {
            propertyValuesIds = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'propertyValuesIds' was null at ${reader.path}")
        }
        5 -> {
            salePrice = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'salePrice' was null at ${reader.path}")
        }
        6 -> {
            skuThumbnailApp = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'skuThumbnailApp' was null at ${reader.path}")
        }
        7 -> {
            skuThumbnailPc = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                "Non-null value 'skuThumbnailPc' was null at ${reader.path}")
        }
        -1 -> {
          // Keys not in options, such as an extra skuCode entry, are consumed name and value
          // together so the reader stays at the start of the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated in the order written, so the first absent key in this order decides
    // the error; an object lacking both salePrice and skuThumbnailPc reports salePrice.
    return ProductSkuPropertyValueIds(
      inventory = inventory ?: throw JsonDataException("Required property 'inventory' missing at ${reader.path}"),
      productName = productName ?: throw JsonDataException("Required property 'productName' missing at ${reader.path}"),
      productSkuId = productSkuId ?: throw JsonDataException("Required property 'productSkuId' missing at ${reader.path}"),
      propertyValues = propertyValues ?: throw JsonDataException("Required property 'propertyValues' missing at ${reader.path}"),
      propertyValuesIds = propertyValuesIds ?: throw JsonDataException("Required property 'propertyValuesIds' missing at ${reader.path}"),
      salePrice = salePrice ?: throw JsonDataException("Required property 'salePrice' missing at ${reader.path}"),
      skuThumbnailApp = skuThumbnailApp ?: throw JsonDataException("Required property 'skuThumbnailApp' missing at ${reader.path}"),
      skuThumbnailPc = skuThumbnailPc ?: throw JsonDataException("Required property 'skuThumbnailPc' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProductSkuPropertyValueIds?) {
    // This adapter cannot represent null, so it throws instead of writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as options, and every property is written on each call because
    // none of them can be null.
    writer.beginObject()
    writer.name("inventory")
    intAdapter.toJson(writer, value_.inventory)
    writer.name("productName")
    stringAdapter.toJson(writer, value_.productName)
    writer.name("productSkuId")
    stringAdapter.toJson(writer, value_.productSkuId)
    writer.name("propertyValues")
    stringAdapter.toJson(writer, value_.propertyValues)
    writer.name("propertyValuesIds")
    stringAdapter.toJson(writer, value_.propertyValuesIds)
    writer.name("salePrice")
    doubleAdapter.toJson(writer, value_.salePrice)
    writer.name("skuThumbnailApp")
    stringAdapter.toJson(writer, value_.skuThumbnailApp)
    writer.name("skuThumbnailPc")
    stringAdapter.toJson(writer, value_.skuThumbnailPc)
    writer.endObject()
  }
}
