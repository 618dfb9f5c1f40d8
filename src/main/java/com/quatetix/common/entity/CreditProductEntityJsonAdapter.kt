/*
 * Converts CreditProductEntity values to and from JSON objects through Moshi. fromJson matches
 * each key against an eighteen-name table and parses its value with the delegate adapter for that
 * index, including adapters for a nested CreditActivityContentEntity and a list of
 * OrderProductPropertyEntity. The results are held in locals until the object ends. productId is
 * required, and num and isShow fall back to the entity's own defaults when absent, but an explicit
 * JSON null for any of these three fails. toJson writes all eighteen keys in table order.
 */
package com.quatetix.common.entity

import com.quatetix.common.entity.shopcart.res.OrderProductPropertyEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CreditProductEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CreditProductEntity>() {
  /**
   * The when branches in fromJson are numbered by position in this list, so "num" is 15 and
   * "listSpecs" is 17. Changing the order here without the branches, or the reverse, misroutes
   * values.
   */
  val options: JsonReader.Options = JsonReader.Options.of("activityRule", "content",
      "creditActivityContentDTO", "currentTime", "endTime", "marketPrice", "propertyNameAndValue",
      "name", "productId", "productSkuId", "salePrice", "sourceSkuId", "startTime", "subject",
      "thumbnailApp", "num", "isShow", "listSpecs")

  val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "activityRule")

  /**
   * The nested object is parsed by whatever adapter Moshi resolves for
   * CreditActivityContentEntity, so its fields are not read in this class.
   */
  val nullableCreditActivityContentEntityAdapter: JsonAdapter<CreditActivityContentEntity?> =
      moshi.adapter(CreditActivityContentEntity::class.java, emptySet(), "creditActivityContentDTO")

  val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "marketPrice")

  val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "productId")

  /**
   * num and isShow are read with primitive-type adapters; the ?: checks in fromJson still turn any
   * null result into a JsonDataException that names the field.
   */
  val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "num")

  val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isShow")

  /**
   * The list type is built with Types.newParameterizedType so that Moshi resolves an element
   * adapter for OrderProductPropertyEntity rather than treating items as raw maps.
   */
  val nullableListOfOrderProductPropertyEntityAdapter:
      JsonAdapter<List<OrderProductPropertyEntity>?> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, OrderProductPropertyEntity::class.java),
          emptySet(), "listSpecs")

  override fun toString(): String = "GeneratedJsonAdapter(CreditProductEntity)"

  override fun fromJson(reader: JsonReader): CreditProductEntity {
    reader.beginObject()

    var activityRule: String? = null
    var content: String? = null
    var creditActivityContentDTO: CreditActivityContentEntity? = null
    var currentTime: String? = null
    var endTime: String? = null
    var marketPrice: Double? = null
    var propertyNameAndValue: String? = null
    var name: String? = null
    var productId: String? = null
    var productSkuId: String? = null
    var salePrice: Double? = null
    var sourceSkuId: String? = null
    var startTime: String? = null
    var subject: String? = null
    var thumbnailApp: String? = null
    // num and isShow start as null so that a missing key can be told apart from one that was sent,
    // letting fromJson keep the entity defaults.
    var num: Int? = null
    var isShow: Boolean? = null
    var listSpecs: List<OrderProductPropertyEntity>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> activityRule = nullableStringAdapter.fromJson(reader)
        1 -> content = nullableStringAdapter.fromJson(reader)
        2 -> creditActivityContentDTO =
            nullableCreditActivityContentEntityAdapter.fromJson(reader)
        3 -> currentTime = nullableStringAdapter.fromJson(reader)
        4 -> endTime = nullableStringAdapter.fromJson(reader)
        5 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
        6 -> propertyNameAndValue = nullableStringAdapter.fromJson(reader)
        7 -> name = nullableStringAdapter.fromJson(reader)
        // A JSON null for productId fails here; a productId that is missing entirely fails later,
        // when the entity is constructed.
        8 -> productId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'productId' was null at ${reader.path}")
        9 -> productSkuId = nullableStringAdapter.fromJson(reader)
        10 -> salePrice = nullableDoubleAdapter.fromJson(reader)
        11 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
        12 -> startTime = nullableStringAdapter.fromJson(reader)
        13 -> subject = nullableStringAdapter.fromJson(reader)
        14 -> thumbnailApp = nullableStringAdapter.fromJson(reader)
        // An explicit null for num or isShow is an error, not a fallback to the default; only a
        // missing key keeps the default.
        15 -> num = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'num' was null at ${reader.path}")
        16 -> isShow = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'isShow' was null at ${reader.path}")
        17 -> listSpecs = nullableListOfOrderProductPropertyEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned for the next key, so unknown
          // fields such as extra server data are ignored.
          reader.skipValue()
        }
      }
    }
    // Closing the object here leaves the reader positioned after it for any enclosing array or
    // object.
    reader.endObject()
    // num and isShow are left out of this call so the entity's declared defaults apply. With no
    // "num" key, num stays null and the copy below keeps result.num, while "num":3 replaces it
    // with 3. The copy makes a second instance in both cases.
    val result = CreditProductEntity(
        activityRule = activityRule,
        content = content,
        creditActivityContentDTO = creditActivityContentDTO,
        currentTime = currentTime,
        endTime = endTime,
        marketPrice = marketPrice,
        propertyNameAndValue = propertyNameAndValue,
        name = name,
        productId = productId ?: throw JsonDataException(
            "Required property 'productId' missing at ${reader.path}"),
        productSkuId = productSkuId,
        salePrice = salePrice,
        sourceSkuId = sourceSkuId,
        startTime = startTime,
        subject = subject,
        thumbnailApp = thumbnailApp,
        listSpecs = listSpecs
    )
    // Absent num/isShow keep the entity's default values.
    return result.copy(
        num = num ?: result.num,
        isShow = isShow ?: result.isShow
    )
  }

  /**
   * A null entity is rejected rather than written as JSON null; callers that may pass null wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: CreditProductEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All eighteen properties are written in options order. num and isShow are always present
    // since the entity holds them as non-null, while null entries appear only if the writer's
    // serializeNulls setting allows.
    writer.beginObject()
    writer.name("activityRule")
    nullableStringAdapter.toJson(writer, value.activityRule)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("creditActivityContentDTO")
    nullableCreditActivityContentEntityAdapter.toJson(writer, value.creditActivityContentDTO)
    writer.name("currentTime")
    nullableStringAdapter.toJson(writer, value.currentTime)
    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value.endTime)
    writer.name("marketPrice")
    nullableDoubleAdapter.toJson(writer, value.marketPrice)
    writer.name("propertyNameAndValue")
    nullableStringAdapter.toJson(writer, value.propertyNameAndValue)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("productSkuId")
    nullableStringAdapter.toJson(writer, value.productSkuId)
    writer.name("salePrice")
    nullableDoubleAdapter.toJson(writer, value.salePrice)
    writer.name("sourceSkuId")
    nullableStringAdapter.toJson(writer, value.sourceSkuId)
    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value.startTime)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value.subject)
    writer.name("thumbnailApp")
    nullableStringAdapter.toJson(writer, value.thumbnailApp)
    writer.name("num")
    intAdapter.toJson(writer, value.num)
    writer.name("isShow")
    booleanAdapter.toJson(writer, value.isShow)
    writer.name("listSpecs")
    nullableListOfOrderProductPropertyEntityAdapter.toJson(writer, value.listSpecs)
    writer.endObject()
  }
}
