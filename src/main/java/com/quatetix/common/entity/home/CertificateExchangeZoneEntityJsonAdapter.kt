/*
 * Converts CertificateExchangeZoneEntity to and from a JSON object with eight keys using Moshi.
 * Reading walks the object one key at a time, matches each name to an index in the options table,
 * hands the value to one of two child adapters, and builds the entity once the object closes.
 * Writing emits all eight keys in a fixed order through the same child adapters. Both child
 * adapters are obtained from the Moshi instance once, at construction.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CertificateExchangeZoneEntityJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CertificateExchangeZoneEntity>() {

    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the 0 to 7 branches in fromJson, or values land in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "description",
            "ico",
            "id",
            "image",
            "label",
            "list",
            "name",
            "zoneCode"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "description")

    /**
     * The parameterized type lets Moshi resolve ProductListApiEntity as the element type instead
     * of treating the list as raw.
     */
    private val nullableListOfProductListApiEntityAdapter:
            JsonAdapter<List<ProductListApiEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ProductListApiEntity::class.java), emptySet(), "list")

    /**
     * Each field starts as null and stays null if its key is absent or holds JSON null, so missing
     * keys never throw; if a key repeats, the later value wins.
     */
    override fun fromJson(reader: JsonReader): CertificateExchangeZoneEntity {
        var description: String? = null
        var ico: String? = null
        var id: String? = null
        var image: String? = null
        var label: String? = null
        var list: List<ProductListApiEntity>? = null
        var name: String? = null
        var zoneCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    ico = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    image = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    label = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    list = nullableListOfProductListApiEntityAdapter.fromJson(reader)
                }
                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    zoneCode = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next name,
                    // so the loop stays aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CertificateExchangeZoneEntity(description, ico, id, image, label, list, name, zoneCode)
    }

    override fun toJson(writer: JsonWriter, value: CertificateExchangeZoneEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null fields still go through writer.name, and whether they appear in the output depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)

        writer.name("ico")
        nullableStringAdapter.toJson(writer, value.ico)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)

        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)

        writer.name("list")
        nullableListOfProductListApiEntityAdapter.toJson(writer, value.list)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("zoneCode")
        nullableStringAdapter.toJson(writer, value.zoneCode)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CertificateExchangeZoneEntity)"
    }
}
