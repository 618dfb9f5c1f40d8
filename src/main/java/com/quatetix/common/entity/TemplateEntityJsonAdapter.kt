/*
 * Converts TemplateEntity to and from a JSON object with Moshi. fromJson reads freight as a
 * nullable Double, freightId as a required non-null String and freightName as a nullable String,
 * skipping unknown keys. toJson writes the same three names in the same order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

public class TemplateEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TemplateEntity>() {
  /**
   * Index order here (freight 0, freightId 1, freightName 2) must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("freight", "freightId",
      "freightName")

  /**
   * The boxed Double class lets a JSON null be stored in freight.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "freight")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "freightId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "freightName")

  override fun fromJson(reader: JsonReader): TemplateEntity {
    reader.beginObject()

    var freight: Double? = null
    var freightId: String? = null
    var freightName: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> freight = nullableDoubleAdapter.fromJson(reader)
        1 -> {
          // An explicit null freightId fails at once, giving the path where it was found.
          freightId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'freightId' was null at ${reader.path}")
        }
        2 -> freightName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A freightId key that never appeared leaves the local null and throws here, so the entity is
    // only built once freightId is known.
    return TemplateEntity(
      freight = freight,
      freightId = freightId ?: throw JsonDataException("Required property 'freightId' missing at ${reader.path}"),
      freightName = freightName
    )
  }

  override fun toJson(writer: JsonWriter, value: TemplateEntity?) {
    // Writing a null entity needs the adapter wrapped with nullSafe(); called directly it throws.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("freight")
    nullableDoubleAdapter.toJson(writer, value.freight)
    writer.name("freightId")
    stringAdapter.toJson(writer, value.freightId)
    writer.name("freightName")
    nullableStringAdapter.toJson(writer, value.freightName)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TemplateEntity").append(')') }
}
