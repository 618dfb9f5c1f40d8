/*
 * Maps a JSON object with nine known keys to NewsEntity and back, using three Moshi adapters
 * chosen by nullability. The non-null String adapter serves "id" and "messageTime", the nullable
 * String adapter serves the other text fields, and the nullable Int adapter serves "isRead".
 * fromJson gathers values into locals, skips unknown keys, checks the two required fields once the
 * object is closed, and builds the entity. toJson writes all nine keys in a fixed order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NewsEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewsEntity>() {
  /**
   * A name's position here is the index that selectName returns, for example 0 for "id", 3 for
   * "isRead" and 8 for "messageSource". Reordering this list means renumbering the when branches
   * in fromJson.
   */
  private val options: Options = Options.of(
      "id",
      "content",
      "imageUrl",
      "isRead",
      "messageTime",
      "title",
      "messageName",
      "messageSubType",
      "messageSource"
  )

  /**
   * Shared by "id" and "messageTime", the only two fields that reject a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  /**
   * Uses the boxed Integer class so that a JSON null can be returned as null instead of failing as
   * a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "isRead")

  public override fun fromJson(reader: JsonReader): NewsEntity {
    var id: String? = null
    var content: String? = null
    var imageUrl: String? = null
    var isRead: Int? = null
    // Tells "key absent" apart from "key present but null": {"isRead":null} gives isRead a null
    // value, while an object with no "isRead" key keeps the constructor's value.
    var isRead_set: Boolean = false
    var messageTime: String? = null
    var title: String? = null
    var messageName: String? = null
    var messageSubType: String? = null
    var messageSource: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null id fails here with a "Non-null value" message. A missing id fails
          // later with "Required property".
          id = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        }
        1 -> {
          content = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          isRead = nullableIntAdapter.fromJson(reader)
          isRead_set = true
        }
        4 -> {
          // Same rule as id: a present null throws immediately, and a missing key is caught after
          // endObject.
          messageTime = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'messageTime' was null at ${reader.path}")
        }
        5 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          messageName = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          messageSubType = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          messageSource = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The required checks run only after the whole object has been consumed, so {"id":"a"} reads
    // every key before failing on messageTime.
    reader.endObject()
    // isRead keeps its default value unless the JSON contained it
    return NewsEntity(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        content = content,
        imageUrl = imageUrl,
        messageTime = messageTime
            ?: throw JsonDataException("Required property 'messageTime' missing at ${reader.path}"),
        title = title,
        messageName = messageName,
        messageSubType = messageSubType,
        messageSource = messageSource
    ).let { it.copy(isRead = if (isRead_set) isRead else it.isRead) }
  }

  public override fun toJson(writer: JsonWriter, entity: NewsEntity?) {
    if (entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys always come out in the same order as the options list, whatever order they were read
    // in.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, entity.id)
    writer.name("content")
    nullableStringAdapter.toJson(writer, entity.content)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, entity.imageUrl)
    writer.name("isRead")
    // A null isRead is written through the nullable adapter rather than rejected, so a null read
    // in can be written back.
    nullableIntAdapter.toJson(writer, entity.isRead)
    writer.name("messageTime")
    stringAdapter.toJson(writer, entity.messageTime)
    writer.name("title")
    nullableStringAdapter.toJson(writer, entity.title)
    writer.name("messageName")
    nullableStringAdapter.toJson(writer, entity.messageName)
    writer.name("messageSubType")
    nullableStringAdapter.toJson(writer, entity.messageSubType)
    writer.name("messageSource")
    nullableStringAdapter.toJson(writer, entity.messageSource)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(NewsEntity)"
}
