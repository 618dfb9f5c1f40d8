/*
 * Converts BankEntity objects to and from JSON objects with Moshi. fromJson reads keys in any
 * order, matches them to the options table by index and keeps the values in locals, then builds
 * the entity once the object closes. toJson writes the seven keys back in a fixed order. No
 * property is required, so an empty object {} decodes to an entity whose properties are all null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A generated [com.squareup.moshi.JsonAdapter] implementation
 */
public class BankEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BankEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("createTime", "id", "logo", "name",
      "orderValue", "remark", "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "createTime")

  /**
   * javaObjectType requests the boxed Integer adapter so that a JSON null maps to a null Int, and
   * orderValue and status share this one instance.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "orderValue")

  override fun toString(): String = "GeneratedJsonAdapter(BankEntity)"

  override fun fromJson(reader: JsonReader): BankEntity {
    var createTime: String? = null
    var id: String? = null
    var logo: String? = null
    var name: String? = null
    var orderValue: Int? = null
    var remark: String? = null
    var status: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> createTime = nullableStringAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        2 -> logo = nullableStringAdapter.fromJson(reader)
        3 -> name = nullableStringAdapter.fromJson(reader)
        4 -> orderValue = nullableIntAdapter.fromJson(reader)
        5 -> remark = nullableStringAdapter.fromJson(reader)
        6 -> status = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so an unknown
          // field such as {"code":"x"} is ignored and does not cause a failure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BankEntity(
        createTime = createTime,
        id = id,
        logo = logo,
        name = name,
        orderValue = orderValue,
        remark = remark,
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value: BankEntity?) {
    // A null entity is rejected rather than written as JSON null, and the message points callers
    // that need null output to nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value.logo)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("orderValue")
    nullableIntAdapter.toJson(writer, value.orderValue)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value.remark)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
