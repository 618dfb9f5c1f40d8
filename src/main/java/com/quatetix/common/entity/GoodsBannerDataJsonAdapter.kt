/*
 * Converts GoodsBannerData to and from a JSON object with Moshi, treating both bannerId and
 * bannerUrl as optional. A missing key and a JSON null both leave the property null, and unknown
 * keys are skipped. Writing emits the keys in a fixed order, bannerId then bannerUrl.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GoodsBannerDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoodsBannerData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bannerId", "bannerUrl")

    /**
     * The adapter is nullable so a null value is kept rather than rejected; one adapter serves
     * both fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bannerId")

    override fun fromJson(reader: JsonReader): GoodsBannerData {
        reader.beginObject()
        var bannerId: String? = null
        var bannerUrl: String? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> bannerId = nullableStringAdapter.fromJson(reader)
                1 -> bannerUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return GoodsBannerData(
                bannerId = bannerId, 
                bannerUrl = bannerUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: GoodsBannerData?) {
        // Only the object itself must be non-null; its null fields are handed to the nullable
        // adapter as they are.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("bannerId")
        nullableStringAdapter.toJson(writer, value.bannerId)
        writer.name("bannerUrl")
        nullableStringAdapter.toJson(writer, value.bannerUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GoodsBannerData)"
}
