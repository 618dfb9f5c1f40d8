/*
 * Converts AreaEntity to and from a JSON object whose id is optional and whose areaId and areaName
 * are required strings. fromJson collects values by key index, skips unknown keys, and throws
 * JsonDataException when a required key is absent or null. toJson always writes the three keys in
 * the same order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AreaEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AreaEntity>() {
  /**
   * Indices 0 to 2 here match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "areaId", "areaName")

  /**
   * javaObjectType gives the boxed Int, so a null or missing id stays null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "areaId")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("AreaEntity").append(')') }

  override fun fromJson(reader: JsonReader): AreaEntity {
    var id: Int? = null
    var areaId: String? = null
    var areaName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          areaId = stringAdapter.fromJson(reader)
          // Rejects an explicit null for a required field, with the reader path in the message.
          if (areaId == null) {
            throw JsonDataException("Non-null value 'areaId' was null at ${reader.path}")
          }
        }
        2 -> {
          areaName = stringAdapter.fromJson(reader)
          if (areaName == null) {
            throw JsonDataException("Non-null value 'areaName' was null at ${reader.path}")
          }
        }
        -1 -> {
          // Unknown keys and their values are skipped so extra fields are tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example {"areaId":"1","areaName":"A"} builds an entity with a null id, while
    // {"id":3,"areaName":"A"} throws because areaId is missing.
    return AreaEntity(
        id = id,
        areaId = areaId
            ?: throw JsonDataException("Required property 'areaId' missing at ${reader.path}"),
        areaName = areaName
            ?: throw JsonDataException("Required property 'areaName' missing at ${reader.path}")
    )
  }

  /**
   * A null entity throws NullPointerException; otherwise id, areaId and areaName are written in
   * that order.
   */
  override fun toJson(writer: JsonWriter, entity: AreaEntity?) {
    if (entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, entity.id)
    writer.name("areaId")
    stringAdapter.toJson(writer, entity.areaId)
    writer.name("areaName")
    stringAdapter.toJson(writer, entity.areaName)

    writer.endObject()
  }
}
