/*
 * Maps PresaleZoneEntity to and from a flat JSON object of eight string fields, all read and
 * written through one shared nullable String adapter. Times, images and codes stay as raw strings;
 * nothing here parses or checks them.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PresaleZoneEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PresaleZoneEntity>() {
  /**
   * selectName returns indices 0 to 7 for these names, and each index maps to the branch with the
   * same number in fromJson, so this order must be kept.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentTime", "endTime", "ico",
      "image", "label", "name", "startTime", "zoneCode")

  /**
   * One adapter serves all eight fields because each is a String?. The currentTime label only
   * names this lookup in Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "currentTime")

  /**
   * Missing keys and JSON nulls both end as null properties. For a repeated key the last
   * occurrence wins, and unknown keys are read and discarded.
   */
  override fun fromJson(reader: JsonReader): PresaleZoneEntity {
    var currentTime: String? = null
    var endTime: String? = null
    var ico: String? = null
    var image: String? = null
    var label: String? = null
    var name: String? = null
    var startTime: String? = null
    var zoneCode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> currentTime = nullableStringAdapter.fromJson(reader)
        1 -> endTime = nullableStringAdapter.fromJson(reader)
        2 -> ico = nullableStringAdapter.fromJson(reader)
        3 -> image = nullableStringAdapter.fromJson(reader)
        4 -> label = nullableStringAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> startTime = nullableStringAdapter.fromJson(reader)
        7 -> zoneCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PresaleZoneEntity(
        currentTime = currentTime,
        endTime = endTime,
        ico = ico,
        image = image,
        label = label,
        name = name,
        startTime = startTime,
        zoneCode = zoneCode
    )
  }

  /**
   * Every field is written even when null, in the same order as the options list.
   */
  override fun toJson(writer: JsonWriter, value: PresaleZoneEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentTime")
    nullableStringAdapter.toJson(writer, value.currentTime)

    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value.endTime)

    writer.name("ico")
    nullableStringAdapter.toJson(writer, value.ico)

    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)

    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)

    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)

    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value.startTime)

    writer.name("zoneCode")
    nullableStringAdapter.toJson(writer, value.zoneCode)
    writer.endObject()
  }

  /**
   * 42 is a starting capacity for the builder, not a length limit.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PresaleZoneEntity").append(')') }
}
