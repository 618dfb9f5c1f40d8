/*
 * Converts IdentityPassEntity to and from a JSON object with two required string keys, title and
 * content. fromJson rejects an explicit null as soon as it reads one, but rejects a missing key
 * only after the whole object has been consumed. Either failure is a JsonDataException naming the
 * key and the reader path. toJson writes title then content through one shared string adapter.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IdentityPassEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentityPassEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun fromJson(reader: JsonReader): IdentityPassEntity {
    var title: String? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The elvis throw catches a JSON null for title immediately, while the reported path still
        // points at that value.
        0 -> title = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'title' was null at ${reader.path}")
        1 -> content = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'content' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run only after endObject, so keys may arrive in any order, and a missing one is
    // reported at the object's path rather than a field's.
    return IdentityPassEntity(
        title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
        content = content ?: throw JsonDataException(
            "Required property 'content' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, entity: IdentityPassEntity?) {
    if (entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, entity.title)
    writer.name("content")
    stringAdapter.toJson(writer, entity.content)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("IdentityPassEntity").append(')') }
}
