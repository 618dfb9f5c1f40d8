/*
 * Converts the JSON form of a product SKU property to a ProductSkuPropertyEntity and back with
 * Moshi. Reading gathers each known key into a local, skips unknown keys, and builds the entity
 * once the object is closed. Nested SKU property values and their list are handed to adapters that
 * Moshi resolves for those types. id is required: a null value and a missing key both fail with a
 * JsonDataException, while every other field may be null.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ProductSkuPropertyEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProductSkuPropertyEntity>() {
  /**
   * selectName returns an index into this table, and the when branches below are numbered in the
   * same order; for example "productSkuPropertyValueDTOList" is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "orderValue",
      "productId", "type", "checkedSkuData", "productSkuPropertyValueDTOList", "propertyId",
      "sourceId")

  /**
   * Non-null String adapter, used only for id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "orderValue")

  /**
   * Delegates to the adapter Moshi holds for ProductSkuPropertyValueEntity, so any change to that
   * type's JSON shape carries through here.
   */
  private val nullableProductSkuPropertyValueEntityAdapter: JsonAdapter<ProductSkuPropertyValueEntity?> = moshi.adapter(ProductSkuPropertyValueEntity::class.java,
      emptySet(), "checkedSkuData")

  /**
   * Builds the List<ProductSkuPropertyValueEntity> type at runtime so Moshi can find a collection
   * adapter whose elements use the entity adapter; the whole list may be null.
   */
  private val nullableListOfProductSkuPropertyValueEntityAdapter: JsonAdapter<List<ProductSkuPropertyValueEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductSkuPropertyValueEntity::class.java),
      emptySet(), "productSkuPropertyValueDTOList")

  override fun toString(): String = "GeneratedJsonAdapter(ProductSkuPropertyEntity)"

  override fun fromJson(reader: JsonReader): ProductSkuPropertyEntity {
    var id: String? = null
    var name: String? = null
    var orderValue: Int? = null
    var productId: String? = null
    var type: String? = null
    var checkedSkuData: ProductSkuPropertyValueEntity? = null
    var productSkuPropertyValueDTOList: List<ProductSkuPropertyValueEntity>? = null
    var propertyId: String? = null
    var sourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Catches an explicit JSON null for id, while a missing id is caught only after the loop,
        // when the entity is built.
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> orderValue = nullableIntAdapter.fromJson(reader)
        3 -> productId = nullableStringAdapter.fromJson(reader)
        4 -> type = nullableStringAdapter.fromJson(reader)
        5 -> checkedSkuData = nullableProductSkuPropertyValueEntityAdapter.fromJson(reader)
        // An absent or null list stays null rather than becoming an empty list.
        6 ->
            productSkuPropertyValueDTOList =
                nullableListOfProductSkuPropertyValueEntityAdapter.fromJson(reader)
        7 -> propertyId = nullableStringAdapter.fromJson(reader)
        8 -> sourceId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductSkuPropertyEntity(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        name = name,
        orderValue = orderValue,
        productId = productId,
        type = type,
        checkedSkuData = checkedSkuData,
        productSkuPropertyValueDTOList = productSkuPropertyValueDTOList,
        propertyId = propertyId,
        sourceId = sourceId
    )
  }

  /**
   * Fields are written in the same order as the name table, each nullable value going through its
   * nullable adapter, and a null entity itself is refused.
   */
  override fun toJson(writer: JsonWriter, value: ProductSkuPropertyEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("orderValue")
    nullableIntAdapter.toJson(writer, value.orderValue)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("checkedSkuData")
    nullableProductSkuPropertyValueEntityAdapter.toJson(writer, value.checkedSkuData)
    writer.name("productSkuPropertyValueDTOList")
    nullableListOfProductSkuPropertyValueEntityAdapter.toJson(writer,
        value.productSkuPropertyValueDTOList)
    writer.name("propertyId")
    nullableStringAdapter.toJson(writer, value.propertyId)
    writer.name("sourceId")
    nullableStringAdapter.toJson(writer, value.sourceId)
    writer.endObject()
  }
}
