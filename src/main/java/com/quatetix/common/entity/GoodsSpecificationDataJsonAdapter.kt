/*
 * Converts GoodsSpecificationData to and from a JSON object with two required array fields, using
 * Moshi. fromJson accepts the keys in any order and matches each one to a field by its index in
 * options. It passes each array to a list adapter fetched from Moshi in the constructor, and
 * builds the result only after the whole object has been read. toJson writes both fields in a
 * fixed order through the same adapters.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GoodsSpecificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoodsSpecificationData>() {
  /**
   * The order here must match the when branches in fromJson: index 0 maps to the property list and
   * index 1 to the value-ids list, so reordering one side alone would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productSkuPropertyList",
      "productSkuPropertyValueIdsList")

  /**
   * Resolved once from the parameterized ArrayList type, so each element is converted by whatever
   * adapter Moshi holds for ProductSkuProperty.
   */
  private val arrayListOfProductSkuPropertyAdapter: JsonAdapter<ArrayList<ProductSkuProperty>> =
      moshi.adapter<ArrayList<ProductSkuProperty>>(Types.newParameterizedType(ArrayList::class.java,
      ProductSkuProperty::class.java), emptySet(), "productSkuPropertyList")

  private val arrayListOfProductSkuPropertyValueIdsAdapter: JsonAdapter<ArrayList<ProductSkuPropertyValueIds>> =
      moshi.adapter<ArrayList<ProductSkuPropertyValueIds>>(Types.newParameterizedType(ArrayList::class.java,
      ProductSkuPropertyValueIds::class.java), emptySet(), "productSkuPropertyValueIdsList")

  override fun fromJson(reader: JsonReader): GoodsSpecificationData {
    reader.beginObject()
    // A null means the key has not been seen yet, and it is checked only after the loop, so a
    // repeated key overwrites the earlier value.
    var productSkuPropertyList: ArrayList<ProductSkuProperty>? = null
    var productSkuPropertyValueIdsList: ArrayList<ProductSkuPropertyValueIds>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for this key fails at once rather than counting as missing.
        0 -> productSkuPropertyList =
            arrayListOfProductSkuPropertyAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'productSkuPropertyList' was null at ${reader.path}")
        1 -> productSkuPropertyValueIdsList =
            arrayListOfProductSkuPropertyValueIdsAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'productSkuPropertyValueIdsList' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader on the next key, so unknown
          // keys never cause an error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run after endObject, so a missing key is reported with the path of the
    // enclosing object.
    return GoodsSpecificationData(
        productSkuPropertyList = productSkuPropertyList ?: throw
            JsonDataException("Required property 'productSkuPropertyList' missing at ${reader.path}"),
        productSkuPropertyValueIdsList = productSkuPropertyValueIdsList ?: throw
            JsonDataException("Required property 'productSkuPropertyValueIdsList' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: GoodsSpecificationData?) {
    // Null is rejected here rather than written as JSON null, and wrapping the adapter with
    // nullSafe is the way to accept it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productSkuPropertyList")
    arrayListOfProductSkuPropertyAdapter.toJson(writer, value.productSkuPropertyList)
    writer.name("productSkuPropertyValueIdsList")
    arrayListOfProductSkuPropertyValueIdsAdapter.toJson(writer, value.productSkuPropertyValueIdsList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GoodsSpecificationData)"
}
