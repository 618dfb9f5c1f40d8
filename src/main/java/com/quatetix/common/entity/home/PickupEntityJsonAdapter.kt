/*
 * Converts PickupEntity objects to and from JSON objects through Moshi. fromJson walks the
 * object's keys and matches each against a fixed name table by index. It hands each value to one
 * of four delegate adapters, obtained from the Moshi instance at construction, and builds the
 * entity once the object closes. toJson writes every property under the same fifteen names in a
 * fixed order. Only id is required; every other property may be absent or null.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PickupEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PickupEntity>() {

    /**
     * A name's position in this list is the index selectName returns, so its place must match its
     * branch number in fromJson. Inserting a name shifts every later branch: a new name at
     * position 3 would make "cityName" arrive as 4, the createTime branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "businessId", "cityId",
            "cityName", "createTime", "id", "isDelete", "mobile", "postcode", "provinceId",
            "provinceName", "regionId", "regionName", "shopName", "updateTime")

    /**
     * One instance is shared by all eleven nullable text properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "address")

    /**
     * javaObjectType requests the boxed Long so a JSON null can come back as null; createTime and
     * updateTime share this adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "createTime")

    /**
     * Serves only id; fromJson still checks its result for null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "isDelete")

    override fun fromJson(reader: JsonReader): PickupEntity {
        reader.beginObject()
        // Every local starts as null, so a key absent from the JSON leaves that property null; for
        // id, a null here at the end means the key was missing.
        var address: String? = null
        var businessId: String? = null
        var cityId: String? = null
        var cityName: String? = null
        var createTime: Long? = null
        var id: String? = null
        var isDelete: Int? = null
        var mobile: String? = null
        var postcode: String? = null
        var provinceId: String? = null
        var provinceName: String? = null
        var regionId: String? = null
        var regionName: String? = null
        var shopName: String? = null
        var updateTime: Long? = null
        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    address = nullableStringAdapter.fromJson(reader)

                }
                1 -> {
                    businessId = nullableStringAdapter.fromJson(reader)

                }
                2 -> {
                    cityId = nullableStringAdapter.fromJson(reader)

                }
                3 -> {
                    cityName = nullableStringAdapter.fromJson(reader)

                }
                4 -> {
                    createTime = nullableLongAdapter.fromJson(reader)

                }
                5 -> {
                    // An explicit JSON null for id fails immediately, reporting the reader's path,
                    // rather than at construction.
                    id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                }
                6 -> {
                    isDelete = nullableIntAdapter.fromJson(reader)

                }
                7 -> {
                    mobile = nullableStringAdapter.fromJson(reader)

                }
                8 -> {
                    postcode = nullableStringAdapter.fromJson(reader)

                }
                9 -> {
                    provinceId = nullableStringAdapter.fromJson(reader)

                }
                10 -> {
                    provinceName = nullableStringAdapter.fromJson(reader)

                }
                11 -> {
                    regionId = nullableStringAdapter.fromJson(reader)

                }
                12 -> {
                    regionName = nullableStringAdapter.fromJson(reader)

                }
                13 -> {
                    shopName = nullableStringAdapter.fromJson(reader)

                }
                14 -> {
                    updateTime = nullableLongAdapter.fromJson(reader)

                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key;
                    // skipValue consumes a whole nested object or array.
                    reader.skipValue()
                }
            }
        }
        // This must follow the loop, since only once every name has been consumed is the reader at
        // the closing brace.
        reader.endObject()
        // The missing-id check runs inside this call, so an object without "id" is read to its end
        // before it fails.
        return PickupEntity(
                address = address,
                businessId = businessId,
                cityId = cityId,
                cityName = cityName,
                createTime = createTime,
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                isDelete = isDelete,
                mobile = mobile,
                postcode = postcode,
                provinceId = provinceId,
                provinceName = provinceName,
                regionId = regionId,
                regionName = regionName,
                shopName = shopName,
                updateTime = updateTime
        )
    }

    /**
     * Nulls are rejected here; callers that need to write null must wrap this adapter with
     * nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, value: PickupEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fifteen names are written on every call. Null properties reach the writer as null
        // and are kept or dropped according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)

        writer.name("businessId")
        nullableStringAdapter.toJson(writer, value.businessId)

        writer.name("cityId")
        nullableStringAdapter.toJson(writer, value.cityId)

        writer.name("cityName")
        nullableStringAdapter.toJson(writer, value.cityName)

        writer.name("createTime")
        nullableLongAdapter.toJson(writer, value.createTime)

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("isDelete")
        nullableIntAdapter.toJson(writer, value.isDelete)

        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)

        writer.name("postcode")
        nullableStringAdapter.toJson(writer, value.postcode)

        writer.name("provinceId")
        nullableStringAdapter.toJson(writer, value.provinceId)

        writer.name("provinceName")
        nullableStringAdapter.toJson(writer, value.provinceName)

        writer.name("regionId")
        nullableStringAdapter.toJson(writer, value.regionId)

        writer.name("regionName")
        nullableStringAdapter.toJson(writer, value.regionName)

        writer.name("shopName")
        nullableStringAdapter.toJson(writer, value.shopName)

        writer.name("updateTime")
        nullableLongAdapter.toJson(writer, value.updateTime)

        writer.endObject()
    }

    /**
     * Returns a fixed label, which is what appears when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(PickupEntity)"
    }
}
