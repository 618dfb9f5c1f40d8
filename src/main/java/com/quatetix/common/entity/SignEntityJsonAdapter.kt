/*
 * Converts SignEntity to and from a JSON object with keys countDay, isSign, list and totalDay.
 * countDay and list go straight into the constructor. isSign and totalDay are tracked with flags
 * and applied through copy, so a key that is present, even with null, overrides the constructor
 * value, while an absent key leaves it untouched. toJson writes all four keys every time.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * SignEntityJsonAdapter
 */
class SignEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignEntity>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("countDay", "isSign", "list", "totalDay")

  /**
   * javaObjectType asks for the boxed Integer type, so the adapter can return null for a JSON
   * null; it serves countDay, isSign and totalDay.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "countDay")

  /**
   * newParameterizedType builds the List<Integer> type, so each element is parsed through Moshi's
   * Integer handling.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "list")

  override fun fromJson(reader: JsonReader): SignEntity {
    var countDay: Int? = null
    var list: List<Int>? = null
    // The flags separate "key absent" from "key present with null", which both leave isSign and
    // totalDay null.
    var isSignSet = false
    var totalDaySet = false
    var isSign: Int? = null
    var totalDay: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          countDay = nullableIntAdapter.fromJson(reader)
        }
        1 -> {
          isSign = nullableIntAdapter.fromJson(reader)
          // Set even when the value read is null, so a JSON null still replaces the constructor's
          // value.
          isSignSet = true
        }
        2 -> {
          list = nullableListOfIntAdapter.fromJson(reader)
        }
        3 -> {
          totalDay = nullableIntAdapter.fromJson(reader)
          totalDaySet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        
      }
    }
    reader.endObject()
    // Fields absent from the JSON keep their constructor defaults
    val result = SignEntity(
        countDay = countDay,
        list = list
    )
    // Tracing the flags, {"isSign":null} gives isSign null, while {} keeps result.isSign; totalDay
    // follows the same rule through totalDaySet.
    return result.copy(
        isSign = if (isSignSet) isSign else result.isSign,
        totalDay = if (totalDaySet) totalDay else result.totalDay
    )
  }

  override fun toJson(writer: JsonWriter, entity: SignEntity?) {
    // A null entity cannot be written by this adapter and raises an exception.
    if (entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countDay")
    nullableIntAdapter.toJson(writer, entity.countDay)
    writer.name("isSign")
    nullableIntAdapter.toJson(writer, entity.isSign)
    writer.name("list")
    nullableListOfIntAdapter.toJson(writer, entity.list)
    writer.name("totalDay")
    nullableIntAdapter.toJson(writer, entity.totalDay)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("SignEntity").append(')')
  }
}
