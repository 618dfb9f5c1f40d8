/*
 * Converts NewsCategoryEntity to and from a JSON object with Moshi. Keys are matched by index
 * against options and decoded by two shared delegate adapters. Only unreadTotal tracks whether its
 * key appeared. The other four values are passed straight to the constructor, so a missing key
 * gives null for them, while a missing unreadTotal keeps its default. toJson always writes all
 * five keys in a fixed order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NewsCategoryEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewsCategoryEntity>() {
    /**
     * The list order fixes the indices 0 to 4 matched by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "localIconRes",
        "iconUrl",
        "typeCode",
        "typeName",
        "unreadTotal"
    )

    /**
     * Shared by localIconRes and unreadTotal; the boxed type lets JSON null decode to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "localIconRes"
    )

    /**
     * Shared by the three String properties iconUrl, typeCode and typeName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "iconUrl"
    )

    public override fun fromJson(reader: JsonReader): NewsCategoryEntity {
        var localIconRes: Int? = null
        var iconUrl: String? = null
        var typeCode: String? = null
        var typeName: String? = null
        var unreadTotal: Int? = null
        // unreadTotal is the only field with a presence flag, because it alone is filled in
        // through copy and not the constructor.
        var unreadTotalSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // These four branches assign directly without a flag, because an absent key and a
                // JSON null both end up as null.
                0 -> localIconRes = nullableIntAdapter.fromJson(reader)
                1 -> iconUrl = nullableStringAdapter.fromJson(reader)
                2 -> typeCode = nullableStringAdapter.fromJson(reader)
                3 -> typeName = nullableStringAdapter.fromJson(reader)
                4 -> {
                    unreadTotal = nullableIntAdapter.fromJson(reader)
                    unreadTotalSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // unreadTotal is left out here, so the instance starts with that parameter's default.
        val result: NewsCategoryEntity = NewsCategoryEntity(
            localIconRes = localIconRes,
            iconUrl = iconUrl,
            typeCode = typeCode,
            typeName = typeName)
        // For {"typeCode":"a"} the flag stays false and result.unreadTotal is kept;
        // {"unreadTotal":null} sets the flag and replaces it with null.
        return result.copy(unreadTotal = if (unreadTotalSet) unreadTotal else result.unreadTotal)
    }

    /**
     * Throws on a null value; use nullSafe() to handle nullable values.
     */
    public override fun toJson(writer: JsonWriter, `value`: NewsCategoryEntity?) {
        if (`value` == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("localIconRes")
        nullableIntAdapter.toJson(writer, `value`.localIconRes)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, `value`.iconUrl)
        writer.name("typeCode")
        nullableStringAdapter.toJson(writer, `value`.typeCode)
        writer.name("typeName")
        nullableStringAdapter.toJson(writer, `value`.typeName)
        writer.name("unreadTotal")
        nullableIntAdapter.toJson(writer, `value`.unreadTotal)
        writer.endObject()
    }

    /**
     * The adapter's toString gives a fixed label naming the entity type it handles.
     */
    public override fun toString(): String = "GeneratedJsonAdapter(NewsCategoryEntity)"
}
