/*
 * Converts between EvaluationDetailData and a JSON object with six keys using Moshi. fromJson
 * reads the object in one pass and routes each key by its index in options to one of three
 * delegate adapters. It builds the data object only after endObject, so all six keys are required
 * and none may be null. toJson writes the same six keys in a fixed order, which fromJson can read
 * back.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EvaluationDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<EvaluationDetailData>() {
    /**
     * A name's position in this list is the index selectName returns, so the order must match
     * branches 0 to 5 in fromJson; reordering one side alone sends values to the wrong property.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("appraiserPicture", "appraiserName", "evaluationTime", "evaluationStart",
                    "evaluationContent", "evaluationList")

    /**
     * Resolved once from the Moshi instance and reused for all four String properties on every
     * read and write.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "appraiserPicture")

    /**
     * Primitive float type, so evaluationStart can never hold a JSON null.
     */
    private val floatAdapter: JsonAdapter<Float> =
            moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "evaluationStart")

    /**
     * Built as a parameterized type so that list elements are read and written as Strings, not as
     * untyped values.
     */
    private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "evaluationList")

    override fun fromJson(reader: JsonReader): EvaluationDetailData {
        // beginObject throws if the input at this position is not a JSON object, before any field
        // is read.
        reader.beginObject()
        var appraiserPicture: String? = null
        var appraiserName: String? = null
        var evaluationTime: String? = null
        var evaluationStart: Float? = null
        var evaluationContent: String? = null
        var evaluationList: ArrayList<String>? = null
        while (reader.hasNext()) {
            // A key repeated in the input is read again, and the later value overwrites the
            // earlier one.
            when (reader.selectName(this.options)) {
                // A JSON null fails here at once, with the reader path pointing at the offending
                // value.
                0 -> appraiserPicture = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'appraiserPicture' was null at ${reader.path}")
                1 -> appraiserName = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'appraiserName' was null at ${reader.path}")
                2 -> evaluationTime = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'evaluationTime' was null at ${reader.path}")
                3 -> evaluationStart = this.floatAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'evaluationStart' was null at ${reader.path}")
                4 -> evaluationContent = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'evaluationContent' was null at ${reader.path}")
                5 -> evaluationList = this.arrayListOfStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'evaluationList' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed along with the name, or the next selectName would
                    // land on it; a nested object or array is skipped whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Nulls were already rejected while reading, so a local still null means its key never
        // appeared, and the first such key in this argument order throws. For example,
        // {"appraiserName":"a"} fails on appraiserPicture.
        return EvaluationDetailData(
                appraiserPicture = appraiserPicture ?: throw JsonDataException("Required property 'appraiserPicture' missing at ${reader.path}"),
                appraiserName = appraiserName ?: throw JsonDataException("Required property 'appraiserName' missing at ${reader.path}"),
                evaluationTime = evaluationTime ?: throw JsonDataException("Required property 'evaluationTime' missing at ${reader.path}"),
                evaluationStart = evaluationStart ?: throw JsonDataException("Required property 'evaluationStart' missing at ${reader.path}"),
                evaluationContent = evaluationContent ?: throw JsonDataException("Required property 'evaluationContent' missing at ${reader.path}"),
                evaluationList = evaluationList ?: throw JsonDataException("Required property 'evaluationList' missing at ${reader.path}")
        )
    }

    /**
     * A null value throws instead of being written as JSON null; callers that need null output
     * must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: EvaluationDetailData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written on each call, in the same order as options, with the same
        // delegates used for reading.
        writer.beginObject()
        writer.name("appraiserPicture")
        this.stringAdapter.toJson(writer, value.appraiserPicture)
        writer.name("appraiserName")
        this.stringAdapter.toJson(writer, value.appraiserName)
        writer.name("evaluationTime")
        this.stringAdapter.toJson(writer, value.evaluationTime)
        writer.name("evaluationStart")
        this.floatAdapter.toJson(writer, value.evaluationStart)
        writer.name("evaluationContent")
        this.stringAdapter.toJson(writer, value.evaluationContent)
        writer.name("evaluationList")
        this.arrayListOfStringAdapter.toJson(writer, value.evaluationList)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(EvaluationDetailData)"
    }
}
