/*
 * Converts between a JSON object and HomeVoucherExchangeZoneData, whose four fields are all
 * nullable strings, using Moshi's streaming reader and writer. Reading matches each key against a
 * fixed option table, keeps each decoded string in a local and builds the object once the closing
 * brace is consumed. Writing emits the same four keys in table order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeVoucherExchangeZoneDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<HomeVoucherExchangeZoneData>() {
    /**
     * Indexes 0 to 3 in this list must line up with the when branches in fromJson; reordering one
     * without the other would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "goodsPicture", "goodsName",
            "goodsPrice")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): HomeVoucherExchangeZoneData {
        var id: String? = null
        var goodsPicture: String? = null
        var goodsName: String? = null
        var goodsPrice: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index, or -1 when the key is not in the table, so
            // {"id":"7","extra":1} gives 0 and then -1. Keys that never appear leave their locals
            // null, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> goodsPicture = nullableStringAdapter.fromJson(reader)
                2 -> goodsName = nullableStringAdapter.fromJson(reader)
                3 -> goodsPrice = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomeVoucherExchangeZoneData(
                id = id,
                goodsPicture = goodsPicture,
                goodsName = goodsName,
                goodsPrice = goodsPrice
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeVoucherExchangeZoneData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("goodsPicture")
        nullableStringAdapter.toJson(writer, value.goodsPicture)
        writer.name("goodsName")
        nullableStringAdapter.toJson(writer, value.goodsName)
        writer.name("goodsPrice")
        nullableStringAdapter.toJson(writer, value.goodsPrice)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeVoucherExchangeZoneData)"
}
