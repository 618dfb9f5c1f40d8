/*
 * Converts ProductSkuProperty to and from a JSON object with Moshi. The constructor looks up
 * delegate adapters for String, Int and the nested list once, and both directions reuse them.
 * Reading accepts the six keys in any order and skips unknown ones. It collects values into
 * nullable locals and builds the object only after the closing brace, so a missing or explicit
 * null field fails with JsonDataException. Writing always emits the six keys in one fixed order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ProductSkuPropertyJsonAdapter(moshi: Moshi) :
  JsonAdapter<ProductSkuProperty>() {
  /**
   * Option indices must match the when branches in fromJson: 0 is "id" through 5 is
   * "productSkuPropertyValueDTOList". Reordering these names without renumbering the branches
   * would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "orderValue",
      "propertyId", "sourceId", "productSkuPropertyValueDTOList")

  /**
   * This one String adapter serves id, name, propertyId and sourceId; the "id" argument only
   * labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet<Annotation>(), "orderValue")

  /**
   * Asking for the parameterized type ArrayList<ProductSkuPropertyValueDTO> makes Moshi build a
   * collection adapter that reads and writes each element with the adapter registered for
   * ProductSkuPropertyValueDTO.
   */
  private val arrayListOfProductSkuPropertyValueDTOAdapter:
      JsonAdapter<ArrayList<ProductSkuPropertyValueDTO>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      ProductSkuPropertyValueDTO::class.java), emptySet<Annotation>(),
      "productSkuPropertyValueDTOList")

  /**
   * If a key appears twice, the later value overwrites the earlier one, so {"id":"a","id":"b",...}
   * yields id "b".
   */
  override fun fromJson(reader: JsonReader): ProductSkuProperty {
    var id: String? = null
    var name: String? = null
    var orderValue: Int? = null
    var propertyId: String? = null
    var sourceId: String? = null
    var productSkuPropertyValueDTOList: ArrayList<ProductSkuPropertyValueDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName does not consume an unmatched name and returns -1 for it, which is why the -1
      // branch must call skipName before skipValue.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
        }
        2 -> {
          orderValue = intAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'orderValue' was null at ${reader.path}")
        }
        3 -> {
          propertyId = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'propertyId' was null at ${reader.path}")
        }
        4 -> {
          sourceId = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'sourceId' was null at ${reader.path}")
        }
        5 -> {
          productSkuPropertyValueDTOList = arrayListOfProductSkuPropertyValueDTOAdapter.fromJson(reader)
              ?: throw JsonDataException(
              "Non-null value 'productSkuPropertyValueDTOList' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so an extra
          // key such as "extra":{"a":[1]} does not disturb parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared stays null and throws here. For example, input with every key
    // except sourceId fails with "Required property 'sourceId' missing".
    return ProductSkuProperty(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        orderValue = orderValue
            ?: throw JsonDataException("Required property 'orderValue' missing at ${reader.path}"),
        propertyId = propertyId
            ?: throw JsonDataException("Required property 'propertyId' missing at ${reader.path}"),
        sourceId = sourceId
            ?: throw JsonDataException("Required property 'sourceId' missing at ${reader.path}"),
        productSkuPropertyValueDTOList = productSkuPropertyValueDTOList ?:
            throw JsonDataException(
            "Required property 'productSkuPropertyValueDTOList' missing at ${reader.path}")
    )
  }

  /**
   * A null value throws rather than writing JSON null, so callers must use nullSafe() to write
   * nullable values. Output key order is fixed and does not depend on the order of the input.
   */
  override fun toJson(writer: JsonWriter, value: ProductSkuProperty?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("orderValue")
    intAdapter.toJson(writer, value.orderValue)
    writer.name("propertyId")
    stringAdapter.toJson(writer, value.propertyId)
    writer.name("sourceId")
    stringAdapter.toJson(writer, value.sourceId)
    writer.name("productSkuPropertyValueDTOList")
    // Each list element is written by the element adapter, so the list round-trips through the
    // same adapter that fromJson uses.
    arrayListOfProductSkuPropertyValueDTOAdapter.toJson(writer, value.productSkuPropertyValueDTOList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ProductSkuProperty)"
}
