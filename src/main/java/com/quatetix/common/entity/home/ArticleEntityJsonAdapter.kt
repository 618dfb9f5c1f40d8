/*
 * Converts ArticleEntity to and from a JSON object with Moshi's streaming API. Reading matches
 * each key against the options table, skips unknown keys together with their values, and
 * constructs the entity after the object ends. id must be present and non-null, while the other
 * nine properties default to null. Writing emits all ten names in the same order as the options
 * table.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ArticleEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleEntity>() {
  /**
   * Unlike the detail adapter, summary sits at index 8 and title at 9 here. The numbers in
   * fromJson follow this list, not alphabetical order.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("articleTagCode",
      "classCode", "content", "device", "id", "orderValue", "remark", "thumbnail", "summary",
      "title")

  public val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "articleTagCode")

  /**
   * It is non-null in type only; fromJson checks its results with the elvis throws.
   */
  public val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  public val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "orderValue")

  public override fun fromJson(reader: JsonReader): ArticleEntity {
    var result_articleTagCode: String? = null
    var result_classCode: String? = null
    var result_content: String? = null
    var result_device: String? = null
    var result_id: String? = null
    var result_orderValue: Int? = null
    var result_remark: String? = null
    var result_thumbnail: String? = null
    var result_summary: String? = null
    var result_title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"id":"7","orderValue":3,"extra":true} this gives 4, 5 and -1. The entity then has id
      // "7", orderValue 3 and every other property null.
      when (reader.selectName(options)) {
        0 -> result_articleTagCode = nullableStringAdapter.fromJson(reader)
        1 -> result_classCode = nullableStringAdapter.fromJson(reader)
        2 -> result_content = nullableStringAdapter.fromJson(reader)
        3 -> result_device = nullableStringAdapter.fromJson(reader)
        // An explicit null fails here; a missing key is caught later, when the entity is built.
        4 -> result_id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        5 -> result_orderValue = nullableIntAdapter.fromJson(reader)
        6 -> result_remark = nullableStringAdapter.fromJson(reader)
        7 -> result_thumbnail = nullableStringAdapter.fromJson(reader)
        8 -> result_summary = nullableStringAdapter.fromJson(reader)
        9 -> result_title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after endObject, so a missing id is reported with the path of the closed
    // object rather than the path of a particular key.
    return ArticleEntity(
        articleTagCode = result_articleTagCode,
        classCode = result_classCode,
        content = result_content,
        device = result_device,
        id = result_id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        orderValue = result_orderValue,
        remark = result_remark,
        thumbnail = result_thumbnail,
        summary = result_summary,
        title = result_title
    )
  }

  /**
   * A null entity is rejected. Null properties are handed to the value adapters, and the writer's
   * serializeNulls setting decides whether those names are emitted.
   */
  public override fun toJson(writer: JsonWriter, value: ArticleEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleTagCode")
    nullableStringAdapter.toJson(writer, value.articleTagCode)
    writer.name("classCode")
    nullableStringAdapter.toJson(writer, value.classCode)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("device")
    nullableStringAdapter.toJson(writer, value.device)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("orderValue")
    nullableIntAdapter.toJson(writer, value.orderValue)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value.remark)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value.thumbnail)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value.summary)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  /**
   * The label is 35 characters; 38 only sizes the builder up front.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ArticleEntity").append(')') }
}
