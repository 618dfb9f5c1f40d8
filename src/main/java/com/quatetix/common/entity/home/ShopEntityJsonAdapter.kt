/*
 * Converts a ShopEntity to and from a JSON object with sixteen keys, using Moshi's streaming
 * reader and writer. It relies on one shared nullable String adapter and one shared nullable Int
 * adapter, so every property may be null or absent without raising an error. fromJson treats
 * noticeCount differently from the other fields. It builds the entity without noticeCount, so the
 * constructor default applies, and then uses copy to override that default only when the key was
 * present. toJson writes all sixteen keys in a fixed order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShopEntityJsonAdapter(
  moshi: Moshi
): JsonAdapter<ShopEntity>() {
  /**
   * selectName returns each name's index in this list, and the when branches in fromJson depend on
   * that order. Keep the two in step when adding or moving a key.
   */
  val options: JsonReader.Options = JsonReader.Options.of("comprehensive", "describe", "id",
        "isCollection", "isNotice", "isSelf", "logistics", "logo", "name", "noticeCount",
        "productCount", "service", "phone", "address", "openTime", "license")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comprehensive")

  /**
   * Serves the five Int? fields: isCollection, isNotice, isSelf, noticeCount and productCount.
   */
  val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "isCollection")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ShopEntity").append(')')
  }

  /**
   * A missing key leaves its local null, and that null is passed to the constructor explicitly.
   * Any default value those parameters may have is therefore overridden, except for noticeCount.
   */
  override fun fromJson(reader: JsonReader): ShopEntity {
    var comprehensive: String? = null
    var describe: String? = null
    var id: String? = null
    var isCollection: Int? = null
    var isNotice: Int? = null
    var isSelf: Int? = null
    var logistics: String? = null
    var logo: String? = null
    var name: String? = null
    var noticeCount: Int? = null
    var productCount: Int? = null
    var service: String? = null
    var phone: String? = null
    var address: String? = null
    var openTime: String? = null
    var license: String? = null
    // Needed because a null local cannot tell "key absent" from "key present with null". Only the
    // absent case should keep the default.
    var noticeCount_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          comprehensive = nullableStringAdapter.fromJson(reader)
        }

        1 -> {
          describe = nullableStringAdapter.fromJson(reader)
        }

        2 -> {
          id = nullableStringAdapter.fromJson(reader)
        }

        3 -> {
          isCollection = nullableIntAdapter.fromJson(reader)
        }

        4 -> {
          isNotice = nullableIntAdapter.fromJson(reader)
        }

        5 -> {
          isSelf = nullableIntAdapter.fromJson(reader)
        }

        6 -> {
          logistics = nullableStringAdapter.fromJson(reader)
        }

        7 -> {
          logo = nullableStringAdapter.fromJson(reader)
        }

        8 -> {
          name = nullableStringAdapter.fromJson(reader)
        }

        9 -> {
          noticeCount = nullableIntAdapter.fromJson(reader)
          // Set even when the value read is null, so an explicit "noticeCount": null replaces the
          // default with null.
          noticeCount_set = true
        }

        10 -> {
          productCount = nullableIntAdapter.fromJson(reader)
        }

        11 -> {
          service = nullableStringAdapter.fromJson(reader)
        }

        12 -> {
          phone = nullableStringAdapter.fromJson(reader)
        }

        13 -> {
          address = nullableStringAdapter.fromJson(reader)
        }

        14 -> {
          openTime = nullableStringAdapter.fromJson(reader)
        }

        15 -> {
          license = nullableStringAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The entity is built only after the closing brace is consumed. Unknown keys have already been
    // skipped by then.
    reader.endObject()
    // noticeCount keeps its constructor default unless the JSON contained it
    val result = ShopEntity(
      comprehensive = comprehensive,
      describe = describe,
      id = id,
      isCollection = isCollection,
      isNotice = isNotice,
      isSelf = isSelf,
      logistics = logistics,
      logo = logo,
      name = name,
      productCount = productCount,
      service = service,
      phone = phone,
      address = address,
      openTime = openTime,
      license = license
    )
    // For example, if the key is absent the result keeps the constructor's noticeCount. With
    // "noticeCount": 3 it becomes 3. With "noticeCount": null it becomes null. The copy call means
    // ShopEntity must offer copy with a noticeCount parameter.
    return result.copy(
      noticeCount = if (noticeCount_set) noticeCount else result.noticeCount
    )
  }

  /**
   * Throws NullPointerException for a null entity. Use nullSafe() to allow writing null.
   */
  override fun toJson(writer: JsonWriter, value: ShopEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comprehensive")
    nullableStringAdapter.toJson(writer, value.comprehensive)
    writer.name("describe")
    nullableStringAdapter.toJson(writer, value.describe)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("isCollection")
    nullableIntAdapter.toJson(writer, value.isCollection)
    writer.name("isNotice")
    nullableIntAdapter.toJson(writer, value.isNotice)
    writer.name("isSelf")
    nullableIntAdapter.toJson(writer, value.isSelf)
    writer.name("logistics")
    nullableStringAdapter.toJson(writer, value.logistics)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value.logo)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    // Always written, whether its value came from JSON or from the default. A round trip can
    // therefore add a noticeCount key that the input did not contain.
    writer.name("noticeCount")
    nullableIntAdapter.toJson(writer, value.noticeCount)
    writer.name("productCount")
    nullableIntAdapter.toJson(writer, value.productCount)
    writer.name("service")
    nullableStringAdapter.toJson(writer, value.service)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value.address)
    writer.name("openTime")
    nullableStringAdapter.toJson(writer, value.openTime)
    writer.name("license")
    nullableStringAdapter.toJson(writer, value.license)
    writer.endObject()
  }
}
