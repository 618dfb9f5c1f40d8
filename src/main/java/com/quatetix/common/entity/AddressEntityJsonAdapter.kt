/*
 * Converts an AddressEntity to and from JSON and enforces which properties must be present.
 * Thirteen of the seventeen properties are required: eleven strings plus createTime and updateTime
 * as longs. isDefault, isDelete, postcode and isSelect may be missing or null. fromJson rejects a
 * required value in two stages: an explicit JSON null fails as soon as it is read, and an absent
 * key fails after the closing brace. toJson writes all seventeen names in options order through
 * the same delegates.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddressEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddressEntity>() {
  /**
   * Indices 0 to 16 follow this order, and the when in fromJson depends on it. For example,
   * "postcode" is 10 and "isSelect" is 16.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "cityId", "cityName",
      "createTime", "id", "isDefault", "isDelete", "memberNo", "mobile", "name", "postcode",
      "provinceId", "provinceName", "regionId", "regionName", "updateTime", "isSelect")

  /**
   * This delegate reads and writes the eleven required string properties. It can return null for a
   * JSON null, which is why each branch that uses it checks the result.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "address")

  /**
   * This primitive long delegate serves createTime and updateTime, so both must be JSON numbers
   * that fit in a long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "createTime")

  /**
   * Boxed Int, so isDefault and isDelete accept a JSON null and keep it as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "isDefault")

  /**
   * Only postcode uses this delegate, which makes it the one optional string.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "postcode")

  /**
   * Boxed Boolean, so a missing or null isSelect stays null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelect")

  override fun fromJson(reader: JsonReader): AddressEntity {
    reader.beginObject()
    // Each local starts as null, which here means "not seen yet". For required properties, that
    // null is what the checks after the loop look for.
    var address: String? = null
    var cityId: String? = null
    var cityName: String? = null
    var createTime: Long? = null
    var id: String? = null
    var isDefault: Int? = null
    var isDelete: Int? = null
    var memberNo: String? = null
    var mobile: String? = null
    var name: String? = null
    var postcode: String? = null
    var provinceId: String? = null
    var provinceName: String? = null
    var regionId: String? = null
    var regionName: String? = null
    var updateTime: Long? = null
    var isSelect: Boolean? = null
    while (reader.hasNext()) {
      // The branch index is the name's position in options, and -1 means any other name. A
      // repeated key overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> {
          address = stringAdapter.fromJson(reader)
          // An explicit null fails here, with the path of that property. For example, {"address":
          // null} raises a JsonDataException at "$.address" before the rest of the object is read.
          if (address == null) {
            throw JsonDataException("Non-null value 'address' was null at ${reader.getPath()}")
          }
        }
        1 -> {
          cityId = stringAdapter.fromJson(reader)
          if (cityId == null) {
            throw JsonDataException("Non-null value 'cityId' was null at ${reader.getPath()}")
          }
        }
        2 -> {
          cityName = stringAdapter.fromJson(reader)
          if (cityName == null) {
            throw JsonDataException("Non-null value 'cityName' was null at ${reader.getPath()}")
          }
        }
        3 -> {
          createTime = longAdapter.fromJson(reader)
          if (createTime == null) {
            throw JsonDataException("Non-null value 'createTime' was null at ${reader.getPath()}")
          }
        }
        4 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw JsonDataException("Non-null value 'id' was null at ${reader.getPath()}")
          }
        }
        // The optional properties have no checks, so absent and null both end up as null.
        5 -> isDefault = nullableIntAdapter.fromJson(reader)
        6 -> isDelete = nullableIntAdapter.fromJson(reader)
        7 -> {
          memberNo = stringAdapter.fromJson(reader)
          if (memberNo == null) {
            throw JsonDataException("Non-null value 'memberNo' was null at ${reader.getPath()}")
          }
        }
        8 -> {
          mobile = stringAdapter.fromJson(reader)
          if (mobile == null) {
            throw JsonDataException("Non-null value 'mobile' was null at ${reader.getPath()}")
          }
        }
        9 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw JsonDataException("Non-null value 'name' was null at ${reader.getPath()}")
          }
        }
        10 -> postcode = nullableStringAdapter.fromJson(reader)
        11 -> {
          provinceId = stringAdapter.fromJson(reader)
          if (provinceId == null) {
            throw JsonDataException("Non-null value 'provinceId' was null at ${reader.getPath()}")
          }
        }
        12 -> {
          provinceName = stringAdapter.fromJson(reader)
          if (provinceName == null) {
            throw JsonDataException("Non-null value 'provinceName' was null at ${reader.getPath()}")
          }
        }
        13 -> {
          regionId = stringAdapter.fromJson(reader)
          if (regionId == null) {
            throw JsonDataException("Non-null value 'regionId' was null at ${reader.getPath()}")
          }
        }
        14 -> {
          regionName = stringAdapter.fromJson(reader)
          if (regionName == null) {
            throw JsonDataException("Non-null value 'regionName' was null at ${reader.getPath()}")
          }
        }
        15 -> {
          updateTime = longAdapter.fromJson(reader)
          if (updateTime == null) {
            throw JsonDataException("Non-null value 'updateTime' was null at ${reader.getPath()}")
          }
        }
        16 -> isSelect = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed together with the name, or the next selectName would meet a
          // value where it expects a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run in a fixed order and stop at the first failure. If both cityId and name are
    // missing, only cityId is reported. The path is the reader's position after the whole object,
    // not the missing key.
    if (address == null) {
      throw JsonDataException("Required property 'address' missing at ${reader.getPath()}")
    }
    if (cityId == null) {
      throw JsonDataException("Required property 'cityId' missing at ${reader.getPath()}")
    }
    if (cityName == null) {
      throw JsonDataException("Required property 'cityName' missing at ${reader.getPath()}")
    }
    if (createTime == null) {
      throw JsonDataException("Required property 'createTime' missing at ${reader.getPath()}")
    }
    if (id == null) {
      throw JsonDataException("Required property 'id' missing at ${reader.getPath()}")
    }
    if (memberNo == null) {
      throw JsonDataException("Required property 'memberNo' missing at ${reader.getPath()}")
    }
    if (mobile == null) {
      throw JsonDataException("Required property 'mobile' missing at ${reader.getPath()}")
    }
    if (name == null) {
      throw JsonDataException("Required property 'name' missing at ${reader.getPath()}")
    }
    if (provinceId == null) {
      throw JsonDataException("Required property 'provinceId' missing at ${reader.getPath()}")
    }
    if (provinceName == null) {
      throw JsonDataException("Required property 'provinceName' missing at ${reader.getPath()}")
    }
    if (regionId == null) {
      throw JsonDataException("Required property 'regionId' missing at ${reader.getPath()}")
    }
    if (regionName == null) {
      throw JsonDataException("Required property 'regionName' missing at ${reader.getPath()}")
    }
    if (updateTime == null) {
      throw JsonDataException("Required property 'updateTime' missing at ${reader.getPath()}")
    }
    // The checks above smart-cast every required local to non-null, so the constructor receives
    // plain values. The optional ones pass through as they are, null or not.
    return AddressEntity(
        address = address,
        cityId = cityId,
        cityName = cityName,
        createTime = createTime,
        id = id,
        isDefault = isDefault,
        isDelete = isDelete,
        memberNo = memberNo,
        mobile = mobile,
        name = name,
        postcode = postcode,
        provinceId = provinceId,
        provinceName = provinceName,
        regionId = regionId,
        regionName = regionName,
        updateTime = updateTime,
        isSelect = isSelect
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddressEntity?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The non-null string and long delegates write the required properties, and the nullable
    // delegates write the optional ones. A null optional is dropped under the writer's default
    // settings.
    writer.beginObject()
    writer.name("address")
    stringAdapter.toJson(writer, value_.address)
    writer.name("cityId")
    stringAdapter.toJson(writer, value_.cityId)
    writer.name("cityName")
    stringAdapter.toJson(writer, value_.cityName)
    writer.name("createTime")
    longAdapter.toJson(writer, value_.createTime)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("isDefault")
    nullableIntAdapter.toJson(writer, value_.isDefault)
    writer.name("isDelete")
    nullableIntAdapter.toJson(writer, value_.isDelete)
    writer.name("memberNo")
    stringAdapter.toJson(writer, value_.memberNo)
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("postcode")
    nullableStringAdapter.toJson(writer, value_.postcode)
    writer.name("provinceId")
    stringAdapter.toJson(writer, value_.provinceId)
    writer.name("provinceName")
    stringAdapter.toJson(writer, value_.provinceName)
    writer.name("regionId")
    stringAdapter.toJson(writer, value_.regionId)
    writer.name("regionName")
    stringAdapter.toJson(writer, value_.regionName)
    writer.name("updateTime")
    longAdapter.toJson(writer, value_.updateTime)
    writer.name("isSelect")
    nullableBooleanAdapter.toJson(writer, value_.isSelect)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AddressEntity)"
}
