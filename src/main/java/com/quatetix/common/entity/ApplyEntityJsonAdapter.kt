/*
 * Converts ApplyEntity to and from a JSON object with Moshi, passing each field to one of four
 * adapters fetched from the Moshi instance at construction. Reading matches each key against a
 * fixed name table and keeps the decoded value in a local variable. The entity is built only after
 * the closing brace, which is where missing required keys are found. Writing emits every property
 * in one fixed order. No mutable state is kept between calls, so one instance can serve repeated
 * reads and writes.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApplyEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ApplyEntity>() {
  /**
   * Each name's position in this list is the branch number in fromJson, so adding, removing or
   * reordering a name means renumbering the when branches to match; for example "returnCode" is
   * index 9.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createTime", "processDesc",
      "processType", "productRealPrice", "productSkuImg", "productSkuName", "productSkuNum",
      "productSkuValues", "returnAmount", "returnCode", "businessName", "orderItemCode")

  /**
   * Shared by every optional text field; the last argument only names a property for Moshi's
   * lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createTime")

  /**
   * Non-null adapter for processType; the check after each read turns a null result into a
   * JsonDataException that names the reader path.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "processType")

  /**
   * javaObjectType asks for the boxed Double so a JSON null can come back as Kotlin null; shared
   * by price, SKU count and return amount.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "productRealPrice")

  /**
   * Used for returnCode and businessName, the two required text fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "returnCode")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ApplyEntity").append(')') }

  /**
   * Returns a complete ApplyEntity or throws JsonDataException; processType, returnCode and
   * businessName must be present and non-null, while every other key may be absent or null and
   * then stays null. If a key repeats, the last value wins because each branch overwrites its
   * local.
   */
  override fun fromJson(reader: JsonReader): ApplyEntity {
    // All locals start as null so that "key never seen" can be detected with ?: at construction.
    var processType: Int? = null
    var productRealPrice: Double? = null
    var productSkuNum: Double? = null
    var returnAmount: Double? = null
    var createTime: String? = null
    var processDesc: String? = null
    var productSkuImg: String? = null
    var productSkuName: String? = null
    var productSkuValues: String? = null
    var returnCode: String? = null
    var businessName: String? = null
    var orderItemCode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        0 -> createTime = nullableStringAdapter.fromJson(reader)
        1 -> processDesc = nullableStringAdapter.fromJson(reader)
        2 -> {
          processType = intAdapter.fromJson(reader)
          // Rejects an explicit JSON null for a required field at once, with the current path in
          // the message.
          if (processType == null) {
            throw JsonDataException("Non-null value 'processType' was null at ${reader.path}")
          }
        }
        3 -> productRealPrice = nullableDoubleAdapter.fromJson(reader)
        4 -> productSkuImg = nullableStringAdapter.fromJson(reader)
        5 -> productSkuName = nullableStringAdapter.fromJson(reader)
        6 -> {
          productSkuNum = nullableDoubleAdapter.fromJson(reader)
        }
        7 -> {
          productSkuValues = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          returnAmount = nullableDoubleAdapter.fromJson(reader)
        }
        9 -> {
          returnCode = stringAdapter.fromJson(reader)
          if (returnCode == null) {
            throw JsonDataException("Non-null value 'returnCode' was null at ${reader.path}")
          }
        }
        10 -> {
          businessName = stringAdapter.fromJson(reader)
          if (businessName == null) {
            throw JsonDataException("Non-null value 'businessName' was null at ${reader.path}")
          }
        }
        11 -> {
          orderItemCode = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown keys are skipped together with their whole value, so extra fields in the
          // payload do not cause a failure.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader sits past this object before control returns to any
    // enclosing adapter.
    reader.endObject()
    // The ?: throws cover required keys that never appeared; for example
    // {"returnCode":"x","businessName":"y"} fails here on processType.
    return ApplyEntity(
        createTime = createTime,
        processDesc = processDesc,
        processType = processType
            ?: throw JsonDataException("Required property 'processType' missing at ${reader.path}"),
        productRealPrice = productRealPrice,
        productSkuImg = productSkuImg,
        productSkuName = productSkuName,
        productSkuNum = productSkuNum,
        productSkuValues = productSkuValues,
        returnAmount = returnAmount,
        returnCode = returnCode
            ?: throw JsonDataException("Required property 'returnCode' missing at ${reader.path}"),
        businessName = businessName
            ?: throw JsonDataException("Required property 'businessName' missing at ${reader.path}"),
        orderItemCode = orderItemCode
    )
  }

  /**
   * Writes all twelve keys in the same order as the name table; null properties go to the nullable
   * adapters, which write them. A null entity throws NullPointerException, so callers that need
   * null must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, entity: ApplyEntity?) {
    if(entity == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, entity.createTime)

    writer.name("processDesc")
    nullableStringAdapter.toJson(writer, entity.processDesc)

    writer.name("processType")
    intAdapter.toJson(writer, entity.processType)

    writer.name("productRealPrice")
    nullableDoubleAdapter.toJson(writer, entity.productRealPrice)

    writer.name("productSkuImg")
    nullableStringAdapter.toJson(writer, entity.productSkuImg)

    writer.name("productSkuName")
    nullableStringAdapter.toJson(writer, entity.productSkuName)

    writer.name("productSkuNum")
    nullableDoubleAdapter.toJson(writer, entity.productSkuNum)

    writer.name("productSkuValues")
    nullableStringAdapter.toJson(writer, entity.productSkuValues)

    writer.name("returnAmount")
    nullableDoubleAdapter.toJson(writer, entity.returnAmount)

    writer.name("returnCode")
    stringAdapter.toJson(writer, entity.returnCode)

    writer.name("businessName")
    stringAdapter.toJson(writer, entity.businessName)

    writer.name("orderItemCode")
    nullableStringAdapter.toJson(writer, entity.orderItemCode)

    writer.endObject()
  }
}
