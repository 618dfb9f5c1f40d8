/*
 * Converts ShipmentParams to and from a JSON object of seven optional string keys, covering the
 * store address, the shipment details and the shop's name, contact and phone. fromJson walks the
 * object once, matching each key by its index in options, so keys may come in any order and
 * unknown keys are skipped. Fields whose keys are missing or null stay null. toJson writes every
 * key in a fixed order, with null values included.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ShipmentParamsJsonAdapter
 */
class ShipmentParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShipmentParams>() {
  /**
   * Position in this list is the branch number used in fromJson, from 0 storeAddress to 6
   * shopPhone. Adding a key needs a new branch with the matching index.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("storeAddress", "shipmentAddress", "shipmentCompany", "shipmentNumber",
      "shopName", "shopContact", "shopPhone")

  /**
   * This nullable adapter is reused for all seven fields, so a JSON null is read as null instead
   * of raising an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "storeAddress")

  override fun fromJson(reader: JsonReader): ShipmentParams {
    var storeAddress: String? = null
    var shipmentAddress: String? = null
    var shipmentCompany: String? = null
    var shipmentNumber: String? = null
    var shopName: String? = null
    var shopContact: String? = null
    var shopPhone: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, "shopName" is at index 4 and lands in shopName, while an unlisted name
      // returns -1.
      when (reader.selectName(options)) {
        0 -> {
          storeAddress = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          shipmentAddress = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          shipmentCompany = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          shipmentNumber = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          shopName = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          shopContact = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          shopPhone = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Both calls are needed: skipName drops the unmatched key and skipValue discards its
          // value so the loop resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
        
      }
    }
    reader.endObject()
    // Every argument may be null, so a bare {} yields an object with all seven fields null.
    return ShipmentParams(
        storeAddress = storeAddress,
        shipmentAddress = shipmentAddress,
        shipmentCompany = shipmentCompany,
        shipmentNumber = shipmentNumber,
        shopName = shopName,
        shopContact = shopContact,
        shopPhone = shopPhone
    )
  }

  override fun toJson(writer: JsonWriter, params: ShipmentParams?) {
    // The check runs before beginObject, so nothing is written when it throws.
    if (params == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, and null fields appear as explicit nulls and are not
    // omitted.
    writer.beginObject()
    writer.name("storeAddress")
    nullableStringAdapter.toJson(writer, params.storeAddress)
    writer.name("shipmentAddress")
    nullableStringAdapter.toJson(writer, params.shipmentAddress)
    writer.name("shipmentCompany")
    nullableStringAdapter.toJson(writer, params.shipmentCompany)
    writer.name("shipmentNumber")
    nullableStringAdapter.toJson(writer, params.shipmentNumber)
    writer.name("shopName")
    nullableStringAdapter.toJson(writer, params.shopName)
    writer.name("shopContact")
    nullableStringAdapter.toJson(writer, params.shopContact)
    writer.name("shopPhone")
    nullableStringAdapter.toJson(writer, params.shopPhone)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("ShipmentParams").append(')')
  }
}
