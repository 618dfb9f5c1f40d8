/*
 * Converts InvoiceRecordDetailEntity to and from a JSON object using Moshi. fromJson maps each key
 * to an index through the options table, stores the value in a local, and builds the entity after
 * the object ends. toJson writes all fourteen properties in the order of that table. Every field
 * is nullable and none is required, so an empty object {} produces an entity with all fields null,
 * and unknown keys are skipped.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InvoiceRecordDetailEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<InvoiceRecordDetailEntity>() {
  /**
   * Each name's index is the matching branch number in fromJson. invoiceMemberType is last at
   * index 13, so a new name can be appended as index 14 without renumbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bankNumber", "companyAddress",
      "createBank", "invoiceContent", "invoiceEmail", "invoiceMemberPhone",
      "invoiceMoney", "invoiceName", "invoiceStatus", "invoiceTaxNumber",
      "invoiceTime", "invoiceType", "sourceCode", "invoiceMemberType")

  /**
   * Shared by all nine String properties even though it is requested under the name bankNumber.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bankNumber")

  /**
   * javaObjectType gives the boxed Double type, so invoiceMoney can be JSON null. Amounts are read
   * and written as floating-point numbers.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "invoiceMoney")

  /**
   * One boxed Integer adapter serves invoiceStatus, invoiceType and invoiceMemberType.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "invoiceStatus")

  /**
   * Unlike the InvoiceEntity adapter, this method never throws for missing or null fields; only
   * malformed JSON or values of the wrong type can make it fail.
   */
  override fun fromJson(reader: JsonReader): InvoiceRecordDetailEntity {
    var bankNumber: String? = null
    var companyAddress: String? = null
    var createBank: String? = null
    var invoiceContent: String? = null
    var invoiceEmail: String? = null
    var invoiceMemberPhone: String? = null
    var invoiceMoney: Double? = null
    var invoiceName: String? = null
    var invoiceStatus: Int? = null
    var invoiceTaxNumber: String? = null
    var invoiceTime: String? = null
    var invoiceType: Int? = null
    var sourceCode: String? = null
    var invoiceMemberType: Int? = null
    // Each local stays null unless its key appears, so absent keys and JSON nulls produce the same
    // result.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for unknown names. A repeated key is read again, and its last value
      // wins.
      when (reader.selectName(options)) {
        0 -> bankNumber = nullableStringAdapter.fromJson(reader)
        1 -> companyAddress = nullableStringAdapter.fromJson(reader)
        2 -> createBank = nullableStringAdapter.fromJson(reader)
        3 -> invoiceContent = nullableStringAdapter.fromJson(reader)
        4 -> invoiceEmail = nullableStringAdapter.fromJson(reader)
        5 -> invoiceMemberPhone = nullableStringAdapter.fromJson(reader)
        6 -> invoiceMoney = nullableDoubleAdapter.fromJson(reader)
        7 -> invoiceName = nullableStringAdapter.fromJson(reader)
        8 -> invoiceStatus = nullableIntAdapter.fromJson(reader)
        9 -> invoiceTaxNumber = nullableStringAdapter.fromJson(reader)
        10 -> invoiceTime = nullableStringAdapter.fromJson(reader)
        11 -> invoiceType = nullableIntAdapter.fromJson(reader)
        12 -> sourceCode = nullableStringAdapter.fromJson(reader)
        // invoiceMemberType is read as an Int here, even though invoiceType is a separate Int
        // field at index 11.
        13 -> invoiceMemberType = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue follows skipName so the unknown key and its whole value, nested containers
          // included, are consumed before the next hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No required checks are made here; each constructor argument is passed exactly as read.
    return InvoiceRecordDetailEntity(
        bankNumber = bankNumber,
        companyAddress = companyAddress,
        createBank = createBank,
        invoiceContent = invoiceContent,
        invoiceEmail = invoiceEmail,
        invoiceMemberPhone = invoiceMemberPhone,
        invoiceMoney = invoiceMoney,
        invoiceName = invoiceName,
        invoiceStatus = invoiceStatus,
        invoiceTaxNumber = invoiceTaxNumber,
        invoiceTime = invoiceTime,
        invoiceType = invoiceType,
        sourceCode = sourceCode,
        invoiceMemberType = invoiceMemberType
    )
  }

  override fun toJson(writer: JsonWriter, value: InvoiceRecordDetailEntity?) {
    if (value == null) {
      // A null entity is rejected here; callers that need to write null must wrap the adapter with
      // nullSafe.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bankNumber")
    nullableStringAdapter.toJson(writer, value.bankNumber)
    writer.name("companyAddress")
    nullableStringAdapter.toJson(writer, value.companyAddress)
    writer.name("createBank")
    nullableStringAdapter.toJson(writer, value.createBank)
    writer.name("invoiceContent")
    nullableStringAdapter.toJson(writer, value.invoiceContent)
    writer.name("invoiceEmail")
    nullableStringAdapter.toJson(writer, value.invoiceEmail)
    writer.name("invoiceMemberPhone")
    nullableStringAdapter.toJson(writer, value.invoiceMemberPhone)
    writer.name("invoiceMoney")
    // The Double adapter writes invoiceMoney as a JSON number, and a null value goes through the
    // writer's null handling.
    nullableDoubleAdapter.toJson(writer, value.invoiceMoney)
    writer.name("invoiceName")
    nullableStringAdapter.toJson(writer, value.invoiceName)
    writer.name("invoiceStatus")
    nullableIntAdapter.toJson(writer, value.invoiceStatus)
    writer.name("invoiceTaxNumber")
    nullableStringAdapter.toJson(writer, value.invoiceTaxNumber)
    writer.name("invoiceTime")
    nullableStringAdapter.toJson(writer, value.invoiceTime)
    writer.name("invoiceType")
    nullableIntAdapter.toJson(writer, value.invoiceType)
    writer.name("sourceCode")
    nullableStringAdapter.toJson(writer, value.sourceCode)
    writer.name("invoiceMemberType")
    nullableIntAdapter.toJson(writer, value.invoiceMemberType)
    writer.endObject()
  }

  /**
   * This label identifies the adapter when it is printed, for example in logs or error messages.
   */
  override fun toString(): String {
    return "GeneratedJsonAdapter(InvoiceRecordDetailEntity)"
  }
}
