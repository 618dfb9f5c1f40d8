/*
 * Converts HomeViewfinderData to and from a JSON object with two optional string keys, id and
 * title, using Moshi. fromJson collects them in any order, and toJson writes them back as id and
 * then title.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

internal class HomeViewfinderDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeViewfinderData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): HomeViewfinderData {
    reader.beginObject()
    var id: String? = null
    var title: String? = null
    // Nothing is required: an empty object {} yields an item with both fields null. Unknown keys
    // are skipped, and a repeated key keeps its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeViewfinderData(
        id = id,
        title = title
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: HomeViewfinderData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are passed to the writer as JSON null, which drops them along with their names
    // unless the writer serializes nulls.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HomeViewfinderData)"
}
