/*
 * Converts CreditAddressApiEntity to and from a JSON object of ten string keys, all optional and
 * nullable. The init block builds the key table and a single String adapter that every field
 * shares. fromJson matches keys by their index in that table and passes the collected values to
 * the constructor by position. toJson writes the same ten keys back in table order. No key is
 * required, and no value is patched in after construction.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

/**
 * Utility to read/write instances of #CreditAddressApiEntity to/from json strings
 */
public class CreditAddressApiEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<CreditAddressApiEntity>() {
    /**
     * Accepts keys in any order. A key seen twice keeps its last value and a missing key leaves
     * its field null, so an empty object {} yields an entity whose ten fields are all null.
     */
    public override fun fromJson(reader: JsonReader): CreditAddressApiEntity {
        var addressId: String? = null
        var name: String? = null
        var mobile: String? = null
        var provinceId: String? = null
        var provinceName: String? = null
        var cityId: String? = null
        var cityName: String? = null
        var regionId: String? = null
        var regionName: String? = null
        var address: String? = null
        reader.beginObject()
        while(reader.hasNext()) {
            // The index comes from options, so branch 0 is addressId through branch 9, which is
            // address. A result of -1 marks a name outside the table, which is skipped along with
            // its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    addressId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    provinceId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    provinceName = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    cityId = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    cityName = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    regionId = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    regionName = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    address = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // The arguments are positional and all have type String?, so they must follow the
        // constructor's parameter order exactly. A swap would still compile and would silently put
        // cityName into cityId, for example.
        val result = CreditAddressApiEntity(
            addressId,
            name,
            mobile,
            provinceId,
            provinceName,
            cityId,
            cityName,
            regionId,
            regionName,
            address
        )
        return result
    }

    /**
     * Writes all ten keys in the order of options, so output read back by fromJson restores each
     * field. A null entity throws NullPointerException.
     */
    public override fun toJson(writer: JsonWriter, value: CreditAddressApiEntity?): Unit {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("addressId")
        nullableStringAdapter.toJson(writer, value.addressId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)
        writer.name("provinceId")
        nullableStringAdapter.toJson(writer, value.provinceId)
        writer.name("provinceName")
        nullableStringAdapter.toJson(writer, value.provinceName)
        writer.name("cityId")
        nullableStringAdapter.toJson(writer, value.cityId)
        writer.name("cityName")
        nullableStringAdapter.toJson(writer, value.cityName)
        writer.name("regionId")
        nullableStringAdapter.toJson(writer, value.regionId)
        writer.name("regionName")
        nullableStringAdapter.toJson(writer, value.regionName)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(CreditAddressApiEntity)"

    private val options: JsonReader.Options

    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        // The index positions here define the when branches in fromJson, so appending a key
        // requires a matching new branch.
        val readerOptions: JsonReader.Options =
            JsonReader.Options.of("addressId", "name", "mobile", "provinceId",
                "provinceName", "cityId", "cityName", "regionId", "regionName", "address")
        this.options = readerOptions
        // The only delegate, reused for all ten fields even though it is requested under the
        // addressId name.
        val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
                "addressId")
        this.nullableStringAdapter = stringAdapter
    }
}
