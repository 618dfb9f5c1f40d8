/*
 * Converts OrderEntity to and from JSON with Moshi, one property at a time. Reading matches each
 * key against a fixed Options table, hands the value to a type-specific delegate adapter built
 * once from the Moshi instance, and keeps results in nullable locals until the object ends and the
 * entity is built. Writing emits every property in a fixed order through the same delegates.
 * businessId and orderCode must be present and non-null, buyTotalNum and orderStatus keep the
 * entity's defaults when absent, and unknown keys are skipped.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrderEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OrderEntity>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * branches in fromJson; for example "orderCode" is index 7 and "payFreightTotalAmount" is
     * index 17.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("businessId", "businessName",
            "businessNo", "buyTotalNum", "createTime", "freightTotalAmount", "freightPayTotalAmount",
            "orderCode", "orderProducts", "orderStatus", "payTime", "payTotalAmount", "receiptTime",
            "shipmentType", "shipmentCompany", "shipmentNumber", "zoneCode",
            "payFreightTotalAmount")

    /**
     * One delegate per type is shared by every property of that type; the third argument only
     * names a property for Moshi's lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "businessId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "businessName")

    /**
     * Non-nullable Int delegate; the elvis checks in fromJson turn a null result for buyTotalNum
     * or orderStatus into a JsonDataException.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "buyTotalNum")

    /**
     * javaObjectType requests the boxed Double, so JSON null reads as null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "freightTotalAmount")

    /**
     * newParameterizedType builds List<OrderProduct> so Moshi supplies a collection adapter that
     * decodes each element as OrderProduct.
     */
    private val nullableListOfOrderProductAdapter: JsonAdapter<List<OrderProduct>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, OrderProduct::class.java),
            emptySet(), "orderProducts")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "shipmentType")

    override fun fromJson(reader: JsonReader): OrderEntity {
      reader.beginObject()
      // Every local starts null to mean the key has not been seen; if a key appears twice, the
      // later value overwrites the earlier one.
      var businessId: String? = null
      var businessName: String? = null
      var businessNo: String? = null
      var buyTotalNum: Int? = null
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
      var shipmentCompany: String? = null
      var shipmentNumber: String? = null
      var zoneCode: String? = null
      var payFreightTotalAmount: String? = null
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An explicit JSON null for a required field fails right away at the current path,
          // separately from the missing-key check after endObject.
          0 -> businessId = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'businessId' was null at " + reader.path)
          1 -> businessName = nullableStringAdapter.fromJson(reader)
          2 -> businessNo = nullableStringAdapter.fromJson(reader)
          3 -> buyTotalNum = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'buyTotalNum' was null at " + reader.path
          )
          4 -> createTime = nullableStringAdapter.fromJson(reader)
          5 -> freightTotalAmount = nullableDoubleAdapter.fromJson(reader)
          6 -> freightPayTotalAmount = nullableDoubleAdapter.fromJson(reader)
          7 -> orderCode = stringAdapter.fromJson(reader)
              ?: throw JsonDataException("Non-null value 'orderCode' was null at " + reader.path)
          8 -> orderProducts = nullableListOfOrderProductAdapter.fromJson(reader)
          9 -> orderStatus = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'orderStatus' was null at " + reader.path
          )
          10 -> payTime = nullableStringAdapter.fromJson(reader)
          11 -> payTotalAmount = nullableDoubleAdapter.fromJson(reader)
          12 -> receiptTime = nullableStringAdapter.fromJson(reader)
          13 -> shipmentType = nullableIntAdapter.fromJson(reader)
          14 -> shipmentCompany = nullableStringAdapter.fromJson(reader)
          15 -> shipmentNumber = nullableStringAdapter.fromJson(reader)
          16 -> zoneCode = nullableStringAdapter.fromJson(reader)
          // payFreightTotalAmount is read and written as a string, unlike the double-typed freight
          // totals above.
          17 -> payFreightTotalAmount = nullableStringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Both the name and its value must be consumed, or the next hasNext and selectName
            // would read the wrong token.
            reader.skipValue()
          }
        }
      }
      // The object is closed before the required checks, so reader.path in those errors points
      // past the whole object.
      reader.endObject()
      // A missing required key throws here; for example {"orderCode":"A1"} fails on businessId
      // even though orderCode is fine.
      return OrderEntity(
              businessId = businessId
                  ?: throw JsonDataException("Required property 'businessId' missing at " + reader.path),
              businessName = businessName,
              businessNo = businessNo,
              createTime = createTime,
              freightTotalAmount = freightTotalAmount,
              freightPayTotalAmount = freightPayTotalAmount,
              orderCode = orderCode
                  ?: throw JsonDataException("Required property 'orderCode' missing at " + reader.path),
              orderProducts = orderProducts,
              payTime = payTime,
              payTotalAmount = payTotalAmount,
              receiptTime = receiptTime,
              shipmentType = shipmentType,
              shipmentCompany = shipmentCompany,
              shipmentNumber = shipmentNumber,
              zoneCode = zoneCode,
              payFreightTotalAmount = payFreightTotalAmount
      ).let {
        // buyTotalNum and orderStatus are not passed to the constructor, so the copy replaces
        // their defaults only when the key was read;
        // {"businessId":"b","orderCode":"c","orderStatus":2} keeps the default buyTotalNum and
        // sets orderStatus to 2.
        it.copy(
            buyTotalNum = buyTotalNum ?: it.buyTotalNum,
            orderStatus = orderStatus ?: it.orderStatus
        )
      }
    }

    override fun toJson(writer: JsonWriter, value: OrderEntity?) {
        // Only non-null entities are accepted here; callers needing null output wrap the adapter
        // with nullSafe().
        if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eighteen keys are written in the same order as the options table; whether null
        // values appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("businessId")
        stringAdapter.toJson(writer, value.businessId)
        writer.name("businessName")
        nullableStringAdapter.toJson(writer, value.businessName)
        writer.name("businessNo")
        nullableStringAdapter.toJson(writer, value.businessNo)
        writer.name("buyTotalNum")
        intAdapter.toJson(writer, value.buyTotalNum)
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
        writer.name("shipmentCompany")
        nullableStringAdapter.toJson(writer, value.shipmentCompany)
        writer.name("shipmentNumber")
        nullableStringAdapter.toJson(writer, value.shipmentNumber)
        writer.name("zoneCode")
        nullableStringAdapter.toJson(writer, value.zoneCode)
        writer.name("payFreightTotalAmount")
        nullableStringAdapter.toJson(writer, value.payFreightTotalAmount)
        writer.endObject()
    }

    /**
     * Fixed label naming the target type; 40 is just the initial capacity of the builder.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("OrderEntity").append(')')
        }
  }
