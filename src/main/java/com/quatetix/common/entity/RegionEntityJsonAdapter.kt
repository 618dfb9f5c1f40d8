/*
 * Converts RegionEntity to and from a JSON object whose three properties are all required and
 * non-null: two strings and a list of AreaEntity. fromJson throws JsonDataException when a known
 * key carries null, or, after the object closes, when a key never appeared. Unknown keys are
 * skipped.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RegionEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegionEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cityId", 
      "cityName", "state")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cityId")

  /**
   * The parameterized List<AreaEntity> type makes each element go through the AreaEntity adapter
   * that Moshi resolves, for both reading and writing.
   */
  private val listOfAreaEntityAdapter: JsonAdapter<List<AreaEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AreaEntity::class.java),
      emptySet(), "state")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("RegionEntity").append(')') }

  override fun fromJson(reader: JsonReader): RegionEntity {
    var cityId: String? = null
    var cityName: String? = null
    var state: List<AreaEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null value is rejected here, at that value's path, so the later missing-property
          // checks only trigger for keys that never appeared.
          cityId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'cityId' was null at ${reader.path}")
        }
        1 -> {
          cityName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'cityName' was null at ${reader.path}")
        }
        2 -> {
          state = listOfAreaEntityAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'state' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"cityId":"1","cityName":"A"} ends the loop with state still null, so construction
    // throws "Required property 'state' missing".
    return RegionEntity(
        cityId = cityId ?: throw JsonDataException("Required property 'cityId' missing at ${reader.path}"),
        cityName = cityName ?: throw JsonDataException("Required property 'cityName' missing at ${reader.path}"),
        state = state ?: throw JsonDataException("Required property 'state' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegionEntity?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cityId")
    stringAdapter.toJson(writer, value_.cityId)
    writer.name("cityName")
    stringAdapter.toJson(writer, value_.cityName)
    writer.name("state")
    listOfAreaEntityAdapter.toJson(writer, value_.state)
    writer.endObject()
  }
}
