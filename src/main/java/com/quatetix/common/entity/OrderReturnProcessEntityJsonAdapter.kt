/*
 * Converts OrderReturnProcessEntity to and from a JSON object whose one key, orderReturnItemList,
 * holds a list handled by the Moshi adapter for OrderReturnItemEntity.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrderReturnProcessEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderReturnProcessEntity>() {
  /**
   * Index 0 in the when below stands for this single name, and any other name selects -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderReturnItemList")

  private val listOfOrderReturnItemEntityAdapter: JsonAdapter<List<OrderReturnItemEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderReturnItemEntity::class.java),
      emptySet(), "orderReturnItemList")

  /**
   * The list is required. A JSON null fails while the value is read, an absent key fails after
   * endObject, and other names are skipped. An empty array is accepted as an empty list.
   */
  override fun fromJson(reader: JsonReader): OrderReturnProcessEntity {
    var orderReturnItemList: List<OrderReturnItemEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          orderReturnItemList = listOfOrderReturnItemEntityAdapter.fromJson(reader) ?:
              throw JsonDataException("Non-null value 'orderReturnItemList' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OrderReturnProcessEntity(
        orderReturnItemList = orderReturnItemList ?:
            throw JsonDataException("Required property 'orderReturnItemList' missing at ${reader.path}")
    )
  }

  /**
   * Rejects a null entity, and otherwise writes the single key through the list adapter.
   */
  override fun toJson(writer: JsonWriter, value: OrderReturnProcessEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderReturnItemList")
    listOfOrderReturnItemEntityAdapter.toJson(writer, value.orderReturnItemList)
    writer.endObject()
  }

  public override fun toString(): String {
    return "GeneratedJsonAdapter(OrderReturnProcessEntity)"
  }
}
