/*
 * Converts a MemberRoleApiEntity to and from a JSON object with four optional string properties.
 * Every property is read and written through one nullable String adapter taken from the given
 * Moshi. fromJson has no required key, so a missing key or a JSON null simply reaches the
 * constructor as null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MemberRoleApiEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MemberRoleApiEntity>() {
    /**
     * The index order here must match the when branches in fromJson, from id at 0 to roleCode at
     * 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "name", "roleCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun fromJson(reader: JsonReader): MemberRoleApiEntity {
        reader.beginObject()
        var id: String? = null
        var label: String? = null
        var name: String? = null
        var roleCode: String? = null
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value. Names that are not in options come
            // back as -1 and are skipped.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> roleCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Calling skipValue after skipName also discards nested objects or arrays
                    // under an unknown key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MemberRoleApiEntity(
                id = id,
                label = label,
                name = name,
                roleCode = roleCode
        )
    }

    /**
     * All four keys are written in the same order that options lists them. A null entity throws
     * unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: MemberRoleApiEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("roleCode")
        nullableStringAdapter.toJson(writer, value.roleCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "MemberRoleApiEntity" + ")"
}
