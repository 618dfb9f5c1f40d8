/*
 * Converts a CreditEntity to and from a JSON object with the keys addressStatus,
 * creditAddressApiDTO and creditUserApiDTO. fromJson walks the object once, matches each key
 * against options by index and hands the value to the adapter that Moshi supplies for that field
 * in the constructor. Unknown keys are skipped, so extra fields in the input do not fail parsing.
 * toJson writes the same three keys in a fixed order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreditEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreditEntity>() {
  /**
   * The positions in this list are the indices selectName returns, so the branches 0, 1 and 2 in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addressStatus",
      "creditAddressApiDTO", "creditUserApiDTO")

  /**
   * javaObjectType asks Moshi for the boxed Integer adapter, so a JSON null reads as null instead
   * of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "addressStatus")

  private val nullableCreditAddressApiEntityAdapter:
      JsonAdapter<CreditAddressApiEntity?> = moshi.adapter(CreditAddressApiEntity::class.java,
      emptySet(), "creditAddressApiDTO")

  private val nullableCreditUserApiEntityAdapter: JsonAdapter<CreditUserApiEntity?> =
      moshi.adapter(CreditUserApiEntity::class.java, emptySet(), "creditUserApiDTO")

  override fun toString(): String = "GeneratedJsonAdapter(CreditEntity)"

  override fun fromJson(reader: JsonReader): CreditEntity {
    var addressStatus: Int? = null
    // Tells a missing addressStatus apart from an explicit null: for {"addressStatus":null} the
    // flag is true and null is stored, while for {} the constructor default survives.
    var addressStatus_set = false
    var creditAddressApiDTO: CreditAddressApiEntity? = null
    var creditUserApiDTO: CreditUserApiEntity? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          addressStatus = nullableIntAdapter.fromJson(reader)
          addressStatus_set = true
        }
        1 -> {
          creditAddressApiDTO = nullableCreditAddressApiEntityAdapter.fromJson(reader)
        }
        2 -> {
          creditUserApiDTO = nullableCreditUserApiEntityAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    // Keep the constructor's default addressStatus unless the JSON named it
    return CreditEntity(
        creditAddressApiDTO = creditAddressApiDTO,
        creditUserApiDTO = creditUserApiDTO
    ).let { it.copy(addressStatus = if (addressStatus_set) addressStatus else it.addressStatus) }
  }

  override fun toJson(writer: JsonWriter, value: CreditEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("addressStatus")
    nullableIntAdapter.toJson(writer, value.addressStatus)

    writer.name("creditAddressApiDTO")
    nullableCreditAddressApiEntityAdapter.toJson(writer, value.creditAddressApiDTO)

    writer.name("creditUserApiDTO")
    nullableCreditUserApiEntityAdapter.toJson(writer, value.creditUserApiDTO)

    writer.endObject()
  }
}
