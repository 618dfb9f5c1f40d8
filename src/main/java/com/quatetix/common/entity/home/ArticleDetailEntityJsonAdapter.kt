/*
 * Reads and writes ArticleDetailEntity as a JSON object through Moshi, streaming one key at a
 * time. fromJson matches each name against the options table, keeps values in local slots and
 * builds the entity once the object is closed. Fourteen properties are optional and stay null when
 * absent, while id is required and must not be null. Two separate checks enforce id: one for a key
 * that is present with a null value, and one for a key that never appears. toJson writes all
 * fifteen names in a fixed order and sends id through the non-null string adapter.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ArticleDetailEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDetailEntity>() {
  /**
   * Positions 0 to 14 are the selectName results that the when branches in fromJson rely on, so
   * adding or moving a name means renumbering those branches.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("articleTagCode",
      "classCode", "content", "createTime", "createUserId", "device", "id", "orderValue", "remark",
      "status", "summary", "thumbnail", "title", "updateTime", "updateUserId")

  public val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "articleTagCode")

  /**
   * It has the same String type as the nullable adapter but is typed non-null. fromJson still
   * checks its result, because a JSON null comes back as null.
   */
  public val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  /**
   * Shared by orderValue and status; the boxed Integer type lets both stay null.
   */
  public val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "orderValue")

  public override fun fromJson(reader: JsonReader): ArticleDetailEntity {
    var result_articleTagCode: String? = null
    var result_classCode: String? = null
    var result_content: String? = null
    var result_createTime: String? = null
    var result_createUserId: String? = null
    var result_device: String? = null
    var result_id: String? = null
    var result_orderValue: Int? = null
    var result_remark: String? = null
    var result_status: Int? = null
    var result_summary: String? = null
    var result_thumbnail: String? = null
    var result_title: String? = null
    var result_updateTime: String? = null
    var result_updateUserId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> result_articleTagCode = nullableStringAdapter.fromJson(reader)
        1 -> result_classCode = nullableStringAdapter.fromJson(reader)
        2 -> result_content = nullableStringAdapter.fromJson(reader)
        3 -> result_createTime = nullableStringAdapter.fromJson(reader)
        4 -> result_createUserId = nullableStringAdapter.fromJson(reader)
        5 -> result_device = nullableStringAdapter.fromJson(reader)
        // A key that is present with an explicit null, as in {"id":null}, fails here at once, and
        // the message carries the path of that value.
        6 -> result_id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        7 -> result_orderValue = nullableIntAdapter.fromJson(reader)
        8 -> result_remark = nullableStringAdapter.fromJson(reader)
        9 -> result_status = nullableIntAdapter.fromJson(reader)
        10 -> result_summary = nullableStringAdapter.fromJson(reader)
        11 -> result_thumbnail = nullableStringAdapter.fromJson(reader)
        12 -> result_title = nullableStringAdapter.fromJson(reader)
        13 -> result_updateTime = nullableStringAdapter.fromJson(reader)
        14 -> result_updateUserId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If result_id is still null at this point, the key never appeared, for example in
    // {"title":"x"}. The check inside the call then throws the missing-property error, reporting
    // the reader's path after the object has been closed.
    return ArticleDetailEntity(
        articleTagCode = result_articleTagCode,
        classCode = result_classCode,
        content = result_content,
        createTime = result_createTime,
        createUserId = result_createUserId,
        device = result_device,
        id = result_id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        orderValue = result_orderValue,
        remark = result_remark,
        status = result_status,
        summary = result_summary,
        thumbnail = result_thumbnail,
        title = result_title,
        updateTime = result_updateTime,
        updateUserId = result_updateUserId
    )
  }

  /**
   * A null entity makes this throw rather than write JSON null. Callers that need null output must
   * wrap the adapter with nullSafe, as the message says.
   */
  public override fun toJson(writer: JsonWriter, value: ArticleDetailEntity?) {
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
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("createUserId")
    nullableStringAdapter.toJson(writer, value.createUserId)
    writer.name("device")
    nullableStringAdapter.toJson(writer, value.device)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("orderValue")
    nullableIntAdapter.toJson(writer, value.orderValue)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value.remark)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value.status)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value.summary)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value.thumbnail)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("updateTime")
    nullableStringAdapter.toJson(writer, value.updateTime)
    writer.name("updateUserId")
    nullableStringAdapter.toJson(writer, value.updateUserId)
    writer.endObject()
  }

  /**
   * The label is 41 characters; 42 only sets the builder's starting capacity.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ArticleDetailEntity").append(')') }
}
