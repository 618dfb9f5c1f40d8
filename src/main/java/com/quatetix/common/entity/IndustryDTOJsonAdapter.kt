/*
 * Converts IndustryDTO to and from a JSON object with two required string keys, id and
 * industryName. The read loop fills two local slots and skips names outside the options table. The
 * constructor call then insists both slots were set. toJson mirrors this by writing id then
 * industryName with a single shared string adapter.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IndustryDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IndustryDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "industryName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): IndustryDTO {
    var id: String? = null
    var industryName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If id appears twice, the later value replaces the earlier one, but a null in either
        // occurrence still throws.
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> industryName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'industryName' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IndustryDTO(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        industryName = industryName ?: throw JsonDataException(
            "Required property 'industryName' missing at ${reader.path}")
    )
  }

  /**
   * A null dto is refused with NullPointerException rather than written as JSON null; wrapping
   * this adapter with nullSafe() deals with null before this method runs.
   */
  override fun toJson(writer: JsonWriter, dto: IndustryDTO?) {
    if (dto == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, dto.id)
    writer.name("industryName")
    stringAdapter.toJson(writer, dto.industryName)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("IndustryDTO").append(')') }
}
