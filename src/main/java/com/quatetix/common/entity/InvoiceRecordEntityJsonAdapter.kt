/*
 * Converts InvoiceRecordEntity values to and from JSON objects with Moshi. fromJson collects
 * recognised keys into locals in any order and builds the entity once the object closes. toJson
 * writes all five keys in a fixed order through the same delegate adapters.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InvoiceRecordEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<InvoiceRecordEntity>() {

    /**
     * selectName returns the index of the matched string, so this order must match the when
     * branches in fromJson; unlisted keys give -1.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("invoiceName", "invoiceStatus",
            "invoiceType", "orderCode", "payTotalAmount")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "invoiceName")

    /**
     * javaObjectType fetches the boxed Integer adapter, so a JSON null for invoiceStatus or
     * invoiceType reads as null; the same delegate serves both fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "invoiceStatus")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "orderCode")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "payTotalAmount")

    override fun fromJson(reader: JsonReader): InvoiceRecordEntity {
        reader.beginObject()

        var invoiceName: String? = null
        var invoiceStatus: Int? = null
        var invoiceType: Int? = null
        var orderCode: String? = null
        var payTotalAmount: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> invoiceName = nullableStringAdapter.fromJson(reader)

                1 -> invoiceStatus = nullableIntAdapter.fromJson(reader)

                2 -> invoiceType = nullableIntAdapter.fromJson(reader)

                // An explicit null fails here, while an absent orderCode fails only at
                // construction, with a different message.
                3 -> orderCode = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'orderCode' was null at ${reader.path}")

                4 -> payTotalAmount = nullableDoubleAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its whole value, nested arrays or objects included, are
                    // consumed so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Unseen optional fields stay null: {"orderCode":"A1"} yields an entity with only
        // orderCode set.
        return InvoiceRecordEntity(
                invoiceName = invoiceName,
                invoiceStatus = invoiceStatus,
                invoiceType = invoiceType,
                orderCode = orderCode
                        ?: throw JsonDataException("Required property 'orderCode' missing at ${reader.path}"),
                payTotalAmount = payTotalAmount
        )
    }

    /**
     * A null entity is rejected; nullSafe() wraps this adapter to write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: InvoiceRecordEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null optional values are still named; whether they appear in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("invoiceName")
        nullableStringAdapter.toJson(writer, value.invoiceName)

        writer.name("invoiceStatus")
        nullableIntAdapter.toJson(writer, value.invoiceStatus)

        writer.name("invoiceType")
        nullableIntAdapter.toJson(writer, value.invoiceType)

        writer.name("orderCode")
        stringAdapter.toJson(writer, value.orderCode)

        writer.name("payTotalAmount")
        nullableDoubleAdapter.toJson(writer, value.payTotalAmount)

        writer.endObject()
    }

    /**
     * 41 is the exact length: 21 prefix characters, 19 for the type name and one closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("InvoiceRecordEntity").append(')')
    }
}
