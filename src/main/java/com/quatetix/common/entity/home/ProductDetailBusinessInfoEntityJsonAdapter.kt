/*
 * Maps ProductDetailBusinessInfoEntity to and from a JSON object with Moshi, holding one nullable
 * String adapter and one nullable Int adapter that between them cover all nine fields. fromJson
 * walks the object once, routes each recognised key to the adapter for its declared type, skips
 * the rest, and constructs the entity after endObject. toJson writes the nine names back in
 * options order. No field is required, so an empty object {} yields an entity whose every property
 * is null.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductDetailBusinessInfoEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductDetailBusinessInfoEntity>() {
    /**
     * Nine names map to branches 0 through 8 in fromJson; memberNo sits at index 5 between
     * productCount and saleInfo, and the branch numbers follow this list exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("comprehensive",
            "logo", "name", "noticeCount", "productCount", "memberNo", "saleInfo", "serviceCycle",
            "isSelf")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "comprehensive")

    /**
     * Int::class.javaObjectType asks Moshi for the boxed Integer adapter, which can return null,
     * instead of the primitive int adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "noticeCount")

    override fun toString(): String = "GeneratedJsonAdapter(ProductDetailBusinessInfoEntity)"

    override fun fromJson(reader: JsonReader): ProductDetailBusinessInfoEntity {
        var comprehensive: String? = null
        var logo: String? = null
        var name: String? = null
        var noticeCount: Int? = null
        var productCount: String? = null
        var memberNo: String? = null
        var saleInfo: String? = null
        var serviceCycle: String? = null
        var isSelf: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> comprehensive = nullableStringAdapter.fromJson(reader)
                1 -> logo = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                // A JSON null for noticeCount or isSelf is stored as null rather than rejected,
                // because the boxed adapter is the one used.
                3 -> noticeCount = nullableIntAdapter.fromJson(reader)
                4 -> productCount = nullableStringAdapter.fromJson(reader)
                5 -> memberNo = nullableStringAdapter.fromJson(reader)
                6 -> saleInfo = nullableStringAdapter.fromJson(reader)
                7 -> serviceCycle = nullableStringAdapter.fromJson(reader)
                8 -> isSelf = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every argument may be null here, and a key that occurred twice contributes only its last
        // value.
        return ProductDetailBusinessInfoEntity(
                comprehensive = comprehensive,
                logo = logo,
                name = name,
                noticeCount = noticeCount,
                productCount = productCount,
                memberNo = memberNo,
                saleInfo = saleInfo,
                serviceCycle = serviceCycle,
                isSelf = isSelf
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductDetailBusinessInfoEntity?) {
        // A null entity is refused rather than written as JSON null; a nullSafe() wrapper deals
        // with null before this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written even when its value is null, but Moshi's writer drops such a pair
        // unless serializeNulls is on.
        writer.name("comprehensive")
        nullableStringAdapter.toJson(writer, value.comprehensive)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value.logo)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("noticeCount")
        nullableIntAdapter.toJson(writer, value.noticeCount)
        writer.name("productCount")
        nullableStringAdapter.toJson(writer, value.productCount)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value.memberNo)
        writer.name("saleInfo")
        nullableStringAdapter.toJson(writer, value.saleInfo)
        writer.name("serviceCycle")
        nullableStringAdapter.toJson(writer, value.serviceCycle)
        writer.name("isSelf")
        nullableIntAdapter.toJson(writer, value.isSelf)
        writer.endObject()
    }
}
