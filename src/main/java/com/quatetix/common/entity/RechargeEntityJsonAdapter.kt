/*
 * Reads and writes RechargeEntity as a JSON object with an optional rechargeCode string and a
 * required numeric rechargeAmount. fromJson collects both values while scanning the object, skips
 * unknown keys, and constructs the entity only after the closing brace. toJson writes both keys in
 * the same order as the options list.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RechargeEntityJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeEntity>() {

  private val options: JsonReader.Options = JsonReader.Options.of("rechargeCode", "rechargeAmount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rechargeCode")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "rechargeAmount")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RechargeEntity").append(')') }

  public override fun fromJson(reader: JsonReader): RechargeEntity {
    var rechargeCode: String? = null
    var rechargeAmount: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> rechargeCode = nullableStringAdapter.fromJson(reader)
        // An explicit null amount fails immediately, whereas rechargeCode accepts null.
        1 -> rechargeAmount = doubleAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'rechargeAmount' was null at ${reader.path}")
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body such as {"rechargeCode":"A1"} arrives here with rechargeAmount still null and throws
    // the missing-property error; an empty object {} fails the same way, because only the code may
    // be absent.
    return RechargeEntity(
      rechargeCode = rechargeCode, 
      rechargeAmount = rechargeAmount ?: throw JsonDataException("Required property 'rechargeAmount' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RechargeEntity?) {
    // Null input throws instead of producing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rechargeCode")
    nullableStringAdapter.toJson(writer, value_.rechargeCode)
    writer.name("rechargeAmount")
    doubleAdapter.toJson(writer, value_.rechargeAmount)
    writer.endObject()
  }
}
