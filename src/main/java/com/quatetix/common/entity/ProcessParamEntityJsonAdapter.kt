/*
 * Reads and writes ProcessParamEntity as a JSON object whose five snake_case keys all map to
 * nullable strings through a single nullable String adapter. fromJson fills locals according to
 * the index that selectName returns for options, then builds the entity after the object closes.
 * toJson writes the five keys back in the same order. Any key may be absent or null, and the
 * matching property then stays null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class ProcessParamEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProcessParamEntity>() {

    /**
     * The list positions 0 to 4 line up with the when branches in fromJson, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shipment_receiver",
        "shipment_address", "shipment_phone", "user_shipment_number", "shipment_company")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "shipment_receiver")

    /**
     * Nothing is required, so a missing key never throws. For example,
     * {"shipment_phone":"x","extra":1} yields an entity with only shipment_phone set, and the
     * extra pair is skipped. If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): ProcessParamEntity {
        var shipmentReceiver: String? = null
        var shipmentAddress: String? = null
        var shipmentPhone: String? = null
        var userShipmentNumber: String? = null
        var shipmentCompany: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> shipmentReceiver = this.nullableStringAdapter.fromJson(reader)
                1 -> shipmentAddress = this.nullableStringAdapter.fromJson(reader)
                2 -> shipmentPhone = this.nullableStringAdapter.fromJson(reader)
                3 -> userShipmentNumber = this.nullableStringAdapter.fromJson(reader)
                4 -> shipmentCompany = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ProcessParamEntity(
            shipment_receiver = shipmentReceiver,
            shipment_address = shipmentAddress,
            shipment_phone = shipmentPhone,
            user_shipment_number = userShipmentNumber,
            shipment_company = shipmentCompany
        )
    }

    override fun toJson(writer: JsonWriter, value: ProcessParamEntity?) {
        // Only a null entity is rejected; null properties inside it are passed on to the nullable
        // adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Whether a null property comes out as a JSON null or is left out depends on the writer's
        // serializeNulls setting.
        writer.name("shipment_receiver")
        this.nullableStringAdapter.toJson(writer, value.shipment_receiver)
        writer.name("shipment_address")
        this.nullableStringAdapter.toJson(writer, value.shipment_address)
        writer.name("shipment_phone")
        this.nullableStringAdapter.toJson(writer, value.shipment_phone)
        writer.name("user_shipment_number")
        this.nullableStringAdapter.toJson(writer, value.user_shipment_number)
        writer.name("shipment_company")
        this.nullableStringAdapter.toJson(writer, value.shipment_company)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProcessParamEntity)"
    }
}
