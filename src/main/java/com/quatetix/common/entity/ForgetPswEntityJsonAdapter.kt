/*
 * Converts between ForgetPswEntity and a JSON object with the keys memberNo and password using
 * Moshi. Both fields are nullable and unchecked, so reading succeeds on a missing key, an explicit
 * null or unknown keys, and the first two give null. toJson writes both keys in that order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ForgetPswEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ForgetPswEntity>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("memberNo", "password")

    /**
     * One nullable String adapter serves both keys, so neither reading nor writing rejects null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "memberNo")

    override fun fromJson(reader: JsonReader): ForgetPswEntity {
        reader.beginObject()
        var memberNo: String? = null
        var password: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated key overwrites the earlier value.
                0 -> memberNo = this.nullableStringAdapter.fromJson(reader)
                1 -> password = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ForgetPswEntity(
                memberNo = memberNo,
                password = password
        )
    }

    /**
     * A null entity throws rather than being written as JSON null; wrap with nullSafe() for that.
     */
    override fun toJson(writer: JsonWriter, entity: ForgetPswEntity?) {
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("memberNo")
        // Null fields go to the nullable adapter unchanged, and whether their keys appear depends
        // on the writer's serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, entity.memberNo)
        writer.name("password")
        this.nullableStringAdapter.toJson(writer, entity.password)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ForgetPswEntity)"
    }
}
