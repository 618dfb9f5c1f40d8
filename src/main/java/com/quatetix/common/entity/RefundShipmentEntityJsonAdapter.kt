/*
 * Converts RefundShipmentEntity to and from a JSON object with six optional string fields, all
 * read and written through one shared nullable String adapter. fromJson matches each incoming key
 * against the options table by index and keeps the last value seen for a repeated key. It builds
 * the entity once the object closes, and toJson writes the same six keys in the same order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefundShipmentEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RefundShipmentEntity>() {
  /**
   * Order matters here: selectName returns the position of the matched name, so index 0 is
   * shipment_receiver and index 5 is return_give, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shipment_receiver",
      "shipment_address", "shipment_phone", "user_shipment_number", "shipment_company",
      "return_give")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "shipment_receiver")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("RefundShipmentEntity").append(')') }

  /**
   * A key absent from the input leaves its local at null, so an empty object {} yields an entity
   * with all six fields null; no field is required.
   */
  override fun fromJson(reader: JsonReader): RefundShipmentEntity {
    var shipment_receiver: String? = null
    var shipment_address: String? = null
    var shipment_phone: String? = null
    var user_shipment_number: String? = null
    var shipment_company: String? = null
    var return_give: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options, and that branch calls skipName then
      // skipValue, so the key and its whole value (even a nested array) are consumed before the
      // loop continues.
      when (reader.selectName(options)) {
        0 -> {
          shipment_receiver = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          shipment_address = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          shipment_phone = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          user_shipment_number = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          shipment_company = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          return_give = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RefundShipmentEntity(
        shipment_receiver = shipment_receiver,
        shipment_address = shipment_address,
        shipment_phone = shipment_phone,
        user_shipment_number = user_shipment_number,
        shipment_company = shipment_company,
        return_give = return_give
    )
  }

  /**
   * A null field goes to the nullable adapter as a JSON null; whether its key then appears in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: RefundShipmentEntity?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shipment_receiver")
    nullableStringAdapter.toJson(writer, value_.shipment_receiver)
    writer.name("shipment_address")
    nullableStringAdapter.toJson(writer, value_.shipment_address)
    writer.name("shipment_phone")
    nullableStringAdapter.toJson(writer, value_.shipment_phone)
    writer.name("user_shipment_number")
    nullableStringAdapter.toJson(writer, value_.user_shipment_number)
    writer.name("shipment_company")
    nullableStringAdapter.toJson(writer, value_.shipment_company)
    writer.name("return_give")
    nullableStringAdapter.toJson(writer, value_.return_give)
    writer.endObject()
  }
}
