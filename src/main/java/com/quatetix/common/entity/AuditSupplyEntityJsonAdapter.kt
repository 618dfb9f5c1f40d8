/*
 * Converts AuditSupplyEntity objects to and from JSON objects with Moshi. fromJson matches each
 * key against the options table by index and passes the value to a delegate adapter built once in
 * the constructor. It keeps the values in locals and builds the entity only after endObject, which
 * lets it check that id is present. toJson writes the same seven keys back in a fixed order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A generated [com.squareup.moshi.JsonAdapter] implementation
 */
public class AuditSupplyEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuditSupplyEntity>() {
  /**
   * The index of each name in this list is what selectName returns, so the numbered branches in
   * fromJson must follow this exact order, and a new key needs a branch with the next index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createTime", "id", "industry",
      "logo", "memberNo", "name", "productSkuDTOS")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "createTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Declared as Any, so productSkuDTOS has no fixed shape and holds whatever Moshi's standard
   * object adapter yields: maps, lists, strings, numbers, booleans or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "productSkuDTOS")

  override fun toString(): String = "GeneratedJsonAdapter(AuditSupplyEntity)"

  override fun fromJson(reader: JsonReader): AuditSupplyEntity {
    var createTime: String? = null
    var id: String? = null
    var industry: String? = null
    var logo: String? = null
    var memberNo: String? = null
    var name: String? = null
    var productSkuDTOS: Any? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> createTime = nullableStringAdapter.fromJson(reader)
        // A key that is present but yields null fails here at once, before the missing-key check
        // below is reached.
        1 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}"
        )
        2 -> industry = nullableStringAdapter.fromJson(reader)
        3 -> logo = nullableStringAdapter.fromJson(reader)
        4 -> memberNo = nullableStringAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> productSkuDTOS = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":"7","extra":1} the extra key is skipped and the result has id "7" with every other
    // property null, while an object with no id key throws here.
    return AuditSupplyEntity(
        createTime = createTime,
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        industry = industry,
        logo = logo,
        memberNo = memberNo,
        name = name,
        productSkuDTOS = productSkuDTOS
    )
  }

  override fun toJson(writer: JsonWriter, value: AuditSupplyEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("industry")
    nullableStringAdapter.toJson(writer, value.industry)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value.logo)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value.memberNo)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("productSkuDTOS")
    nullableAnyAdapter.toJson(writer, value.productSkuDTOS)
    writer.endObject()
  }
}
