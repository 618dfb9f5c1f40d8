/*
 * Converts an AddInvoiceEntity to and from a JSON object in which every one of the fourteen
 * properties is optional. fromJson walks the object's names and matches each one by position
 * against the options table. It hands each value to one of two shared delegate adapters and builds
 * the entity only after the closing brace. toJson writes the same fourteen names in the same
 * order. Every field is a val set at construction, so the adapter keeps no state between calls.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddInvoiceEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddInvoiceEntity>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson: "bankAccount"
   * is 0 and "taxNumber" is 13. Inserting or reordering a name means renumbering every branch of
   * the when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bankAccount", "bankCard",
      "checkStatus", "companyAddress", "createTime", "email", "id", "invoiceHead", "invoiceType",
      "memberNo", "mobile", "reason", "remark", "taxNumber")

  /**
   * One String? delegate reads and writes all twelve string properties, including createTime.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bankAccount")

  /**
   * Asking for the boxed Integer type lets a JSON null decode to null rather than fail;
   * checkStatus and invoiceType both use this delegate.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "checkStatus")

  override fun fromJson(reader: JsonReader): AddInvoiceEntity {
    reader.beginObject()
    // Every local starts as null and no check follows the loop, so a missing key and an explicit
    // JSON null both end up as null in the entity.
    var bankAccount: String? = null
    var bankCard: String? = null
    var checkStatus: Int? = null
    var companyAddress: String? = null
    var createTime: String? = null
    var email: String? = null
    var id: String? = null
    var invoiceHead: String? = null
    var invoiceType: Int? = null
    var memberNo: String? = null
    var mobile: String? = null
    var reason: String? = null
    var remark: String? = null
    var taxNumber: String? = null
    while (reader.hasNext()) {
      // selectName gives the index of a known name, or -1 for any other name. If a key appears
      // twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> bankAccount = nullableStringAdapter.fromJson(reader)
        1 -> bankCard = nullableStringAdapter.fromJson(reader)
        2 -> checkStatus = nullableIntAdapter.fromJson(reader)
        3 -> companyAddress = nullableStringAdapter.fromJson(reader)
        4 -> createTime = nullableStringAdapter.fromJson(reader)
        5 -> email = nullableStringAdapter.fromJson(reader)
        6 -> id = nullableStringAdapter.fromJson(reader)
        7 -> invoiceHead = nullableStringAdapter.fromJson(reader)
        8 -> invoiceType = nullableIntAdapter.fromJson(reader)
        9 -> memberNo = nullableStringAdapter.fromJson(reader)
        10 -> mobile = nullableStringAdapter.fromJson(reader)
        11 -> reason = nullableStringAdapter.fromJson(reader)
        12 -> remark = nullableStringAdapter.fromJson(reader)
        13 -> taxNumber = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value unread, and the next selectName would then meet a
          // value where it expects a name.
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace. A truncated or malformed object therefore throws here,
    // before any entity is built.
    reader.endObject()
    return AddInvoiceEntity(
        bankAccount = bankAccount,
        bankCard = bankCard,
        checkStatus = checkStatus,
        companyAddress = companyAddress,
        createTime = createTime,
        email = email,
        id = id,
        invoiceHead = invoiceHead,
        invoiceType = invoiceType,
        memberNo = memberNo,
        mobile = mobile,
        reason = reason,
        remark = remark,
        taxNumber = taxNumber
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddInvoiceEntity?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties still go through writer.name, but Moshi's JsonWriter drops a name whose
    // value is null unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("bankAccount")
    nullableStringAdapter.toJson(writer, value_.bankAccount)
    writer.name("bankCard")
    nullableStringAdapter.toJson(writer, value_.bankCard)
    writer.name("checkStatus")
    nullableIntAdapter.toJson(writer, value_.checkStatus)
    writer.name("companyAddress")
    nullableStringAdapter.toJson(writer, value_.companyAddress)
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value_.createTime)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("invoiceHead")
    nullableStringAdapter.toJson(writer, value_.invoiceHead)
    writer.name("invoiceType")
    nullableIntAdapter.toJson(writer, value_.invoiceType)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value_.memberNo)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value_.mobile)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value_.remark)
    writer.name("taxNumber")
    nullableStringAdapter.toJson(writer, value_.taxNumber)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AddInvoiceEntity)"
}
