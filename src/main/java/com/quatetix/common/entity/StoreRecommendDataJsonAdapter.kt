/*
 * Converts StoreRecommendData to and from a JSON object whose three keys, goodsPicture, goodsName
 * and salesPrice, are all required and non-null. fromJson rejects a null value as soon as it is
 * read. After the object is closed, it rejects any missing key. Both failures are reported with a
 * JsonDataException that names the field and the reader's path. Unknown keys are skipped, and
 * toJson writes the three fields in a fixed order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * StoreRecommendDataJsonAdapter
 */
class StoreRecommendDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StoreRecommendData>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("goodsPicture", "goodsName", "salesPrice")

  /**
   * A single String adapter serves both goodsPicture and goodsName, and the checks in fromJson
   * turn a null result into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "goodsPicture")

  /**
   * javaPrimitiveType asks for the primitive double type used by salesPrice.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "salesPrice")

  override fun fromJson(reader: JsonReader): StoreRecommendData {
    var goodsPicture: String? = null
    var goodsName: String? = null
    // These start as null so that a key never seen can be told apart after the loop.
    var salesPrice: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The indices follow options: 0 goodsPicture, 1 goodsName, 2 salesPrice, and -1 for anything
      // else.
      when (reader.selectName(options)) {
        0 -> {
          goodsPicture = stringAdapter.fromJson(reader)
          if (goodsPicture == null) {
            // The failure happens while reading, so the path in the message points at the
            // offending key, such as $.goodsPicture.
            throw JsonDataException("Non-null value 'goodsPicture' was null at ${reader.path}")
          }
        }
        1 -> {
          goodsName = stringAdapter.fromJson(reader)
          if (goodsName == null) {
            throw JsonDataException("Non-null value 'goodsName' was null at ${reader.path}")
          }
        }
        2 -> {
          salesPrice = doubleAdapter.fromJson(reader)
          if (salesPrice == null) {
            throw JsonDataException("Non-null value 'salesPrice' was null at ${reader.path}")
          }
        }
        -1 -> {
          reader.skipName()
          // Skipping the value too keeps the reader positioned at the next key.
          reader.skipValue()
        }
        
      }
    }
    reader.endObject()
    // Each elvis throws when its key never appeared. For example,
    // {"goodsName":"A","salesPrice":9.9} fails with "Required property 'goodsPicture' missing".
    // The reader is already past the object at this point, so the path reported is that of the
    // object.
    var result = StoreRecommendData(
        goodsPicture = goodsPicture ?: throw JsonDataException("Required property 'goodsPicture' missing at ${reader.path}"),
        goodsName = goodsName ?: throw JsonDataException("Required property 'goodsName' missing at ${reader.path}"),
        salesPrice = salesPrice ?: throw JsonDataException("Required property 'salesPrice' missing at ${reader.path}")
    )
    return result
  }

  override fun toJson(writer: JsonWriter, data: StoreRecommendData?) {
    // There is no way to write a null here, so null input is rejected.
    if (data == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("goodsPicture")
    // The fields are non-null, so every key always carries a value.
    stringAdapter.toJson(writer, data.goodsPicture)
    writer.name("goodsName")
    stringAdapter.toJson(writer, data.goodsName)
    writer.name("salesPrice")
    doubleAdapter.toJson(writer, data.salesPrice)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("StoreRecommendData").append(')')
  }
}
