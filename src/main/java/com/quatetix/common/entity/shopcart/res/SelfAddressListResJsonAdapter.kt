/*
 * Converts JSON objects of the form {"list": [...]} to and from SelfAddressListRes, and hands each
 * element to the adapter that the Moshi instance provides for SelfAddressEntity. Reading requires
 * list to be present and non-null, and it ignores all other keys.
 */
package com.quatetix.common.entity.shopcart.res

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SelfAddressListResJsonAdapter(moshi: Moshi) : JsonAdapter<SelfAddressListRes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * Built from a parameterized List<SelfAddressEntity> type, so Moshi supplies its collection
     * adapter wrapped around the element adapter.
     */
    private val listOfSelfAddressEntityAdapter: JsonAdapter<List<SelfAddressEntity>> = moshi.adapter(Types.newParameterizedType(List::class.java, SelfAddressEntity::class.java), emptySet(), "list")

    override fun fromJson(reader: JsonReader): SelfAddressListRes {
        reader.beginObject()
        var list0: List<SelfAddressEntity>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list0 = listOfSelfAddressEntityAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, apart from the missing-key check
                    // below, so the two cases report different messages.
                    if (list0 == null) {
                        throw JsonDataException("Non-null value 'list' was null at ${reader.path}")
                    }
                }
            }
        }
        reader.endObject()
        // Reached when the object had no list key at all, for example {} or {"other":1}.
        if (list0 == null) {
            throw JsonDataException("Required property 'list' missing at ${reader.path}")
        }
        val __result = SelfAddressListRes(list0)
        return __result
    }

    override fun toJson(writer: JsonWriter, value_: SelfAddressListRes?) {
        // A null entity is rejected; wrap the adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        listOfSelfAddressEntityAdapter.toJson(writer, value_.list)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SelfAddressListRes)"
    }
}
