/*
 * Converts HomeSystemData to and from JSON with Moshi. The object holds a required list of
 * HomeViewfinderData under listViewfinder plus eight optional strings, icon1 to icon8. The list
 * goes through a list adapter obtained from the same Moshi instance, which converts each element
 * with the HomeViewfinderData adapter that instance provides. fromJson gathers keys in any order
 * into locals and enforces the list only after the object closes, while toJson emits the nine keys
 * in a fixed order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

internal class HomeSystemDataJsonAdapter(moshi: Moshi) : JsonAdapter<HomeSystemData>() {
  /**
   * The position of each name must match the branch numbers in fromJson: 0 is the list, and 1 to 8
   * are the icons.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("listViewfinder", "icon1",
      "icon2", "icon3", "icon4", "icon5", "icon6", "icon7", "icon8")

  /**
   * Types.newParameterizedType builds the List<HomeViewfinderData> type at runtime, because a
   * class literal alone cannot carry the element type.
   */
  private val listOfHomeViewfinderDataAdapter: JsonAdapter<List<HomeViewfinderData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HomeViewfinderData::class.java),
      emptySet(), "listViewfinder")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "icon1")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): HomeSystemData {
    reader.beginObject()
    var listViewfinder: List<HomeViewfinderData>? = null
    var icon1: String? = null
    var icon2: String? = null
    var icon3: String? = null
    var icon4: String? = null
    var icon5: String? = null
    var icon6: String? = null
    var icon7: String? = null
    var icon8: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A listViewfinder key whose value is JSON null is rejected here. An empty array is
        // accepted and yields an empty list.
        0 -> listViewfinder = listOfHomeViewfinderDataAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'listViewfinder' was null at ${reader.path}")
        1 -> icon1 = nullableStringAdapter.fromJson(reader)
        2 -> icon2 = nullableStringAdapter.fromJson(reader)
        3 -> icon3 = nullableStringAdapter.fromJson(reader)
        4 -> icon4 = nullableStringAdapter.fromJson(reader)
        5 -> icon5 = nullableStringAdapter.fromJson(reader)
        6 -> icon6 = nullableStringAdapter.fromJson(reader)
        7 -> icon7 = nullableStringAdapter.fromJson(reader)
        8 -> icon8 = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, as in {"icon1":"a"}, the list is still null and parsing fails
    // here. Icons that were never seen default to null.
    return HomeSystemData(
        listViewfinder = listViewfinder ?: throw JsonDataException(
            "Required property 'listViewfinder' missing at ${reader.path}"),
        icon1 = icon1,
        icon2 = icon2,
        icon3 = icon3,
        icon4 = icon4,
        icon5 = icon5,
        icon6 = icon6,
        icon7 = icon7,
        icon8 = icon8
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: HomeSystemData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("listViewfinder")
    // The list is written as a JSON array through the same adapter that reads it.
    listOfHomeViewfinderDataAdapter.toJson(writer, value.listViewfinder)
    writer.name("icon1")
    nullableStringAdapter.toJson(writer, value.icon1)
    writer.name("icon2")
    nullableStringAdapter.toJson(writer, value.icon2)
    writer.name("icon3")
    nullableStringAdapter.toJson(writer, value.icon3)
    writer.name("icon4")
    nullableStringAdapter.toJson(writer, value.icon4)
    writer.name("icon5")
    nullableStringAdapter.toJson(writer, value.icon5)
    writer.name("icon6")
    nullableStringAdapter.toJson(writer, value.icon6)
    writer.name("icon7")
    nullableStringAdapter.toJson(writer, value.icon7)
    writer.name("icon8")
    nullableStringAdapter.toJson(writer, value.icon8)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HomeSystemData)"
}
