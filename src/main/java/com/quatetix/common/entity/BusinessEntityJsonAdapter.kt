/*
 * Converts BusinessEntity objects to and from JSON objects with Moshi, delegating each property to
 * an adapter for its type: Long, String, Int or a list of ProductSkuEntity. fromJson reads keys in
 * any order into nullable locals, skips unknown keys, and requires only id. toJson writes all nine
 * keys in the fixed order of the options table. The nested list is decoded and encoded element by
 * element through whatever adapter Moshi supplies for ProductSkuEntity.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * A generated [com.squareup.moshi.JsonAdapter] implementation
 */
public class BusinessEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BusinessEntity>() {
  /**
   * selectName returns the index of the matched name in this list, so isSelf, comprehensive and
   * productSkuDTOS must stay at 6, 7 and 8 to match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createTime", "id", "industry",
      "logo", "memberNo", "name", "isSelf", "comprehensive", "productSkuDTOS")

  /**
   * createTime is a boxed Long here, so a JSON number such as 42 is read as 42L, and a JSON null
   * gives null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "createTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "industry")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "isSelf")

  /**
   * Types.newParameterizedType builds the List<ProductSkuEntity> type at runtime, which lets Moshi
   * return a list adapter that handles each array element with the adapter it resolves for
   * ProductSkuEntity.
   */
  private val nullableListOfProductSkuEntityAdapter:
      JsonAdapter<List<ProductSkuEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductSkuEntity::class.java),
      emptySet(), "productSkuDTOS")

  override fun toString(): String = "GeneratedJsonAdapter(BusinessEntity)"

  override fun fromJson(reader: JsonReader): BusinessEntity {
    var createTime: Long? = null
    var id: String? = null
    var industry: String? = null
    var logo: String? = null
    var memberNo: String? = null
    var name: String? = null
    var isSelf: Int? = null
    var comprehensive: String? = null
    var productSkuDTOS: List<ProductSkuEntity>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> createTime = nullableLongAdapter.fromJson(reader)
        // An id key with a null value fails here, before the check for a missing key that runs
        // after the object closes.
        1 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}"
        )
        2 -> industry = nullableStringAdapter.fromJson(reader)
        3 -> logo = nullableStringAdapter.fromJson(reader)
        4 -> memberNo = nullableStringAdapter.fromJson(reader)
        5 -> name = nullableStringAdapter.fromJson(reader)
        6 -> isSelf = nullableIntAdapter.fromJson(reader)
        7 -> comprehensive = nullableStringAdapter.fromJson(reader)
        8 -> productSkuDTOS = nullableListOfProductSkuEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing id throws here, and every other property defaults to null, so {"id":"a"} decodes
    // with productSkuDTOS null rather than an empty list.
    return BusinessEntity(
        createTime = createTime,
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        industry = industry,
        logo = logo,
        memberNo = memberNo,
        name = name,
        isSelf = isSelf,
        comprehensive = comprehensive,
        productSkuDTOS = productSkuDTOS
    )
  }

  /**
   * A null entity throws instead of being written as JSON null, and the message tells callers to
   * wrap this adapter with nullSafe() when they need that.
   */
  override fun toJson(writer: JsonWriter, value: BusinessEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createTime")
    nullableLongAdapter.toJson(writer, value.createTime)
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
    writer.name("isSelf")
    nullableIntAdapter.toJson(writer, value.isSelf)
    writer.name("comprehensive")
    nullableStringAdapter.toJson(writer, value.comprehensive)
    writer.name("productSkuDTOS")
    nullableListOfProductSkuEntityAdapter.toJson(writer, value.productSkuDTOS)
    writer.endObject()
  }
}
