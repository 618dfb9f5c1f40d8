/*
 * Maps VouchersExchangeZoneEntity to and from JSON: seven optional string fields plus an optional
 * list of ProductListApiEntity. fromJson sends each recognised key to either the shared string
 * adapter or the list adapter, discards unknown keys, and builds the entity after the object ends.
 * toJson writes the eight keys in the same order as the options table. Every field may be absent,
 * so a missing key never causes an error here.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VouchersExchangeZoneEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<VouchersExchangeZoneEntity>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("description", "ico", "id", "image", "label", "list", "name", "zoneCode")
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")
    /**
     * Built for the parameterized type List<ProductListApiEntity>, so element decoding goes to
     * whichever adapter the Moshi instance supplies for ProductListApiEntity.
     */
    val nullableListOfProductListApiEntityAdapter:
            JsonAdapter<List<ProductListApiEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        ProductListApiEntity::class.java), emptySet(), "list")
    override fun fromJson(reader: JsonReader): VouchersExchangeZoneEntity {
        reader.beginObject()
        var description: String? = null
        var ico: String? = null
        var id: String? = null
        var image: String? = null
        var label: String? = null
        var list: List<ProductListApiEntity>? = null
        var name: String? = null
        var zoneCode: String? = null

        while (reader.hasNext()) {
            // Indexes follow the options order: for example, "list" is 5 and "zoneCode" is 7. On
            // -1 the unmatched name must be skipped before its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> description = nullableStringAdapter.fromJson(reader)
                1 -> ico = nullableStringAdapter.fromJson(reader)
                2 -> id = nullableStringAdapter.fromJson(reader)
                3 -> image = nullableStringAdapter.fromJson(reader)
                4 -> label = nullableStringAdapter.fromJson(reader)
                // A missing "list" key leaves null here rather than an empty list.
                5 -> list = nullableListOfProductListApiEntityAdapter.fromJson(reader)
                6 -> name = nullableStringAdapter.fromJson(reader)
                7 -> zoneCode = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are positional, so reordering the entity's constructor parameters means
        // reordering these too.
        return VouchersExchangeZoneEntity(
            description,
            ico,
            id,
            image,
            label,
            list,
            name,
            zoneCode
        )
    }

    override fun toJson(writer: JsonWriter, entity: VouchersExchangeZoneEntity?) {
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, entity.description)
        writer.name("ico")
        nullableStringAdapter.toJson(writer, entity.ico)
        writer.name("id")
        nullableStringAdapter.toJson(writer, entity.id)
        writer.name("image")
        nullableStringAdapter.toJson(writer, entity.image)
        writer.name("label")
        nullableStringAdapter.toJson(writer, entity.label)
        writer.name("list")
        nullableListOfProductListApiEntityAdapter.toJson(writer, entity.list)
        writer.name("name")
        nullableStringAdapter.toJson(writer, entity.name)
        writer.name("zoneCode")
        nullableStringAdapter.toJson(writer, entity.zoneCode)
        writer.endObject()
    }

    override fun toString(): String {
        // Returns a fixed label naming the target type in place of the default object description.
        return "GeneratedJsonAdapter(VouchersExchangeZoneEntity)"
    }
}
