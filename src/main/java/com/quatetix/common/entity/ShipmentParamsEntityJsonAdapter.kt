/*
 * Converts ShipmentParamsEntity to and from a JSON object with three optional string keys.
 * fromJson accepts the keys in any order, leaves absent keys null and skips unknown ones, while
 * toJson always writes all three keys and emits null for null fields. One nullable String adapter,
 * taken from the supplied Moshi instance, handles every field.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ShipmentParamsEntityJsonAdapter
 */
class ShipmentParamsEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShipmentParamsEntity>() {
  /**
   * The index of each name is the branch number in fromJson: 0 shipmentAddress, 1 shipmentCompany,
   * 2 shipmentNumber, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("shipmentAddress", "shipmentCompany", "shipmentNumber")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "shipmentAddress")

  override fun fromJson(reader: JsonReader): ShipmentParamsEntity {
    var shipmentAddress: String? = null
    var shipmentCompany: String? = null
    var shipmentNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options or -1 for any other name;
      // {"shipmentNumber":"X1"} takes branch 2, and a repeated key simply overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> {
          shipmentAddress = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          shipmentCompany = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          shipmentNumber = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // The name and its whole value, even a nested object, are consumed so unknown keys
          // cannot break parsing.
          reader.skipName()
          reader.skipValue()
        }
        
      }
    }
    reader.endObject()
    // A missing key and an explicit JSON null both end up as null here.
    return ShipmentParamsEntity(
        shipmentAddress = shipmentAddress,
        shipmentCompany = shipmentCompany,
        shipmentNumber = shipmentNumber
    )
  }

  override fun toJson(writer: JsonWriter, entity: ShipmentParamsEntity?) {
    // Writing a null entity is rejected, because this adapter only writes objects.
    if (entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shipmentAddress")
    nullableStringAdapter.toJson(writer, entity.shipmentAddress)
    writer.name("shipmentCompany")
    nullableStringAdapter.toJson(writer, entity.shipmentCompany)
    writer.name("shipmentNumber")
    nullableStringAdapter.toJson(writer, entity.shipmentNumber)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("ShipmentParamsEntity").append(')')
  }
}
