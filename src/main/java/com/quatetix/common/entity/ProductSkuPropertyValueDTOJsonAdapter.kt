/*
 * Converts ProductSkuPropertyValueDTO, the element type of the list field in ProductSkuProperty,
 * to and from a JSON object with Moshi. Three delegate adapters (String, Int, Boolean) are
 * resolved once and shared by all eight fields. Reading fills nullable locals in any key order and
 * skips unknown keys. It then requires every field to be present and non-null before building the
 * object. Writing emits the same eight keys in a fixed order, including the snake_case
 * "source_id", so output can be read back by fromJson.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ProductSkuPropertyValueDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductSkuPropertyValueDTO>() {
  /**
   * Keys must match exactly, and indices 0–7 line up with the when branches. Input that spells the
   * key "sourceId" is treated as unknown and skipped, and parsing then fails with "Required
   * property 'source_id' missing".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "isDelete", "propertyId",
      "propertyValueId", "source_id", "isSelect", "isCanSelect", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "id")

  /**
   * isDelete is read as an int, so a JSON boolean in that slot is rejected rather than converted.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet<Annotation>(), "isDelete")

  /**
   * One adapter handles both isSelect and isCanSelect. These must be JSON true or false; numbers
   * such as 0 or 1 are not accepted as booleans.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet<Annotation>(), "isSelect")

  override fun fromJson(reader: JsonReader): ProductSkuPropertyValueDTO {
    var id: String? = null
    var isDelete: Int? = null
    var propertyId: String? = null
    var propertyValueId: String? = null
    var source_id: String? = null
    var isSelect: Boolean? = null
    var isCanSelect: Boolean? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching option index, or -1 for an unknown name, which it leaves
      // unconsumed for skipName below.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        }
        1 -> {
          isDelete = intAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'isDelete' was null at ${reader.path}")
        }
        2 -> {
          propertyId = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'propertyId' was null at ${reader.path}")
        }
        3 -> {
          propertyValueId = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'propertyValueId' was null at ${reader.path}")
        }
        4 -> {
          source_id = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'source_id' was null at ${reader.path}")
        }
        5 -> {
          isSelect = booleanAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'isSelect' was null at ${reader.path}")
        }
        6 -> {
          isCanSelect = booleanAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'isCanSelect' was null at ${reader.path}")
        }
        7 -> {
          // The JSON key is "value", but error messages here and in the required check name it
          // 'value_', the local that holds it.
          value_ = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'value_' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value lets the payload carry extra fields of any shape without
          // failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All eight fields are required. For example, an object that has every key but isCanSelect
    // throws "Required property 'isCanSelect' missing" here, after the object has already been
    // fully consumed.
    return ProductSkuPropertyValueDTO(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        isDelete = isDelete
            ?: throw JsonDataException("Required property 'isDelete' missing at ${reader.path}"),
        propertyId = propertyId
            ?: throw JsonDataException("Required property 'propertyId' missing at ${reader.path}"),
        propertyValueId = propertyValueId ?: throw JsonDataException(
            "Required property 'propertyValueId' missing at ${reader.path}"),
        source_id = source_id
            ?: throw JsonDataException("Required property 'source_id' missing at ${reader.path}"),
        isSelect = isSelect
            ?: throw JsonDataException("Required property 'isSelect' missing at ${reader.path}"),
        isCanSelect = isCanSelect ?: throw JsonDataException(
            "Required property 'isCanSelect' missing at ${reader.path}"),
        value = value_
            ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}")
    )
  }

  /**
   * value.value below is the DTO's own value field, not the parameter. A null DTO throws, so
   * nullable writes need nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ProductSkuPropertyValueDTO?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("isDelete")
    intAdapter.toJson(writer, value.isDelete)
    writer.name("propertyId")
    stringAdapter.toJson(writer, value.propertyId)
    writer.name("propertyValueId")
    stringAdapter.toJson(writer, value.propertyValueId)
    // Writing the snake_case key keeps output consistent with what fromJson expects for this
    // field.
    writer.name("source_id")
    stringAdapter.toJson(writer, value.source_id)
    writer.name("isSelect")
    booleanAdapter.toJson(writer, value.isSelect)
    writer.name("isCanSelect")
    booleanAdapter.toJson(writer, value.isCanSelect)
    // The key written is "value", matching the option read by branch 7 in fromJson.
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ProductSkuPropertyValueDTO)"
}
