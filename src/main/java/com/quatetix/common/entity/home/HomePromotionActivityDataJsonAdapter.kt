/*
 * Converts HomePromotionActivityData to and from a JSON object with four optional string keys,
 * icon1 to icon4, using Moshi. fromJson walks the object key by key, matches each name against
 * options and stores the value in a local variable. It builds the data object only after endObject
 * has consumed the closing brace. toJson writes the same four keys back in a fixed order, whatever
 * order they were read in.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

internal class HomePromotionActivityDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomePromotionActivityData>() {
  /**
   * The position of each name here is the branch number in fromJson's when, so reordering these
   * names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon1", "icon2", "icon3",
      "icon4")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "icon1")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): HomePromotionActivityData {
    reader.beginObject()
    var icon1: String? = null
    var icon2: String? = null
    var icon3: String? = null
    var icon4: String? = null
    // Keys may come in any order, and a repeated key overwrites the earlier value. A key that is
    // absent or set to JSON null leaves its icon null, so {"icon2":"a","x":1} gives icon2 "a", the
    // other icons null, and "x" skipped.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> icon1 = nullableStringAdapter.fromJson(reader)
        1 -> icon2 = nullableStringAdapter.fromJson(reader)
        2 -> icon3 = nullableStringAdapter.fromJson(reader)
        3 -> icon4 = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomePromotionActivityData(
        icon1 = icon1,
        icon2 = icon2,
        icon3 = icon3,
        icon4 = icon4
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: HomePromotionActivityData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon1")
    nullableStringAdapter.toJson(writer, value.icon1)
    writer.name("icon2")
    nullableStringAdapter.toJson(writer, value.icon2)
    writer.name("icon3")
    nullableStringAdapter.toJson(writer, value.icon3)
    writer.name("icon4")
    nullableStringAdapter.toJson(writer, value.icon4)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(HomePromotionActivityData)"
}
