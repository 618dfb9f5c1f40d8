/*
 * Reads and writes HomeBannerData as a JSON object holding the string keys bannerId and bannerUrl,
 * each passed through one shared String adapter. Unrecognised keys are skipped when reading, and
 * both keys are written back every time.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeBannerDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeBannerData>() {
    /**
     * Index 0 is bannerId and index 1 is bannerUrl, matching the when branches below, so the order
     * must not change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bannerId",
		"bannerUrl"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "bannerId"
    )

    override fun fromJson(reader: JsonReader): HomeBannerData {
        reader.beginObject()

        var bannerId: String? = null
        var bannerUrl: String? = null

        // A key missing from the input leaves its field null. If a key repeats, the last value
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bannerId = nullableStringAdapter.fromJson(reader)
                1 -> bannerUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return HomeBannerData(
            bannerId = bannerId,
			bannerUrl = bannerUrl
        )
    }

    override fun toJson(writer: JsonWriter, data: HomeBannerData?) {
        // A null banner is rejected rather than written as JSON null.
        if (data == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bannerId")
        nullableStringAdapter.toJson(writer, data.bannerId)

        writer.name("bannerUrl")
        nullableStringAdapter.toJson(writer, data.bannerUrl)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeBannerData)"
}
