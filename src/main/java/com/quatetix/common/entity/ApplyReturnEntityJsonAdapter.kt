/*
 * Converts ApplyReturnEntity to and from a JSON object with two required keys: a list of
 * OrderReturnBackEntity elements and a text timeout. The list is read and written by a
 * parameterized adapter from the Moshi instance, so each element goes through whatever adapter
 * Moshi holds for OrderReturnBackEntity. A missing key or a null value for either key raises
 * JsonDataException. Unknown keys are skipped.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ApplyReturnEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ApplyReturnEntity>() {
  /**
   * Positions 0 and 1 here are the branch numbers used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderReturnInfoDTOS",
      "processTimeout")

  /**
   * Types.newParameterizedType builds the List<OrderReturnBackEntity> type at runtime, because
   * generic type arguments are erased from class literals.
   */
  private val listOfOrderReturnBackEntityAdapter: JsonAdapter<List<OrderReturnBackEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderReturnBackEntity::class.java), emptySet(), "orderReturnInfoDTOS")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "processTimeout")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApplyReturnEntity").append(')') }

  override fun fromJson(reader: JsonReader): ApplyReturnEntity {
    var orderReturnInfoDTOS: List<OrderReturnBackEntity>? = null
    var processTimeout: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          orderReturnInfoDTOS = listOfOrderReturnBackEntityAdapter.fromJson(reader)
          // An explicit JSON null for the list fails here, while an empty array passes as an empty
          // list.
          if (orderReturnInfoDTOS == null) {
            throw JsonDataException("Non-null value 'orderReturnInfoDTOS' was null at ${reader.path}")
          }
        }
        1 -> {
          processTimeout = stringAdapter.fromJson(reader)
          if (processTimeout == null) {
            throw JsonDataException("Non-null value 'processTimeout' was null at ${reader.path}")
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws for any required key that never appeared; for example {"processTimeout":"1"} fails on
    // orderReturnInfoDTOS.
    return ApplyReturnEntity(
        orderReturnInfoDTOS = orderReturnInfoDTOS ?: throw JsonDataException(
            "Required property 'orderReturnInfoDTOS' missing at ${reader.path}"),
        processTimeout = processTimeout ?: throw JsonDataException(
            "Required property 'processTimeout' missing at ${reader.path}")
    )
  }

  /**
   * Always writes both keys in fixed order; a null entity throws, so nullable use needs
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, entity: ApplyReturnEntity?) {
    if (entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderReturnInfoDTOS")
    listOfOrderReturnBackEntityAdapter.toJson(writer, entity.orderReturnInfoDTOS)
    writer.name("processTimeout")
    stringAdapter.toJson(writer, entity.processTimeout)

    writer.endObject()
  }
}
