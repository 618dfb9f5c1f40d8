/*
 * Wraps a list of AddressEntity under a single required key, list, converting the whole object to
 * and from JSON through Moshi's adapter for List<AddressEntity>.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ResponseAddressListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseAddressList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfAddressEntityAdapter: JsonAdapter<List<AddressEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AddressEntity::class.java),
      emptySet(), "list")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ResponseAddressList").append(')') }

  /**
   * An object without list, or with "list": null, throws JsonDataException; an empty array is
   * accepted and gives an empty list.
   */
  override fun fromJson(reader: JsonReader): ResponseAddressList {
    var list: List<AddressEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = listOfAddressEntityAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'list' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseAddressList(
        list = list ?: throw JsonDataException("Required property 'list' missing at ${reader.path}")
    )
  }

  /**
   * Writes exactly one key, so any other keys skipped while reading are not reproduced; a
   * decode-then-encode round trip drops them.
   */
  override fun toJson(writer: JsonWriter, value_: ResponseAddressList?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfAddressEntityAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
