/*
 * Converts between NewsCategoryListEntity and a JSON object holding one required "list" array,
 * handing the array and its elements to a Moshi adapter for List<NewsCategoryEntity> that is built
 * once per adapter instance. fromJson reads names until the object ends, keeps the value of "list"
 * and skips everything else. toJson writes exactly that one field.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NewsCategoryListEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewsCategoryListEntity>() {
  /**
   * selectName returns a name's position in this list, so "list" yields 0 and any other name
   * yields -1.
   */
  private val options: Options = Options.of("list")

  private val listOfNewsCategoryEntityAdapter: JsonAdapter<List<NewsCategoryEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsCategoryEntity::class.java),
      emptySet(), "list")

  public override fun fromJson(reader: JsonReader): NewsCategoryListEntity {
    // Stays null until "list" is read; a repeated "list" key overwrites the earlier value.
    var list: List<NewsCategoryEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = listOfNewsCategoryEntityAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'list' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without the key, such as {}, fails here, while {"list":null} has already failed
    // while it was being read.
    return NewsCategoryListEntity(
        list = list ?: throw JsonDataException("Required property 'list' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, entity: NewsCategoryListEntity?) {
    if (entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfNewsCategoryEntityAdapter.toJson(writer, entity.list)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(NewsCategoryListEntity)"
}
