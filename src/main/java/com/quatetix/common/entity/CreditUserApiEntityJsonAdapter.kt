/*
 * Converts CreditUserApiEntity to and from a JSON object with the fields creditAccountAmount,
 * headImage, memberNo and realName, using two Moshi adapters created once per instance. Every
 * field is nullable, so fromJson never rejects a missing or null value, and an absent name leaves
 * that constructor argument null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ClassName:     CreditUserApiEntityJsonAdapter
 */
internal class CreditUserApiEntityJsonAdapter( moshi: Moshi) : JsonAdapter<CreditUserApiEntity>() {
    /**
     * selectName returns indexes 0 to 3 in this order, and these must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("creditAccountAmount", "headImage",
            "memberNo", "realName"
    )

    /**
     * The boxed Double type lets a JSON null read as null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
            Double::class.javaObjectType, emptySet(),
            "creditAccountAmount")
    /**
     * One adapter serves all three string fields: headImage, memberNo and realName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "headImage")

    override fun toJson(writer: JsonWriter, value: CreditUserApiEntity?) {
        // A null entity throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("creditAccountAmount")
        nullableDoubleAdapter.toJson(writer, value.creditAccountAmount)
        writer.name("headImage")
        nullableStringAdapter.toJson(writer, value.headImage)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value.memberNo)
        writer.name("realName")
        nullableStringAdapter.toJson(writer, value.realName)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CreditUserApiEntity {
        reader.beginObject()

        var creditAccountAmount: Double? = null
        var headImage: String? = null
        var memberNo: String? = null
        var realName:String? = null

        while (reader.hasNext()) {
            // A name that is not in options gives -1 and is skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> creditAccountAmount = nullableDoubleAdapter.fromJson(reader)
                1 -> headImage = nullableStringAdapter.fromJson(reader)
                2 -> memberNo = nullableStringAdapter.fromJson(reader)
                3 -> realName = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // Fields not seen in the JSON stay null; for example, {"memberNo":"7"} gives an entity
        // with only memberNo set.
        return CreditUserApiEntity(creditAccountAmount, headImage, memberNo, realName)
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreditUserApiEntity)"
}
