/*
 * Reads and writes SystemInformationData as a JSON object with a required id and three optional
 * text fields, using Moshi's streaming API. fromJson fills local variables from recognised keys
 * and skips the rest. It enforces the id rule both when a value arrives and after the object
 * closes. toJson writes all four keys in a fixed order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SystemInformationDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SystemInformationData>() {
    val options: JsonReader.Options =
        JsonReader.Options.of("id", "informationTitle", "informationPicture", "informationIntroduction")
    /**
     * Kept separate from the nullable adapter so that id is read and written under its own
     * non-null type.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "informationTitle")
    override fun fromJson(reader: JsonReader): SystemInformationData {
        reader.beginObject()
        var id: String? = null
        var informationTitle: String? = null
        var informationPicture: String? = null
        var informationIntroduction: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit {"id": null} fails here, and the reported path points at the id
                // value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}")
                1 -> informationTitle = nullableStringAdapter.fromJson(reader)
                2 -> informationPicture = nullableStringAdapter.fromJson(reader)
                3 -> informationIntroduction = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SystemInformationData(
            id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            informationTitle,
            informationPicture,
            informationIntroduction
        )
    }

    override fun toJson(writer: JsonWriter, data: SystemInformationData?) {
        // Null input is refused rather than written as JSON null; wrap the adapter with nullSafe()
        // to allow that.
        if (data == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, data.id)
        writer.name("informationTitle")
        nullableStringAdapter.toJson(writer, data.informationTitle)
        writer.name("informationPicture")
        nullableStringAdapter.toJson(writer, data.informationPicture)
        writer.name("informationIntroduction")
        nullableStringAdapter.toJson(writer, data.informationIntroduction)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SystemInformationData)"
    }
}
