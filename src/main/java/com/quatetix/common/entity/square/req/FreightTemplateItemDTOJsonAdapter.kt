/*
 * Converts FreightTemplateItemDTO to and from a thirteen-key JSON object through Moshi's streaming
 * API. Three delegate adapters are built once and reused by both directions: strings for ids and
 * locations, boxed doubles for the amount and cost fields, and boxed integers for the three type
 * codes. fromJson reads keys by their index in the options table into locals and constructs the
 * DTO. It then applies postageType and shippingType through copy only if their keys were present.
 * toJson writes all thirteen keys in table order.
 */
package com.quatetix.common.entity.square.req

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 *
 * ```
 *  desc  : 配送模板请求item
 * ```
 */
class FreightTemplateItemDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FreightTemplateItemDTO>() {
  /**
   * Each name's position equals the branch number in fromJson; reordering or inserting here
   * without renumbering the branches would send values into the wrong properties.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
      "id", "targetLocationProvince", "targetLocationProvinceId", "targetLocationCity",
      "targetLocationCityId", "amountContinued", "amountContinuedCost", "amountFirst",
      "amountFirstPrice", "shippingCondition", "areaMethod", "postageType", "shippingType")

  /**
   * Shared by all five string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Boxed Double, so null is allowed; it covers all five amount and cost properties, including
   * shippingCondition.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "amountContinued")

  /**
   * Used for areaMethod, postageType and shippingType.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "areaMethod")

  override fun fromJson(reader: JsonReader): FreightTemplateItemDTO {
    var id: String? = null
    var targetLocationProvince: String? = null
    var targetLocationProvinceId: String? = null
    var targetLocationCity: String? = null
    var targetLocationCityId: String? = null
    var amountContinued: Double? = null
    var amountContinuedCost: Double? = null
    var amountFirst: Double? = null
    var amountFirstPrice: Double? = null
    var shippingCondition: Double? = null
    var areaMethod: Int? = null
    var postageType: Int? = null
    // Only postageType and shippingType carry a presence flag; areaMethod has none, so a missing
    // areaMethod key always yields null.
    var postageTypeSet: Boolean = false
    var shippingType: Int? = null
    var shippingTypeSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      // -1 marks a name not in options; a repeated key is read again and the last value wins.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> targetLocationProvince = nullableStringAdapter.fromJson(reader)
        2 -> targetLocationProvinceId = nullableStringAdapter.fromJson(reader)
        3 -> targetLocationCity = nullableStringAdapter.fromJson(reader)
        4 -> targetLocationCityId = nullableStringAdapter.fromJson(reader)
        5 -> amountContinued = nullableDoubleAdapter.fromJson(reader)
        6 -> amountContinuedCost = nullableDoubleAdapter.fromJson(reader)
        7 -> amountFirst = nullableDoubleAdapter.fromJson(reader)
        8 -> amountFirstPrice = nullableDoubleAdapter.fromJson(reader)
        9 -> shippingCondition = nullableDoubleAdapter.fromJson(reader)
        10 -> areaMethod = nullableIntAdapter.fromJson(reader)
        11 -> {
          postageType = nullableIntAdapter.fromJson(reader)
          postageTypeSet = true
        }
        12 -> {
          shippingType = nullableIntAdapter.fromJson(reader)
          shippingTypeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown value is skipped whole, even if it is an object or array, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // postageType and shippingType are omitted so the constructor's defaults fill them, while
    // areaMethod is passed even when null and overrides any default it has.
    var _result: FreightTemplateItemDTO = FreightTemplateItemDTO(
      id = id,
      targetLocationProvince = targetLocationProvince,
      targetLocationProvinceId = targetLocationProvinceId,
      targetLocationCity = targetLocationCity,
      targetLocationCityId = targetLocationCityId,
      amountContinued = amountContinued,
      amountContinuedCost = amountContinuedCost,
      amountFirst = amountFirst,
      amountFirstPrice = amountFirstPrice,
      shippingCondition = shippingCondition,
      areaMethod = areaMethod
    )
    // Trace: {"postageType":null} sets postageTypeSet, so the result holds null;
    // {"shippingType":2} stores 2; {} keeps both defaults.
    _result = _result.copy(
        postageType = if (postageTypeSet) postageType else _result.postageType,
        shippingType = if (shippingTypeSet) shippingType else _result.shippingType
    )
    return _result
  }

  override fun toJson(writer: JsonWriter, value: FreightTemplateItemDTO?) {
    // A null DTO is refused rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are still handed to the writer, whose serializeNulls setting decides whether
    // their keys appear.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("targetLocationProvince")
    nullableStringAdapter.toJson(writer, value.targetLocationProvince)
    writer.name("targetLocationProvinceId")
    nullableStringAdapter.toJson(writer, value.targetLocationProvinceId)
    writer.name("targetLocationCity")
    nullableStringAdapter.toJson(writer, value.targetLocationCity)
    writer.name("targetLocationCityId")
    nullableStringAdapter.toJson(writer, value.targetLocationCityId)
    writer.name("amountContinued")
    nullableDoubleAdapter.toJson(writer, value.amountContinued)
    writer.name("amountContinuedCost")
    nullableDoubleAdapter.toJson(writer, value.amountContinuedCost)
    writer.name("amountFirst")
    nullableDoubleAdapter.toJson(writer, value.amountFirst)
    writer.name("amountFirstPrice")
    nullableDoubleAdapter.toJson(writer, value.amountFirstPrice)
    writer.name("shippingCondition")
    nullableDoubleAdapter.toJson(writer, value.shippingCondition)
    writer.name("areaMethod")
    nullableIntAdapter.toJson(writer, value.areaMethod)
    writer.name("postageType")
    nullableIntAdapter.toJson(writer, value.postageType)
    writer.name("shippingType")
    nullableIntAdapter.toJson(writer, value.shippingType)
    writer.endObject()
  }

  /**
   * 47 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(")
    append("FreightTemplateItemDTO")
    append(')')
  }
}
