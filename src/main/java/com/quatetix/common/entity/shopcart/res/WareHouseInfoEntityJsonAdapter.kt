/*
 * Converts WareHouseInfoEntity to and from a sixteen-key JSON object with Moshi's streaming reader
 * and writer. A nullable-string adapter and a boxed-integer adapter are built once from the Moshi
 * instance and serve both directions. Reading matches each key by index against the options table
 * and collects the values into locals. It then builds the entity and patches in the two integer
 * fields only if their keys appeared. Writing emits every property in the same key order.
 */
package com.quatetix.common.entity.shopcart.res

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WareHouseInfoEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WareHouseInfoEntity>() {
  /**
   * Each name's position is the index selectName returns, so it must match the branches in
   * fromJson; inserting a name at position 1 would route "addNum" to index 2 and into
   * approvalStatus.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
      "id", "addNum", "approvalStatus", "realName", "areaId", "cityName", "areaName", "streetAddress",
      "cityId", "provinceName", "provinceId", "auroraCode", "memberMobile", "runStatus", "serviceCode",
      "addressId")

  /**
   * This one instance decodes and encodes all fourteen string properties, not only id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * javaObjectType asks for boxed Integer, so a JSON null decodes to null instead of failing as a
   * primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "addNum")

  override fun fromJson(reader: JsonReader): WareHouseInfoEntity {
    var id: String? = null
    var addNum: Int? = null
    // Separates a missing key from an explicit null: both leave addNum null, but only a present
    // key lets that null replace the constructor default.
    var addNumSet: Boolean = false
    var approvalStatus: String? = null
    var realName: String? = null
    var areaId: String? = null
    var cityName: String? = null
    var areaName: String? = null
    var streetAddress: String? = null
    var cityId: String? = null
    var provinceName: String? = null
    var provinceId: String? = null
    var auroraCode: String? = null
    var memberMobile: String? = null
    var runStatus: Int? = null
    var runStatusSet: Boolean = false
    var serviceCode: String? = null
    var addressId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A name outside options yields -1; a repeated key overwrites the earlier value, so the last
      // occurrence wins.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> {
          addNum = nullableIntAdapter.fromJson(reader)
          addNumSet = true
        }
        2 -> approvalStatus = nullableStringAdapter.fromJson(reader)
        3 -> realName = nullableStringAdapter.fromJson(reader)
        4 -> areaId = nullableStringAdapter.fromJson(reader)
        5 -> cityName = nullableStringAdapter.fromJson(reader)
        6 -> areaName = nullableStringAdapter.fromJson(reader)
        7 -> streetAddress = nullableStringAdapter.fromJson(reader)
        8 -> cityId = nullableStringAdapter.fromJson(reader)
        9 -> provinceName = nullableStringAdapter.fromJson(reader)
        10 -> provinceId = nullableStringAdapter.fromJson(reader)
        11 -> auroraCode = nullableStringAdapter.fromJson(reader)
        12 -> memberMobile = nullableStringAdapter.fromJson(reader)
        13 -> {
          runStatus = nullableIntAdapter.fromJson(reader)
          runStatusSet = true
        }
        14 -> serviceCode = nullableStringAdapter.fromJson(reader)
        15 -> addressId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, leaving the reader at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // addNum and runStatus are omitted so the constructor's defaults apply; every other property
    // gets its parsed value, or null if its key was absent.
    var _result: WareHouseInfoEntity = WareHouseInfoEntity(
      id = id,
      approvalStatus = approvalStatus,
      realName = realName,
      areaId = areaId,
      cityName = cityName,
      areaName = areaName,
      streetAddress = streetAddress,
      cityId = cityId,
      provinceName = provinceName,
      provinceId = provinceId,
      auroraCode = auroraCode,
      memberMobile = memberMobile,
      serviceCode = serviceCode,
      addressId = addressId
    )
    // Trace: {"addNum":null} sets addNumSet, so addNum becomes null; {} keeps the default;
    // runStatus follows the same rule.
    _result = _result.copy(
        addNum = if (addNumSet) addNum else _result.addNum,
        runStatus = if (runStatusSet) runStatus else _result.runStatus
    )
    return _result
  }

  override fun toJson(writer: JsonWriter, value: WareHouseInfoEntity?) {
    // Null input is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still passed to the writer, whose serializeNulls setting decides whether
    // their keys appear.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("addNum")
    nullableIntAdapter.toJson(writer, value.addNum)
    writer.name("approvalStatus")
    nullableStringAdapter.toJson(writer, value.approvalStatus)
    writer.name("realName")
    nullableStringAdapter.toJson(writer, value.realName)
    writer.name("areaId")
    nullableStringAdapter.toJson(writer, value.areaId)
    writer.name("cityName")
    nullableStringAdapter.toJson(writer, value.cityName)
    writer.name("areaName")
    nullableStringAdapter.toJson(writer, value.areaName)
    writer.name("streetAddress")
    nullableStringAdapter.toJson(writer, value.streetAddress)
    writer.name("cityId")
    nullableStringAdapter.toJson(writer, value.cityId)
    writer.name("provinceName")
    nullableStringAdapter.toJson(writer, value.provinceName)
    writer.name("provinceId")
    nullableStringAdapter.toJson(writer, value.provinceId)
    writer.name("auroraCode")
    nullableStringAdapter.toJson(writer, value.auroraCode)
    writer.name("memberMobile")
    nullableStringAdapter.toJson(writer, value.memberMobile)
    writer.name("runStatus")
    nullableIntAdapter.toJson(writer, value.runStatus)
    writer.name("serviceCode")
    nullableStringAdapter.toJson(writer, value.serviceCode)
    writer.name("addressId")
    nullableStringAdapter.toJson(writer, value.addressId)
    writer.endObject()
  }

  /**
   * 40 is only the builder's starting capacity; it grows to fit the label.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(")
    append("WareHouseInfoEntity")
    append(')')
  }
}
