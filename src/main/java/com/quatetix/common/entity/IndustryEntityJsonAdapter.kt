/*
 * Converts IndustryEntity to and from a JSON object with keys data, code and msg. data is a nested
 * object handled by whatever adapter Moshi supplies for Data, while code and msg are strings. All
 * three keys are required and non-null. fromJson throws JsonDataException on an explicit null as
 * soon as it is read, and on a missing key after the object ends. toJson writes data, code and msg
 * in that order, delegating the nested object to the same Data adapter.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IndustryEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IndustryEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "code", "msg")

  /**
   * The Data adapter is resolved once, when this adapter is built, so a missing adapter for Data
   * fails at construction rather than during parsing.
   */
  private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

  /**
   * Shared by both code and msg.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): IndustryEntity {
    var data: Data? = null
    var code: String? = null
    var msg: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null here aborts parsing at once, so the remaining keys of the object are never read.
        0 -> data = dataAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'data' was null at ${reader.path}")
        1 -> code = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'code' was null at ${reader.path}")
        2 -> msg = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'msg' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties are checked in the order data, code, msg, so when several are missing only the
    // first is reported; e.g. {"msg":"ok"} fails on data, not on code.
    return IndustryEntity(
        data = data ?: throw JsonDataException("Required property 'data' missing at ${reader.path}"),
        code = code ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"),
        msg = msg ?: throw JsonDataException("Required property 'msg' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, entity: IndustryEntity?) {
    if (entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, entity.data)
    writer.name("code")
    stringAdapter.toJson(writer, entity.code)
    writer.name("msg")
    stringAdapter.toJson(writer, entity.msg)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("IndustryEntity").append(')') }
}
