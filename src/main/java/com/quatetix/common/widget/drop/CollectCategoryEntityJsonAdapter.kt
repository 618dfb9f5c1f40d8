/*
 * Moshi adapter that turns a CollectCategoryEntity into a four-key JSON object and back. toJson
 * writes all four keys in a fixed order. fromJson collects values by option index, then requires
 * typeName and typeAmount. It fills productTypeId and isCheck through copy only when they were
 * read, so absent keys keep the constructor defaults.
 */
package com.quatetix.common.widget.drop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CollectCategoryEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CollectCategoryEntity>() {
  /**
   * The order here fixes the indices 0 to 3 that selectName returns, and the branches in fromJson
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("typeName",
      "productTypeId", "typeAmount", "isCheck")

  /**
   * This one adapter serves both typeName and typeAmount. Its null results are rejected in
   * fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "typeName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "productTypeId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "isCheck")

  override fun toString(): String = "GeneratedJsonAdapter(CollectCategoryEntity)"

  override fun toJson(writer: JsonWriter, value_: CollectCategoryEntity?) {
    if (value_ == null) {
      // A null entity cannot be written unless the adapter is wrapped in nullSafe.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("typeName")
    stringAdapter.toJson(writer, value_.typeName)
    writer.name("productTypeId")
    nullableStringAdapter.toJson(writer, value_.productTypeId)
    writer.name("typeAmount")
    stringAdapter.toJson(writer, value_.typeAmount)
    writer.name("isCheck")
    booleanAdapter.toJson(writer, value_.isCheck)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): CollectCategoryEntity {
    var typeName: String? = null
    var typeAmount: String? = null
    var productTypeId: String? = null
    // This flag separates an explicit null from a missing key. {"productTypeId":null} sets null,
    // while omitting the key keeps the default.
    var productTypeIdSet: Boolean = false
    var isCheck: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must also be consumed, or the reader would misread it as the next name.
          reader.skipValue()
        }
        // A key that appears more than once is overwritten, so its last value wins.
        0 -> typeName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'typeName' was null at ${reader.path}")
        1 -> {
          // Note the property is nullable, but we use a double sentinel for absent values
          productTypeId = nullableStringAdapter.fromJson(reader)
          productTypeIdSet = true
        }
        2 -> typeAmount = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'typeAmount' was null at ${reader.path}")
        3 -> isCheck = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isCheck' was null at ${reader.path}")
      }
    }
    reader.endObject()
    // Only the two required fields go to the constructor. Missing either one throws with the
    // reader path.
    val result = CollectCategoryEntity(
        typeName = typeName ?: throw JsonDataException(
            "Required property 'typeName' missing at ${reader.path}"),
        typeAmount = typeAmount ?: throw JsonDataException(
            "Required property 'typeAmount' missing at ${reader.path}")
    )
    // For {"typeName":"A","typeAmount":"2"}, the result keeps the constructor's productTypeId and
    // isCheck unchanged.
    return result.copy(productTypeId = if (productTypeIdSet) productTypeId else result.productTypeId,
        isCheck = isCheck ?: result.isCheck)
  }
}
