/*
 * Reads and writes NewsDetailEntity as a JSON object with two optional strings, "content" and
 * "title", both handled by one shared nullable String adapter. An absent key and an explicit JSON
 * null both leave the property null, and unknown keys are skipped, so a missing field never makes
 * fromJson throw.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NewsDetailEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewsDetailEntity>() {
  /**
   * Order matters: selectName returns 0 for "content" and 1 for "title", matching the when
   * branches below.
   */
  private val options: Options = Options.of("content", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  public override fun fromJson(reader: JsonReader): NewsDetailEntity {
    var content: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NewsDetailEntity(
        content = content,
        title = title
    )
  }

  public override fun toJson(writer: JsonWriter, entity: NewsDetailEntity?) {
    if (entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null property goes through the nullable adapter, so whether its name appears in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, entity.content)
    writer.name("title")
    nullableStringAdapter.toJson(writer, entity.title)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(NewsDetailEntity)"
}
