/*
 * Converts Data to and from a JSON object with a single required field, industryDTOList. The list
 * and its IndustryDTO elements are handled by an adapter Moshi builds for List<IndustryDTO>.
 * Reading throws JsonDataException when the list is JSON null or the name is absent.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ClassName:     DataJsonAdapter
 */
internal class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    private val options = JsonReader.Options.of("industryDTOList")
    /**
     * The parameterized type keeps the element type, so Moshi supplies an adapter for
     * List<IndustryDTO> rather than for a raw List.
     */
    private val listOfIndustryDTOAdapter = moshi.adapter<List<IndustryDTO>>(
        Types.newParameterizedType(List::class.java, IndustryDTO::class.java), emptySet(),
        "industryDTOList"
    )

    override fun fromJson(reader: JsonReader): Data {
        var industryDTOList: List<IndustryDTO>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list is rejected here rather than becoming an empty list.
                0 -> industryDTOList = listOfIndustryDTOAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'industryDTOList' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input of {} gets through the loop without error and fails only here, once the object
        // has been closed.
        return Data(
            industryDTOList = industryDTOList ?: throw JsonDataException(
                "Required property 'industryDTOList' missing at ${reader.path}"
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        data: Data?
    ) {
        // Writing a null Data throws instead of emitting JSON null.
        if (data == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("industryDTOList")
        listOfIndustryDTOAdapter.toJson(writer, data.industryDTOList)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Data)"
}
