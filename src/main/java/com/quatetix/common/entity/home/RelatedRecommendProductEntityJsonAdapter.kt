/*
 * Converts RelatedRecommendProductEntity to and from a JSON object with twelve fields: eleven
 * strings and the number salePrice. fromJson walks the object's names, matches each one against
 * options and hands its value to the shared string adapter or the double adapter, then builds the
 * entity from what it collected. toJson writes the same twelve names in the same order through the
 * same two adapters. The when branches depend on where each name sits in options, so the two lists
 * must be changed together.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RelatedRecommendProductEntityJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedRecommendProductEntity>() {
  val options: JsonReader.Options = JsonReader.Options.of("businessId", "id", "productId", "productName", "productSkuId", "productSortId", "productSubject", "salePrice", "sourceId", "sourceSkuId", "thumbnailApp", "type")

  /**
   * One adapter, requested under the name businessId, reads and writes all eleven string fields.
   */
  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "businessId")

  /**
   * javaObjectType picks the boxed java.lang.Double, so this adapter works with Double? rather
   * than a primitive double.
   */
  val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "salePrice")

  override fun fromJson(reader: JsonReader): RelatedRecommendProductEntity {
    // The input must be a JSON object; beginObject throws on any other token.
    reader.beginObject()

    var businessId: String? = null
    var id: String? = null
    var productId: String? = null
    var productName: String? = null
    var productSkuId: String? = null
    var productSortId: String? = null
    var productSubject: String? = null
    var salePrice: Double? = null
    var sourceId: String? = null
    var sourceSkuId: String? = null
    var thumbnailApp: String? = null
    var type: String? = null
    // A key missing from the input leaves its variable null, and a repeated key overwrites the
    // earlier value. For {"id":"7","extra":1,"id":"8"}, id ends as "8", "extra" takes the -1
    // branch, and every other field stays null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> businessId = nullableStringAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        2 -> productId = nullableStringAdapter.fromJson(reader)
        3 -> productName = nullableStringAdapter.fromJson(reader)
        4 -> productSkuId = nullableStringAdapter.fromJson(reader)
        5 -> productSortId = nullableStringAdapter.fromJson(reader)
        6 -> productSubject = nullableStringAdapter.fromJson(reader)
        7 -> salePrice = nullableDoubleAdapter.fromJson(reader)
        8 -> sourceId = nullableStringAdapter.fromJson(reader)
        9 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
        10 -> thumbnailApp = nullableStringAdapter.fromJson(reader)
        11 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it cannot match, so skipName reads that name first
          // and skipValue then throws away the value, nested objects and arrays included.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader sits on the token after this object.
    reader.endObject()
    return RelatedRecommendProductEntity(
        businessId = businessId,
        id = id,
        productId = productId,
        productName = productName,
        productSkuId = productSkuId,
        productSortId = productSortId,
        productSubject = productSubject,
        salePrice = salePrice,
        sourceId = sourceId,
        sourceSkuId = sourceSkuId,
        thumbnailApp = thumbnailApp,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value: RelatedRecommendProductEntity?) {
    if (value == null) {
      // The writes below read value's properties directly, so a null value is refused before
      // anything is written.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("businessId")
    nullableStringAdapter.toJson(writer, value.businessId)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("productName")
    nullableStringAdapter.toJson(writer, value.productName)
    writer.name("productSkuId")
    nullableStringAdapter.toJson(writer, value.productSkuId)
    writer.name("productSortId")
    nullableStringAdapter.toJson(writer, value.productSortId)
    writer.name("productSubject")
    nullableStringAdapter.toJson(writer, value.productSubject)
    writer.name("salePrice")
    nullableDoubleAdapter.toJson(writer, value.salePrice)
    writer.name("sourceId")
    nullableStringAdapter.toJson(writer, value.sourceId)
    writer.name("sourceSkuId")
    nullableStringAdapter.toJson(writer, value.sourceSkuId)
    writer.name("thumbnailApp")
    nullableStringAdapter.toJson(writer, value.thumbnailApp)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RelatedRecommendProductEntity)"
}
