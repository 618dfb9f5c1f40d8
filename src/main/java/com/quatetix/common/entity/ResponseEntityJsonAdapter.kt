/*
 * Converts ResponseEntity<T> to and from a JSON object with the keys data, msg, code, obj and
 * success. fromJson walks the object once, matching each name against a fixed option list and
 * passing its value to one of three shared adapters. It then builds the entity and overlays
 * success only when the JSON supplied it. toJson emits the five keys in a fixed order through the
 * same adapters, so data and obj always share one element type.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

class ResponseEntityJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ResponseEntity<T>>() {
    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * when branches in fromJson; for example, "code" yields 2.
     */
    private val options = JsonReader.Options.of("data", "msg", "code", "obj", "success")

    /**
     * Built from types[0], the single type argument of ResponseEntity<T>, and shared by both data
     * and obj.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
        moshi.adapter<T?>(
            types[0],
            kotlin.collections.emptySet<Annotation>(),
            "data"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            kotlin.collections.emptySet<Annotation>(),
            "msg"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            kotlin.collections.emptySet<Annotation>(),
            "success"
        )

    override fun fromJson(reader: JsonReader): ResponseEntity<T> {
        var data: T? = null
        var msg: String? = null
        var code: String? = null
        var obj: T? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> data = this.nullableTNullableAnyAdapter.fromJson(reader)

                1 -> msg = this.nullableStringAdapter.fromJson(reader)

                2 -> code = this.nullableStringAdapter.fromJson(reader)

                3 -> obj = this.nullableTNullableAnyAdapter.fromJson(reader)

                // A success key with a null value fails the read, while an absent key leaves
                // success null.
                4 -> success = this.booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'success' was null at ${reader.path}")

                -1 -> {
                    // Unknown names give -1, and skipping both the name and its value keeps the
                    // reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val instance = ResponseEntity<T>(data, msg, code, obj)
        // When the key was missing, success keeps the constructor's own value for it.
        return instance.copy(success = success ?: instance.success)
    }

    override fun toJson(writer: JsonWriter, value: ResponseEntity<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableTNullableAnyAdapter.toJson(writer, value.data)
        writer.name("msg")
        this.nullableStringAdapter.toJson(writer, value.msg)
        writer.name("code")
        this.nullableStringAdapter.toJson(writer, value.code)
        writer.name("obj")
        this.nullableTNullableAnyAdapter.toJson(writer, value.obj)
        writer.name("success")
        this.booleanAdapter.toJson(writer, java.lang.Boolean.valueOf(value.success))
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResponseEntity)"
    }
}
