/*
 * Converts IdentityEntity to and from a JSON object with Moshi, covering eleven keys that are all
 * optional and nullable. fromJson walks the object once and uses the options table to map each key
 * to a local slot. Absent or null keys stay null and unknown keys are discarded, then the entity
 * is built from whatever was read. toJson writes the same eleven names in a fixed order, using one
 * string adapter and one boxed-integer adapter obtained from Moshi when the adapter is
 * constructed.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IdentityEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentityEntity>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * depend on this order; inserting a name mid-list without renumbering them would misroute
   * values, e.g. bankName's string would land in cardType at index 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("account", "bankName", "cardType",
      "endValidateDate", "idNumber", "image", "memberNo", "mobile", "realName", "startValidateDate",
      "subBankName")

  /**
   * One instance serves all ten string fields, not only account.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "account")

  /**
   * javaObjectType requests java.lang.Integer rather than primitive int, so a JSON null for
   * cardType decodes to null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "cardType")

  override fun fromJson(reader: JsonReader): IdentityEntity {
    // Every slot starts null, so a missing key and a key holding JSON null end up identical.
    var account: String? = null
    var bankName: String? = null
    var cardType: Int? = null
    var endValidateDate: String? = null
    var idNumber: String? = null
    var image: String? = null
    var memberNo: String? = null
    var mobile: String? = null
    var realName: String? = null
    var startValidateDate: String? = null
    var subBankName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key simply overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> account = nullableStringAdapter.fromJson(reader)
        1 -> bankName = nullableStringAdapter.fromJson(reader)
        2 -> cardType = nullableIntAdapter.fromJson(reader)
        3 -> endValidateDate = nullableStringAdapter.fromJson(reader)
        4 -> idNumber = nullableStringAdapter.fromJson(reader)
        5 -> image = nullableStringAdapter.fromJson(reader)
        6 -> memberNo = nullableStringAdapter.fromJson(reader)
        7 -> mobile = nullableStringAdapter.fromJson(reader)
        8 -> realName = nullableStringAdapter.fromJson(reader)
        9 -> startValidateDate = nullableStringAdapter.fromJson(reader)
        10 -> subBankName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well, or the loop would sit on a value instead of the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Nothing is checked for presence, so an empty object {} yields an entity with all eleven
    // properties null.
    return IdentityEntity(
        account = account,
        bankName = bankName,
        cardType = cardType,
        endValidateDate = endValidateDate,
        idNumber = idNumber,
        image = image,
        memberNo = memberNo,
        mobile = mobile,
        realName = realName,
        startValidateDate = startValidateDate,
        subBankName = subBankName
    )
  }

  override fun toJson(writer: JsonWriter, entity: IdentityEntity?) {
    if (entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written even when its value is null; whether a null pair appears in the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("account")
    nullableStringAdapter.toJson(writer, entity.account)
    writer.name("bankName")
    nullableStringAdapter.toJson(writer, entity.bankName)
    writer.name("cardType")
    nullableIntAdapter.toJson(writer, entity.cardType)
    writer.name("endValidateDate")
    nullableStringAdapter.toJson(writer, entity.endValidateDate)
    writer.name("idNumber")
    nullableStringAdapter.toJson(writer, entity.idNumber)
    writer.name("image")
    nullableStringAdapter.toJson(writer, entity.image)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, entity.memberNo)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, entity.mobile)
    writer.name("realName")
    nullableStringAdapter.toJson(writer, entity.realName)
    writer.name("startValidateDate")
    nullableStringAdapter.toJson(writer, entity.startValidateDate)
    writer.name("subBankName")
    nullableStringAdapter.toJson(writer, entity.subBankName)
    writer.endObject()
  }

  /**
   * Builds a short label naming the target type for debugging; 39 is only the initial buffer
   * capacity.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("IdentityEntity").append(')') }
}
