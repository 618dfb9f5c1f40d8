/*
 * Converts between JSON objects and SelfAddressEntity with Moshi, using one key per entity
 * property. fromJson reads keys in any order into local holders and records which keys appeared.
 * It then copies a default-constructed entity, so a key that is present with null overrides the
 * entity's value, while the defaults are kept for keys that never appeared. toJson writes all
 * sixteen keys in a fixed order, using the same per-type adapters that the constructor builds
 * once.
 */
package com.quatetix.common.entity.shopcart.res

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelfAddressEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SelfAddressEntity>() {
    /**
     * Key table for selectName: the position of each name here is the index that the when branches
     * in fromJson match on, so reordering, inserting or removing a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "businessId", "cityId", "cityName", "createTime", "id", "isDelete", "mobile", "postcode", "provinceId", "provinceName", "regionId", "regionName", "shopName", "updateTime", "isChecked")

    /**
     * Shared by all twelve String properties; the last argument only names the property in Moshi's
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "address")

    /**
     * Boxed Long type, so JSON null is accepted and yields null; used for both createTime and
     * updateTime.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "createTime")

    /**
     * isDelete is read without a fixed type: Moshi's Object adapter returns whatever JSON shape
     * arrives, with numbers as Double, or strings, booleans, maps or lists.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "isDelete")

    /**
     * Primitive boolean adapter, used only for isChecked; unlike the other adapters here it does
     * not accept JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isChecked")

    override fun fromJson(reader: JsonReader): SelfAddressEntity {
        reader.beginObject()
        // Each property gets a value holder plus a Set flag; the flag separates a key that was
        // present with null from a key that never appeared, and the final copy relies on that
        // difference.
        var address0: String? = null
        var addressSet = 0
        var businessId0: String? = null
        var businessIdSet = 0
        var cityId0: String? = null
        var cityIdSet = 0
        var cityName0: String? = null
        var cityNameSet = 0
        var createTime0: Long? = null
        var createTimeSet = 0
        var id0: String? = null
        var idSet = 0
        var isDelete0: Any? = null
        var isDeleteSet = 0
        var mobile0: String? = null
        var mobileSet = 0
        var postcode0: String? = null
        var postcodeSet = 0
        var provinceId0: String? = null
        var provinceIdSet = 0
        var provinceName0: String? = null
        var provinceNameSet = 0
        var regionId0: String? = null
        var regionIdSet = 0
        var regionName0: String? = null
        var regionNameSet = 0
        var shopName0: String? = null
        var shopNameSet = 0
        var updateTime0: Long? = null
        var updateTimeSet = 0
        // isChecked has no flag: a null result is rejected below, so a non-null holder already
        // means the key was read.
        var isChecked0: Boolean? = null
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for a name that is not listed; a
            // repeated key is simply read again and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key's name and value are consumed together, so the reader stays
                    // positioned on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    address0 = nullableStringAdapter.fromJson(reader)
                    addressSet = 1
                }
                1 -> {
                    businessId0 = nullableStringAdapter.fromJson(reader)
                    businessIdSet = 1
                }
                2 -> {
                    cityId0 = nullableStringAdapter.fromJson(reader)
                    cityIdSet = 1
                }
                3 -> {
                    cityName0 = nullableStringAdapter.fromJson(reader)
                    cityNameSet = 1
                }
                4 -> {
                    createTime0 = nullableLongAdapter.fromJson(reader)
                    createTimeSet = 1
                }
                5 -> {
                    id0 = nullableStringAdapter.fromJson(reader)
                    idSet = 1
                }
                6 -> {
                    isDelete0 = nullableAnyAdapter.fromJson(reader)
                    isDeleteSet = 1
                }
                7 -> {
                    mobile0 = nullableStringAdapter.fromJson(reader)
                    mobileSet = 1
                }
                8 -> {
                    postcode0 = nullableStringAdapter.fromJson(reader)
                    postcodeSet = 1
                }
                9 -> {
                    provinceId0 = nullableStringAdapter.fromJson(reader)
                    provinceIdSet = 1
                }
                10 -> {
                    provinceName0 = nullableStringAdapter.fromJson(reader)
                    provinceNameSet = 1
                }
                11 -> {
                    regionId0 = nullableStringAdapter.fromJson(reader)
                    regionIdSet = 1
                }
                12 -> {
                    regionName0 = nullableStringAdapter.fromJson(reader)
                    regionNameSet = 1
                }
                13 -> {
                    shopName0 = nullableStringAdapter.fromJson(reader)
                    shopNameSet = 1
                }
                14 -> {
                    updateTime0 = nullableLongAdapter.fromJson(reader)
                    updateTimeSet = 1
                }
                15 -> {
                    isChecked0 = booleanAdapter.fromJson(reader)
                    // Keeps the holder's nullability in line with the primitive adapter; a null
                    // result is reported as a JsonDataException carrying the property name and the
                    // reader path.
                    if (isChecked0 == null) {
                        throw JsonDataException("Non-null value 'isChecked' was null at ${reader.path}")
                    }
                }
            }
        }
        reader.endObject()
        // Properties absent from the JSON keep the entity's default values
        val _result = SelfAddressEntity()
        // Arguments are positional and must follow SelfAddressEntity's constructor parameter
        // order. Example: for {"cityName":null} with no other keys, cityName becomes null, while
        // every other property, isChecked included, comes from _result.
        return _result.copy(if (addressSet != 0) address0 else _result.address,
            if (businessIdSet != 0) businessId0 else _result.businessId,
            if (cityIdSet != 0) cityId0 else _result.cityId,
            if (cityNameSet != 0) cityName0 else _result.cityName,
            if (createTimeSet != 0) createTime0 else _result.createTime,
            if (idSet != 0) id0 else _result.id,
            if (isDeleteSet != 0) isDelete0 else _result.isDelete,
            if (mobileSet != 0) mobile0 else _result.mobile,
            if (postcodeSet != 0) postcode0 else _result.postcode,
            if (provinceIdSet != 0) provinceId0 else _result.provinceId,
            if (provinceNameSet != 0) provinceName0 else _result.provinceName,
            if (regionIdSet != 0) regionId0 else _result.regionId,
            if (regionNameSet != 0) regionName0 else _result.regionName,
            if (shopNameSet != 0) shopName0 else _result.shopName,
            if (updateTimeSet != 0) updateTime0 else _result.updateTime,
            if (isChecked0 != null) isChecked0 else _result.isChecked)

    }

    override fun toJson(writer: JsonWriter, value_: SelfAddressEntity?) {
        // A null entity is rejected instead of being written as JSON null; callers that need null
        // output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All sixteen keys are written in options order; a null property writes its name followed
        // by null, which Moshi's JsonWriter drops unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)

        writer.name("businessId")
        nullableStringAdapter.toJson(writer, value_.businessId)

        writer.name("cityId")
        nullableStringAdapter.toJson(writer, value_.cityId)

        writer.name("cityName")
        nullableStringAdapter.toJson(writer, value_.cityName)

        writer.name("createTime")
        nullableLongAdapter.toJson(writer, value_.createTime)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("isDelete")
        // The Object adapter picks the output form from the runtime type of the stored isDelete
        // value.
        nullableAnyAdapter.toJson(writer, value_.isDelete)

        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value_.mobile)

        writer.name("postcode")
        nullableStringAdapter.toJson(writer, value_.postcode)

        writer.name("provinceId")
        nullableStringAdapter.toJson(writer, value_.provinceId)

        writer.name("provinceName")
        nullableStringAdapter.toJson(writer, value_.provinceName)

        writer.name("regionId")
        nullableStringAdapter.toJson(writer, value_.regionId)

        writer.name("regionName")
        nullableStringAdapter.toJson(writer, value_.regionName)

        writer.name("shopName")
        nullableStringAdapter.toJson(writer, value_.shopName)

        writer.name("updateTime")
        nullableLongAdapter.toJson(writer, value_.updateTime)

        writer.name("isChecked")
        booleanAdapter.toJson(writer, value_.isChecked)

        writer.endObject()
    }

    /**
     * Label shown when this adapter is printed; it has no effect on reading or writing.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(SelfAddressEntity)"
    }
}
