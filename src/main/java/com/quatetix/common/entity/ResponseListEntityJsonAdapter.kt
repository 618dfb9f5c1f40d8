/*
 * Reads and writes ResponseListEntity<T> as a JSON object with the keys data, msg, code, obj and
 * success. The element type from types[0] is wrapped as ResponseListData<T>, and that one adapter
 * decodes both data and obj, while msg and code share a string adapter. fromJson keeps a local per
 * key, skips unknown keys, then constructs the entity and copies in success only if it was read.
 * toJson writes all five keys in that same order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Type

class ResponseListEntityJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ResponseListEntity<T>>() {
    /**
     * Index order must stay in step with the when branches: data is 0, msg 1, code 2, obj 3 and
     * success 4.
     */
    private val options = JsonReader.Options.of("data", "msg", "code", "obj", "success")

    private val nullableResponseListDataOfTNullableAnyAdapter: JsonAdapter<ResponseListData<T>?> =
        moshi.adapter<ResponseListData<T>?>(
            Types.newParameterizedType(
                ResponseListData::class.java,
                *arrayOf<Type>(types[0])
            ),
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

    override fun fromJson(reader: JsonReader): ResponseListEntity<T> {
        var data: ResponseListData<T>? = null
        var msg: String? = null
        var code: String? = null
        var obj: ResponseListData<T>? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> data = this.nullableResponseListDataOfTNullableAnyAdapter.fromJson(reader)

                1 -> msg = this.nullableStringAdapter.fromJson(reader)

                2 -> code = this.nullableStringAdapter.fromJson(reader)

                3 -> obj = this.nullableResponseListDataOfTNullableAnyAdapter.fromJson(reader)

                // An explicit null for success throws, because the field is a non-null Boolean.
                4 -> success = this.booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'success' was null at ${reader.path}")

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val instance = ResponseListEntity<T>(data, msg, code, obj)
        // Without a success key the default false stays, so {"code":"000000"} reads with success
        // false, though isSuccess still reports true.
        return instance.copy(success = success ?: instance.success)
    }

    override fun toJson(
        writer: JsonWriter,
        value: ResponseListEntity<T>?
    ) {
        if (value == null) {
            // Null entities are rejected here, so callers that must write nulls wrap the adapter
            // with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        this.nullableResponseListDataOfTNullableAnyAdapter.toJson(writer, value.data)
        writer.name("msg")
        this.nullableStringAdapter.toJson(writer, value.msg)
        writer.name("code")
        this.nullableStringAdapter.toJson(writer, value.code)
        writer.name("obj")
        this.nullableResponseListDataOfTNullableAnyAdapter.toJson(writer, value.obj)
        writer.name("success")
        this.booleanAdapter.toJson(writer, java.lang.Boolean.valueOf(value.success))
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResponseListEntity)"
    }
}
