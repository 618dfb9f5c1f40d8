/*
 * Converts RequiredTodayEntity to and from a JSON object of seven string fields, all handled by
 * one string adapter. fromJson matches each name by its position in options, skips names it does
 * not know, and passes the collected values to the constructor, with null for any that are absent.
 * toJson writes the same seven names in the same order. Adding a field means changing options, the
 * when branches and toJson together, keeping each branch number equal to the name's place in
 * options.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RequiredTodayEntityJsonAdapter(moshi: Moshi) : JsonAdapter<RequiredTodayEntity>() {
  val options: JsonReader.Options = JsonReader.Options.of("description", "id", "imageApp", "label", "name", "pageTag", "positionTag")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

  override fun fromJson(reader: JsonReader): RequiredTodayEntity {
    reader.beginObject()

    var description: String? = null
    var id: String? = null
    var imageApp: String? = null
    var label: String? = null
    var name: String? = null
    var pageTag: String? = null
    var positionTag: String? = null
    while (reader.hasNext()) {
      // selectName returns the name's index in options, so description gives 0 and positionTag
      // gives 6; a name it cannot match gives -1.
      when (reader.selectName(options)) {
        0 -> description = nullableStringAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        2 -> imageApp = nullableStringAdapter.fromJson(reader)
        3 -> label = nullableStringAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> pageTag = nullableStringAdapter.fromJson(reader)
        6 -> positionTag = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RequiredTodayEntity(
        description = description,
        id = id,
        imageApp = imageApp,
        label = label,
        name = name,
        pageTag = pageTag,
        positionTag = positionTag
    )
  }

  override fun toJson(writer: JsonWriter, value: RequiredTodayEntity?) {
    // The check comes before writer.beginObject, so a null value never leaves a partly written
    // object.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("imageApp")
    nullableStringAdapter.toJson(writer, value.imageApp)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("pageTag")
    nullableStringAdapter.toJson(writer, value.pageTag)
    writer.name("positionTag")
    nullableStringAdapter.toJson(writer, value.positionTag)
    // Whether null fields appear in the output depends on the writer's serializeNulls setting.
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RequiredTodayEntity)"
}
