/*
 * Converts UpdateApplyReturnEntity to and from a JSON object with Moshi, with both fields as
 * nullable Strings read and written through one shared adapter. No field is required, so an empty
 * object gives an entity with both values null, and unknown keys are skipped.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UpdateApplyReturnEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateApplyReturnEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("returnCode", "orderItemCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "returnCode")

  override fun fromJson(reader: JsonReader): UpdateApplyReturnEntity {
    reader.beginObject()

    var returnCode: String? = null
    var orderItemCode: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is returnCode and 1 is orderItemCode, matching the order in options; a repeated
        // key keeps its last value.
        0 -> returnCode = nullableStringAdapter.fromJson(reader)
        1 -> orderItemCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent and null keys both give null here, since neither field has a Set flag or a check.
    return UpdateApplyReturnEntity(
      returnCode = returnCode,
      orderItemCode = orderItemCode
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateApplyReturnEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("returnCode")
    nullableStringAdapter.toJson(writer, value.returnCode)
    writer.name("orderItemCode")
    nullableStringAdapter.toJson(writer, value.orderItemCode)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UpdateApplyReturnEntity").append(')') }
}
