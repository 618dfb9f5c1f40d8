/*
 * Converts HomeRecommendEntity to and from JSON with Moshi. It requires a string id, while the
 * picture, the name, three decimal amounts and the integer handleType are optional. One adapter
 * per value type is obtained from the Moshi instance at construction and shared by every field of
 * that type. fromJson collects fields in any order into locals and checks id only after the whole
 * object is read. toJson writes all seven keys in a fixed order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

internal class HomeRecommendEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeRecommendEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "goodsPicture", "goodsName", "rightsCertificateIntegral", "goodsSalePrice",
      "goodsMarketPrice", "handleType")

  /**
   * Only id goes through this non-null adapter; every other field uses one of the nullable
   * adapters below.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "goodsPicture")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "rightsCertificateIntegral")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "handleType")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): HomeRecommendEntity {
    reader.beginObject()
    var id: String? = null
    var goodsPicture: String? = null
    var goodsName: String? = null
    var rightsCertificateIntegral: Double? = null
    var goodsSalePrice: Double? = null
    var goodsMarketPrice: Double? = null
    var handleType: Int? = null
    // Unknown keys are skipped by name and value, so extra fields never fail the parse, and the
    // last occurrence of a repeated key wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An id key whose value is JSON null fails here with the reader path, rather than being
        // treated like a missing id.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> goodsPicture = nullableStringAdapter.fromJson(reader)
        2 -> goodsName = nullableStringAdapter.fromJson(reader)
        3 -> rightsCertificateIntegral = nullableDoubleAdapter.fromJson(reader)
        4 -> goodsSalePrice = nullableDoubleAdapter.fromJson(reader)
        5 -> goodsMarketPrice = nullableDoubleAdapter.fromJson(reader)
        6 -> handleType = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no id key at all, such as {"goodsName":"n"}, reaches this point with id still
    // null and fails with JsonDataException, even though every other field is optional.
    return HomeRecommendEntity(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        goodsPicture = goodsPicture,
        goodsName = goodsName,
        rightsCertificateIntegral = rightsCertificateIntegral,
        goodsSalePrice = goodsSalePrice,
        goodsMarketPrice = goodsMarketPrice,
        handleType = handleType
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: HomeRecommendEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Optional fields that are null reach the writer as JSON null. Unless the writer is set to
    // serialize nulls, it drops them together with their names.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("goodsPicture")
    nullableStringAdapter.toJson(writer, value.goodsPicture)
    writer.name("goodsName")
    nullableStringAdapter.toJson(writer, value.goodsName)
    writer.name("rightsCertificateIntegral")
    nullableDoubleAdapter.toJson(writer, value.rightsCertificateIntegral)
    writer.name("goodsSalePrice")
    nullableDoubleAdapter.toJson(writer, value.goodsSalePrice)
    writer.name("goodsMarketPrice")
    nullableDoubleAdapter.toJson(writer, value.goodsMarketPrice)
    writer.name("handleType")
    nullableIntAdapter.toJson(writer, value.handleType)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HomeRecommendEntity)"
}
