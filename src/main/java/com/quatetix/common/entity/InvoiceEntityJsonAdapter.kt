/*
 * Converts InvoiceEntity to and from a JSON object using Moshi. fromJson reads keys in any order,
 * matches each one against the options table by its index, and keeps each value in a local
 * variable. Once the object closes, it builds the entity from those locals. toJson writes all
 * thirteen properties in the same order as the options table, using the per-type adapters built in
 * the constructor. Only id, invoiceHead and invoiceType are required: for each of them, either a
 * JSON null or a missing key raises JsonDataException.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InvoiceEntityJsonAdapter(moshi: Moshi) : JsonAdapter<InvoiceEntity>() {
  /**
   * The position of each name is the branch number in fromJson's when. For example, "id" is index
   * 6 and "taxNumber" is 12, so adding or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bankAccount", "bankCard",
      "checkStatus", "companyAddress", "createTime", "email", "id", "invoiceHead", "invoiceType",
      "memberNo", "mobile", "reason", "taxNumber")

  /**
   * This one adapter is shared by all ten nullable String properties, even though it is requested
   * under the name bankAccount.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bankAccount")

  /**
   * javaObjectType asks for the boxed Integer type, so checkStatus can hold a JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "checkStatus")

  /**
   * Shared by id and invoiceHead; fromJson still null-checks its result because both fields are
   * non-null in the entity.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Int::class.java is the primitive int type, used here only for the required invoiceType.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "invoiceType")

  override fun fromJson(reader: JsonReader): InvoiceEntity {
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
    var taxNumber: String? = null
    // All locals start at null, so after the loop a null optional field means the key was absent
    // or held JSON null.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for names not in options. If a key appears twice, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> bankAccount = nullableStringAdapter.fromJson(reader)
        1 -> bankCard = nullableStringAdapter.fromJson(reader)
        2 -> checkStatus = nullableIntAdapter.fromJson(reader)
        3 -> companyAddress = nullableStringAdapter.fromJson(reader)
        4 -> createTime = nullableStringAdapter.fromJson(reader)
        5 -> email = nullableStringAdapter.fromJson(reader)
        // Checks a JSON null right away and reports the reader path, which differs from the
        // absent-key error raised when the object is built.
        6 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        7 -> invoiceHead = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'invoiceHead' was null at ${reader.path}")
        8 -> invoiceType = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'invoiceType' was null at ${reader.path}")
        9 -> memberNo = nullableStringAdapter.fromJson(reader)
        10 -> mobile = nullableStringAdapter.fromJson(reader)
        11 -> reason = nullableStringAdapter.fromJson(reader)
        12 -> taxNumber = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Together with skipName, this consumes the whole unknown pair, including any nested
          // object or array, so the next hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are only known to be missing after the object ends. For example,
    // {"id":"a","invoiceHead":"b"} gets this far and then throws "Required property 'invoiceType'
    // missing".
    return InvoiceEntity(
        bankAccount = bankAccount,
        bankCard = bankCard,
        checkStatus = checkStatus,
        companyAddress = companyAddress,
        createTime = createTime,
        email = email,
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        invoiceHead = invoiceHead ?: throw JsonDataException("Required property 'invoiceHead' missing at ${reader.path}"),
        invoiceType = invoiceType ?: throw JsonDataException("Required property 'invoiceType' missing at ${reader.path}"),
        memberNo = memberNo,
        mobile = mobile,
        reason = reason,
        taxNumber = taxNumber
    )
  }

  override fun toJson(writer: JsonWriter, value: InvoiceEntity?) {
    if (value == null) {
      // Adapters wrapped with nullSafe handle null themselves; called directly, this adapter
      // rejects a null entity.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bankAccount")
    nullableStringAdapter.toJson(writer, value.bankAccount)
    writer.name("bankCard")
    nullableStringAdapter.toJson(writer, value.bankCard)
    writer.name("checkStatus")
    nullableIntAdapter.toJson(writer, value.checkStatus)
    writer.name("companyAddress")
    nullableStringAdapter.toJson(writer, value.companyAddress)
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("invoiceHead")
    stringAdapter.toJson(writer, value.invoiceHead)
    writer.name("invoiceType")
    intAdapter.toJson(writer, value.invoiceType)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value.memberNo)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value.mobile)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value.reason)
    writer.name("taxNumber")
    nullableStringAdapter.toJson(writer, value.taxNumber)
    writer.endObject()
  }

  /**
   * This label shows when the adapter is printed, for example in logs or error messages.
   */
  override fun toString(): String {
    return "GeneratedJsonAdapter(InvoiceEntity)"
  }
}
