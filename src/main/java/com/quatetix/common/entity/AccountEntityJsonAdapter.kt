/*
 * Converts AccountEntity to and from JSON with Moshi, and treats all seven properties as optional.
 * fromJson matches each key against the options table by index and hands the value to a shared
 * String or Double delegate. It builds the entity only after the object closes. toJson writes
 * every name in one fixed order through the same delegates.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountEntity>() {
  /**
   * Positions in this list must match the numbered branches in fromJson. Reordering or inserting a
   * name without renumbering those branches would store values in the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountCode",
      "accountExtraIdentify", "accountName", "accountType", "freezeAmount", "memberNo",
      "totalAmount")

  /**
   * One adapter serves all five string properties, even though it is requested under the first
   * property's name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountCode")

  /**
   * The boxed Java Double type lets a JSON null decode to a Kotlin null instead of a primitive.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "freezeAmount")

  override fun fromJson(reader: JsonReader): AccountEntity {
    // Every local starts as null, so a key missing from the JSON leaves that property null instead
    // of causing an error.
    var accountCode: String? = null
    var accountExtraIdentify: String? = null
    var accountName: String? = null
    var accountType: String? = null
    var freezeAmount: Double? = null
    var memberNo: String? = null
    var totalAmount: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other name. For example,
      // "memberNo" yields 5 and "nickname" yields -1.
      when (reader.selectName(options)) {
        0 -> accountCode = nullableStringAdapter.fromJson(reader)
        1 -> accountExtraIdentify = nullableStringAdapter.fromJson(reader)
        2 -> accountName = nullableStringAdapter.fromJson(reader)
        3 -> accountType = nullableStringAdapter.fromJson(reader)
        4 -> freezeAmount = nullableDoubleAdapter.fromJson(reader)
        5 -> memberNo = nullableStringAdapter.fromJson(reader)
        6 -> totalAmount = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountEntity(
        accountCode = accountCode,
        accountExtraIdentify = accountExtraIdentify,
        accountName = accountName,
        accountType = accountType,
        freezeAmount = freezeAmount,
        memberNo = memberNo,
        totalAmount = totalAmount
    )
  }

  /**
   * A null entity is rejected here rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: AccountEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountCode")
    nullableStringAdapter.toJson(writer, value.accountCode)
    writer.name("accountExtraIdentify")
    nullableStringAdapter.toJson(writer, value.accountExtraIdentify)
    writer.name("accountName")
    nullableStringAdapter.toJson(writer, value.accountName)
    writer.name("accountType")
    nullableStringAdapter.toJson(writer, value.accountType)
    writer.name("freezeAmount")
    nullableDoubleAdapter.toJson(writer, value.freezeAmount)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value.memberNo)
    writer.name("totalAmount")
    nullableDoubleAdapter.toJson(writer, value.totalAmount)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AccountEntity)"
}
