/*
 * Converts CreditSubsidyEntity to and from a JSON object with five fields, using Moshi adapters
 * created once per instance and reused on every call. toJson writes the fields in a fixed order.
 * fromJson accepts names in any order, keeps the values in locals and builds the entity only after
 * the whole object is read. subsidyCode must be present and non-null. subsidyProductNum must be
 * non-null when present but keeps the entity's default when absent, and the other three fields may
 * be null or missing.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ClassName:     CreditSubsidyEntityJsonAdapter
 * Description: json to CreditSubsidyEntity
 */
internal class CreditSubsidyEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CreditSubsidyEntity>(){
    /**
     * The order here sets the indexes selectName returns, 0 for orderCode through 4 for
     * subsidyStatus, and the when branches in fromJson depend on it, so any reordering must be
     * mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderCode", "subsidyCode",
            "subsidyMonth", "subsidyProductNum", "subsidyStatus"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(),
            "orderCode"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(),
            "subsidyCode"
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
            Double::class.java, emptySet(),
            "subsidyProductNum"
    )
    /**
     * The boxed Integer type matches the Int? field, so a JSON null can be read back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
            Int::class.javaObjectType, emptySet(),
            "subsidyStatus"
    )
    override fun toJson(writer: JsonWriter, value: CreditSubsidyEntity?) {
        // Writing a null entity throws instead of producing JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("orderCode")
        nullableStringAdapter.toJson(writer, value.orderCode)
        writer.name("subsidyCode")
        stringAdapter.toJson(writer, value.subsidyCode)
        writer.name("subsidyMonth")
        nullableStringAdapter.toJson(writer, value.subsidyMonth)
        writer.name("subsidyProductNum")
        doubleAdapter.toJson(writer, value.subsidyProductNum)
        writer.name("subsidyStatus")
        nullableIntAdapter.toJson(writer, value.subsidyStatus)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CreditSubsidyEntity {
        reader.beginObject()

        var orderCodeEntity: String? = null
        var subsidyCodeEntity: String? = null
        var subsidyMouthEntity: String? = null
        var subsidyProductNum: Double? = null
        var subsidyStatus: Int? = null

        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped along with their values, so extra fields are
            // ignored; for example, {"subsidyCode":"A","x":1} yields subsidyCode A, null optional
            // fields and the default subsidyProductNum.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> orderCodeEntity = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null fails right at this name, unlike orderCode, which may be
                // null.
                1 -> subsidyCodeEntity = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'subsidyCode' was null at ${reader.path}")
                // The subsidyMonth value is kept in subsidyMouthEntity and passed as the third
                // constructor argument.
                2 -> subsidyMouthEntity = nullableStringAdapter.fromJson(reader)
                3 -> subsidyProductNum = doubleAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'subsidyProductNum' was null at ${reader.path}")
                4 -> subsidyStatus = nullableIntAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // This is checked only after endObject, so an absent subsidyCode is reported after the
        // whole object is consumed, while a null one fails earlier in the loop.
        if (subsidyCodeEntity == null) {
            throw JsonDataException("Required property 'subsidyCode' missing at ${reader.path}")
        }

        // subsidyProductNum keeps the entity's default unless it was present in the JSON
        return CreditSubsidyEntity(orderCodeEntity, subsidyCodeEntity, subsidyMouthEntity, subsidyStatus = subsidyStatus)
                .run { copy(subsidyProductNum = subsidyProductNum ?: this.subsidyProductNum) }
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreditSubsidyEntity)"
}
