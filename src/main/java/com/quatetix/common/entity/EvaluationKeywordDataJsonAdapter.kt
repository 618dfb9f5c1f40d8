/*
 * Converts between EvaluationKeywordData and a JSON object using Moshi. evaluationKeyword and
 * evaluateState are required and non-null, while evaluationNumber and isCheck are optional.
 * fromJson first builds the object from the two required values. It then copies that object,
 * replacing an optional field only when the JSON supplied it, so otherwise the constructor
 * defaults remain. toJson always passes all four properties to the writer.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EvaluationKeywordDataJsonAdapter(moshi: Moshi) : JsonAdapter<EvaluationKeywordData>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("evaluationKeyword", "evaluationNumber", "evaluateState", "isCheck")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "evaluationKeyword")

    /**
     * Uses the boxed Int type, so a JSON null is accepted and returned as null instead of failing
     * as it would with intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "evaluationNumber")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "evaluateState")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
                    "isCheck")

    override fun fromJson(reader: JsonReader): EvaluationKeywordData {
        reader.beginObject()
        var evaluationKeyword: String? = null
        // evaluationNumber may legally be null, so this flag is what tells an explicit null apart
        // from an absent key.
        var evaluationNumberSet = false
        var evaluationNumber: Int? = null
        var evaluateState: Int? = null
        var isCheck: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> evaluationKeyword = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'evaluationKeyword' was null at ${reader.path}")
                // For example, "evaluationNumber": null leaves the local null with the flag set,
                // so the copy below stores null even if the constructor default is not null.
                1 -> {
                    evaluationNumber = this.nullableIntAdapter.fromJson(reader)
                    evaluationNumberSet = true
                }
                2 -> evaluateState = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'evaluateState' was null at ${reader.path}")
                // isCheck cannot be null once read, so after the loop a null local can only mean
                // the key was absent, and no flag is needed.
                3 -> isCheck = this.booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isCheck' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the required properties are passed here, so the two optional ones start at their
        // constructor defaults until the copy below.
        val result = EvaluationKeywordData(
                evaluationKeyword = evaluationKeyword ?: throw JsonDataException("Required property 'evaluationKeyword' missing at ${reader.path}"),
                evaluateState = evaluateState ?: throw JsonDataException("Required property 'evaluateState' missing at ${reader.path}")
        )
        // Properties absent from the JSON keep the constructor's defaults.
        return result.copy(
                evaluationNumber = if (evaluationNumberSet) evaluationNumber else result.evaluationNumber,
                isCheck = isCheck ?: result.isCheck
        )
    }

    /**
     * As with the other adapters, a null value throws; wrap with nullSafe() to write nullable
     * values.
     */
    override fun toJson(writer: JsonWriter, value: EvaluationKeywordData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("evaluationKeyword")
        this.stringAdapter.toJson(writer, value.evaluationKeyword)
        // A null evaluationNumber is handed to the nullable adapter as it is; whether the key then
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("evaluationNumber")
        this.nullableIntAdapter.toJson(writer, value.evaluationNumber)
        writer.name("evaluateState")
        this.intAdapter.toJson(writer, value.evaluateState)
        writer.name("isCheck")
        this.booleanAdapter.toJson(writer, value.isCheck)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(EvaluationKeywordData)"
    }
}
