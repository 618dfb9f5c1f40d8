/*
 * Converts CreditOrderEntity values to and from JSON objects through Moshi. Reading matches each
 * key against a fixed name table and parses its value with the delegate adapter for that index. It
 * keeps the value in a local variable, and the entity is built only once the object closes.
 * orderCode and orderStatus are required; every other field may be null or absent. Writing emits
 * the fourteen keys in name-table order, passing each property to the delegate that reads it.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CreditOrderEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CreditOrderEntity>() {
  /**
   * The position of each name is the index that selectName returns, and the when branches in
   * fromJson are numbered against it. Inserting or reordering a name here without renumbering
   * those branches sends values to the wrong fields.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
      "businessId", "businessName", "businessNo", "buyTotalNum", "createTime",
      "freightTotalAmount", "freightPayTotalAmount", "orderCode", "orderProducts", "orderStatus",
      "payTime", "payTotalAmount", "receiptTime", "shipmentType")

  val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "businessId")

  /**
   * The boxed Double type lets a JSON null read as null; buyTotalNum, both freight amounts and
   * payTotalAmount share this adapter.
   */
  val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "buyTotalNum")

  val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "orderCode")

  val nullableListOfOrderProductAdapter: JsonAdapter<List<OrderProduct>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderProduct::class.java),
          emptySet(), "orderProducts")

  /**
   * This adapter uses the primitive Int type, unlike nullableIntAdapter below, whose boxed type
   * lets shipmentType hold null.
   */
  val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "orderStatus")

  val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "shipmentType")

  override fun toString(): String = "GeneratedJsonAdapter(CreditOrderEntity)"

  override fun fromJson(reader: JsonReader): CreditOrderEntity {
    reader.beginObject()

    // Every slot starts as null, so after the loop null means the key was absent or held JSON
    // null; a key that appears twice keeps its last value.
    var businessId: String? = null
    var businessName: String? = null
    var businessNo: String? = null
    var buyTotalNum: Double? = null
    var createTime: String? = null
    var freightTotalAmount: Double? = null
    var freightPayTotalAmount: Double? = null
    var orderCode: String? = null
    var orderProducts: List<OrderProduct>? = null
    var orderStatus: Int? = null
    var payTime: String? = null
    var payTotalAmount: Double? = null
    var receiptTime: String? = null
    var shipmentType: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> businessId = nullableStringAdapter.fromJson(reader)
        1 -> businessName = nullableStringAdapter.fromJson(reader)
        2 -> businessNo = nullableStringAdapter.fromJson(reader)
        3 -> buyTotalNum = nullableDoubleAdapter.fromJson(reader)
        4 -> createTime = nullableStringAdapter.fromJson(reader)
        5 -> freightTotalAmount = nullableDoubleAdapter.fromJson(reader)
        6 -> freightPayTotalAmount = nullableDoubleAdapter.fromJson(reader)
        // An explicit JSON null for orderCode fails here with a "Non-null value" message, while a
        // missing key is caught only when the entity is built.
        7 -> orderCode = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'orderCode' was null at ${reader.path}")
        8 -> orderProducts = nullableListOfOrderProductAdapter.fromJson(reader)
        9 -> orderStatus = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'orderStatus' was null at ${reader.path}")
        10 -> payTime = nullableStringAdapter.fromJson(reader)
        11 -> payTotalAmount = nullableDoubleAdapter.fromJson(reader)
        12 -> receiptTime = nullableStringAdapter.fromJson(reader)
        13 -> shipmentType = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next selectName would start
          // inside the skipped value; an extra key such as "remark":{"a":1} is passed over whole.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is left just after this object, where a caller
    // reading an enclosing array or object expects it.
    reader.endObject()
    // Required properties are checked only here, after the whole object is read. Given
    // {"orderStatus":2} alone, orderCode is still null and this throws "Required property
    // 'orderCode' missing".
    return CreditOrderEntity(
        businessId = businessId,
        businessName = businessName,
        businessNo = businessNo,
        buyTotalNum = buyTotalNum,
        createTime = createTime,
        freightTotalAmount = freightTotalAmount,
        freightPayTotalAmount = freightPayTotalAmount,
        orderCode = orderCode ?: throw JsonDataException(
            "Required property 'orderCode' missing at ${reader.path}"),
        orderProducts = orderProducts,
        orderStatus = orderStatus ?: throw JsonDataException(
            "Required property 'orderStatus' missing at ${reader.path}"),
        payTime = payTime,
        payTotalAmount = payTotalAmount,
        receiptTime = receiptTime,
        shipmentType = shipmentType
    )
  }

  /**
   * A null entity is rejected rather than written as JSON null; wrapping this adapter with
   * nullSafe() handles null before this method runs.
   */
  override fun toJson(writer: JsonWriter, value: CreditOrderEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every property is written, null ones included, in options order; whether null entries reach
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("businessId")
    nullableStringAdapter.toJson(writer, value.businessId)
    writer.name("businessName")
    nullableStringAdapter.toJson(writer, value.businessName)
    writer.name("businessNo")
    nullableStringAdapter.toJson(writer, value.businessNo)
    writer.name("buyTotalNum")
    nullableDoubleAdapter.toJson(writer, value.buyTotalNum)
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("freightTotalAmount")
    nullableDoubleAdapter.toJson(writer, value.freightTotalAmount)
    writer.name("freightPayTotalAmount")
    nullableDoubleAdapter.toJson(writer, value.freightPayTotalAmount)
    writer.name("orderCode")
    stringAdapter.toJson(writer, value.orderCode)
    writer.name("orderProducts")
    nullableListOfOrderProductAdapter.toJson(writer, value.orderProducts)
    writer.name("orderStatus")
    intAdapter.toJson(writer, value.orderStatus)
    writer.name("payTime")
    nullableStringAdapter.toJson(writer, value.payTime)
    writer.name("payTotalAmount")
    nullableDoubleAdapter.toJson(writer, value.payTotalAmount)
    writer.name("receiptTime")
    nullableStringAdapter.toJson(writer, value.receiptTime)
    writer.name("shipmentType")
    nullableIntAdapter.toJson(writer, value.shipmentType)
    writer.endObject()
  }
}
