/*
 * Converts ZoneDetailDTO objects to and from JSON with Moshi, treating all twelve properties as
 * optional strings. fromJson matches each name against one options table, fills local variables
 * and builds the DTO at the end, while toJson writes the same twelve names in the same order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ZoneDetailDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ZoneDetailDTO>() {
  /**
   * Position in this list is the index selectName returns, so the when branches in fromJson depend
   * on this order; for example "ico" is index 4, and inserting a name before it would shift every
   * later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "currentTime",
      "description", "endTime", "ico", "image", "label", "name", "ruleCode", "startTime", "title",
      "zoneCode")

  /**
   * One string adapter serves all twelve properties; the "content" argument only labels the lookup
   * in Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  public override fun fromJson(reader: JsonReader): ZoneDetailDTO {
    // Every property starts as null, so a key absent from the input, or present with JSON null,
    // leaves that property null in the result.
    var content: String? = null
    var currentTime: String? = null
    var description: String? = null
    var endTime: String? = null
    var ico: String? = null
    var image: String? = null
    var label: String? = null
    var name: String? = null
    var ruleCode: String? = null
    var startTime: String? = null
    var title: String? = null
    var zoneCode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(this.options)) {
        0 -> content = this.nullableStringAdapter.fromJson(reader)
        1 -> currentTime = this.nullableStringAdapter.fromJson(reader)
        2 -> description = this.nullableStringAdapter.fromJson(reader)
        3 -> endTime = this.nullableStringAdapter.fromJson(reader)
        4 -> ico = this.nullableStringAdapter.fromJson(reader)
        5 -> image = this.nullableStringAdapter.fromJson(reader)
        6 -> label = this.nullableStringAdapter.fromJson(reader)
        7 -> name = this.nullableStringAdapter.fromJson(reader)
        8 -> ruleCode = this.nullableStringAdapter.fromJson(reader)
        9 -> startTime = this.nullableStringAdapter.fromJson(reader)
        10 -> title = this.nullableStringAdapter.fromJson(reader)
        11 -> zoneCode = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader positioned after this object for whatever
    // encloses it.
    reader.endObject()
    return ZoneDetailDTO(
        content = content,
        currentTime = currentTime,
        description = description,
        endTime = endTime,
        ico = ico,
        image = image,
        label = label,
        name = name,
        ruleCode = ruleCode,
        startTime = startTime,
        title = title,
        zoneCode = zoneCode
    )
  }

  public override fun toJson(writer: JsonWriter, value: ZoneDetailDTO?) {
    // Null is refused here instead of being written; callers wanting JSON null must use the
    // nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including null ones; whether a null pair actually appears depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("content")
    this.nullableStringAdapter.toJson(writer, value.content)
    writer.name("currentTime")
    this.nullableStringAdapter.toJson(writer, value.currentTime)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value.description)
    writer.name("endTime")
    this.nullableStringAdapter.toJson(writer, value.endTime)
    writer.name("ico")
    this.nullableStringAdapter.toJson(writer, value.ico)
    writer.name("image")
    this.nullableStringAdapter.toJson(writer, value.image)
    writer.name("label")
    this.nullableStringAdapter.toJson(writer, value.label)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value.name)
    writer.name("ruleCode")
    this.nullableStringAdapter.toJson(writer, value.ruleCode)
    writer.name("startTime")
    this.nullableStringAdapter.toJson(writer, value.startTime)
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value.title)
    writer.name("zoneCode")
    this.nullableStringAdapter.toJson(writer, value.zoneCode)
    writer.endObject()
  }

  /**
   * The result, GeneratedJsonAdapter(ZoneDetailDTO), is 35 characters, within the initial capacity
   * of 44.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ZoneDetailDTO").append(')') }
}
