/*
 * Converts CreditOrderDetailEntity to and from a flat JSON object of 32 named properties using
 * Moshi. The constructor asks the given Moshi for one delegate adapter per property type, and both
 * fromJson and toJson share these delegates. Reading matches each key against the options table,
 * collects values into locals, and builds the entity only after the closing brace. Writing emits
 * the same names in the same order, so the output can be read back by fromJson. ticketTotalAmount
 * is the only required property; every other property is null when its key is absent.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CreditOrderDetailEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreditOrderDetailEntity>() {

  /**
   * The position of each name is the case number in fromJson's when. For example, "orderStatus" is
   * at index 10 and is handled by case 10. Adding, removing or reordering a name here means
   * renumbering those cases to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("businessId", "businessName",
      "businessNo", "buyTotalNum", "createTime", "freightTotalAmount", "freightPayTotalAmount",
      "leftConfirmTime", "orderCode", "orderProducts", "orderStatus", "orderTotalAmount",
      "payTime", "payTotalAmount", "phone", "productDiscountAmount", "productTotalAmount",
      "productTotalGive", "receiveTime", "shipmentParams", "shipmentPhone", "shipmentReceiver",
      "shipmentTime", "shipmentType", "freightDiscountAmount", "ticketPayType", "ticketTotalAmount",
      "ticketDiscountAmount", "ticketPayTotalAmount", "ticketPayTime", "zoneCode",
      "orderDiscountInfoDTOList")

  /**
   * One adapter serves every String? property, not just businessId. The trailing name only labels
   * errors raised while Moshi looks up the adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "businessId")

  /**
   * javaObjectType gives the boxed Double type, so JSON null can be read. This adapter is shared
   * by all Double? amounts, such as buyTotalNum, the freight, order and pay totals, and the
   * product amounts.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "buyTotalNum")

  /**
   * A parameterized List<OrderProduct> type, so Moshi resolves the element adapter for
   * OrderProduct and the list itself may be null.
   */
  private val nullableListOfOrderProductAdapter: JsonAdapter<List<OrderProduct>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderProduct::class.java),
      emptySet(), "orderProducts")

  /**
   * A boxed Int adapter shared by orderStatus and shipmentType, both of which may be null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "orderStatus")

  private val nullableShipmentParamsEntityAdapter: JsonAdapter<ShipmentParamsEntity?> =
      moshi.adapter(ShipmentParamsEntity::class.java, emptySet(), "shipmentParams")

  /**
   * Int::class.java is the primitive int type, unlike the boxed type above. It is used only for
   * ticketTotalAmount, the one property the entity requires.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "ticketTotalAmount")

  /**
   * Same pattern as the OrderProduct list, with DiscountInfEntity as the element type.
   */
  private val nullableListOfDiscountInfEntityAdapter: JsonAdapter<List<DiscountInfEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DiscountInfEntity::class.java),
      emptySet(), "orderDiscountInfoDTOList")

  override fun toString(): String = "GeneratedJsonAdapter(CreditOrderDetailEntity)"

  /**
   * Every local starts as null, so a key missing from the JSON leaves its property null. If a key
   * appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): CreditOrderDetailEntity {
    var businessId: String? = null
    var businessName: String? = null
    var businessNo: String? = null
    var buyTotalNum: Double? = null
    var createTime: String? = null
    var freightTotalAmount: Double? = null
    var freightPayTotalAmount: Double? = null
    var leftConfirmTime: String? = null
    var orderCode: String? = null
    var orderProducts: List<OrderProduct>? = null
    var orderStatus: Int? = null
    var orderTotalAmount: Double? = null
    var payTime: String? = null
    var payTotalAmount: Double? = null
    var phone: String? = null
    var productDiscountAmount: Double? = null
    var productTotalAmount: Double? = null
    var productTotalGive: Double? = null
    var receiveTime: String? = null
    var shipmentParams: ShipmentParamsEntity? = null
    var shipmentPhone: String? = null
    var shipmentReceiver: String? = null
    var shipmentTime: String? = null
    var shipmentType: Int? = null
    // freightDiscountAmount and the ticket amount and time fields below are String?, unlike the
    // Double? amounts above, so they go through the string adapter.
    var freightDiscountAmount: String? = null
    var ticketPayType: String? = null
    // This is Int? only while reading. If it is still null after the loop, the key never appeared
    // in the object.
    var ticketTotalAmount: Int? = null
    var ticketDiscountAmount: String? = null
    var ticketPayTotalAmount: String? = null
    var ticketPayTime: String? = null
    var zoneCode: String? = null
    var orderDiscountInfoDTOList: List<DiscountInfEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index into options, or -1 for an unknown name. On -1 the
      // name is not consumed, which is why that case has to call skipName.
      when (reader.selectName(options)) {
        0 -> businessId = nullableStringAdapter.fromJson(reader)
        1 -> businessName = nullableStringAdapter.fromJson(reader)
        2 -> businessNo = nullableStringAdapter.fromJson(reader)
        3 -> buyTotalNum = nullableDoubleAdapter.fromJson(reader)
        4 -> createTime = nullableStringAdapter.fromJson(reader)
        5 -> freightTotalAmount = nullableDoubleAdapter.fromJson(reader)
        6 -> freightPayTotalAmount = nullableDoubleAdapter.fromJson(reader)
        7 -> leftConfirmTime = nullableStringAdapter.fromJson(reader)
        8 -> orderCode = nullableStringAdapter.fromJson(reader)
        9 -> orderProducts = nullableListOfOrderProductAdapter.fromJson(reader)
        10 -> orderStatus = nullableIntAdapter.fromJson(reader)
        11 -> orderTotalAmount = nullableDoubleAdapter.fromJson(reader)
        12 -> payTime = nullableStringAdapter.fromJson(reader)
        13 -> payTotalAmount = nullableDoubleAdapter.fromJson(reader)
        14 -> phone = nullableStringAdapter.fromJson(reader)
        15 -> productDiscountAmount = nullableDoubleAdapter.fromJson(reader)
        16 -> productTotalAmount = nullableDoubleAdapter.fromJson(reader)
        17 -> productTotalGive = nullableDoubleAdapter.fromJson(reader)
        18 -> receiveTime = nullableStringAdapter.fromJson(reader)
        19 -> shipmentParams = nullableShipmentParamsEntityAdapter.fromJson(reader)
        20 -> shipmentPhone = nullableStringAdapter.fromJson(reader)
        21 -> shipmentReceiver = nullableStringAdapter.fromJson(reader)
        22 -> shipmentTime = nullableStringAdapter.fromJson(reader)
        23 -> shipmentType = nullableIntAdapter.fromJson(reader)
        24 -> freightDiscountAmount = nullableStringAdapter.fromJson(reader)
        25 -> ticketPayType = nullableStringAdapter.fromJson(reader)
        // An explicit null for this key fails immediately. The error message includes the reader's
        // current path to locate the bad value.
        26 -> ticketTotalAmount = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'ticketTotalAmount' was null at ${reader.path}")
        27 -> ticketDiscountAmount = nullableStringAdapter.fromJson(reader)
        28 -> ticketPayTotalAmount = nullableStringAdapter.fromJson(reader)
        29 -> ticketPayTime = nullableStringAdapter.fromJson(reader)
        30 -> zoneCode = nullableStringAdapter.fromJson(reader)
        31 -> orderDiscountInfoDTOList = nullableListOfDiscountInfEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader positioned after this object for the caller,
    // for example the next element of an enclosing array.
    reader.endObject()
    // The constructor runs only after the whole object is read. Its one check throws when
    // ticketTotalAmount never appeared, reporting the path of the finished object.
    return CreditOrderDetailEntity(
        businessId = businessId,
        businessName = businessName,
        businessNo = businessNo,
        buyTotalNum = buyTotalNum,
        createTime = createTime,
        freightTotalAmount = freightTotalAmount,
        freightPayTotalAmount = freightPayTotalAmount,
        leftConfirmTime = leftConfirmTime,
        orderCode = orderCode,
        orderProducts = orderProducts,
        orderStatus = orderStatus,
        orderTotalAmount = orderTotalAmount,
        payTime = payTime,
        payTotalAmount = payTotalAmount,
        phone = phone,
        productDiscountAmount = productDiscountAmount,
        productTotalAmount = productTotalAmount,
        productTotalGive = productTotalGive,
        receiveTime = receiveTime,
        shipmentParams = shipmentParams,
        shipmentPhone = shipmentPhone,
        shipmentReceiver = shipmentReceiver,
        shipmentTime = shipmentTime,
        shipmentType = shipmentType,
        freightDiscountAmount = freightDiscountAmount,
        ticketPayType = ticketPayType,
        ticketTotalAmount = ticketTotalAmount ?: throw
            JsonDataException("Required property 'ticketTotalAmount' missing at ${reader.path}"),
        ticketDiscountAmount = ticketDiscountAmount,
        ticketPayTotalAmount = ticketPayTotalAmount,
        ticketPayTime = ticketPayTime,
        zoneCode = zoneCode,
        orderDiscountInfoDTOList = orderDiscountInfoDTOList
    )
  }

  /**
   * Writes the same 32 names as options, in the same order. Each name is followed by its value
   * through the adapter that fromJson uses for that property.
   */
  override fun toJson(writer: JsonWriter, value: CreditOrderDetailEntity?) {
    if (value == null) {
      // This adapter rejects a null entity. Callers that need to write null must wrap it with
      // nullSafe(), as the message says.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("businessId")
    // Null property values are passed straight to the nullable delegates. Whether the
    // name-and-null pair appears in the output is then up to the writer's own null handling.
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
    writer.name("leftConfirmTime")
    nullableStringAdapter.toJson(writer, value.leftConfirmTime)
    writer.name("orderCode")
    nullableStringAdapter.toJson(writer, value.orderCode)
    writer.name("orderProducts")
    nullableListOfOrderProductAdapter.toJson(writer, value.orderProducts)
    writer.name("orderStatus")
    nullableIntAdapter.toJson(writer, value.orderStatus)
    writer.name("orderTotalAmount")
    nullableDoubleAdapter.toJson(writer, value.orderTotalAmount)
    writer.name("payTime")
    nullableStringAdapter.toJson(writer, value.payTime)
    writer.name("payTotalAmount")
    nullableDoubleAdapter.toJson(writer, value.payTotalAmount)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("productDiscountAmount")
    nullableDoubleAdapter.toJson(writer, value.productDiscountAmount)
    writer.name("productTotalAmount")
    nullableDoubleAdapter.toJson(writer, value.productTotalAmount)
    writer.name("productTotalGive")
    nullableDoubleAdapter.toJson(writer, value.productTotalGive)
    writer.name("receiveTime")
    nullableStringAdapter.toJson(writer, value.receiveTime)
    writer.name("shipmentParams")
    // A nested object written by the ShipmentParamsEntity adapter obtained from Moshi.
    nullableShipmentParamsEntityAdapter.toJson(writer, value.shipmentParams)
    writer.name("shipmentPhone")
    nullableStringAdapter.toJson(writer, value.shipmentPhone)
    writer.name("shipmentReceiver")
    nullableStringAdapter.toJson(writer, value.shipmentReceiver)
    writer.name("shipmentTime")
    nullableStringAdapter.toJson(writer, value.shipmentTime)
    writer.name("shipmentType")
    nullableIntAdapter.toJson(writer, value.shipmentType)
    writer.name("freightDiscountAmount")
    nullableStringAdapter.toJson(writer, value.freightDiscountAmount)
    writer.name("ticketPayType")
    nullableStringAdapter.toJson(writer, value.ticketPayType)
    writer.name("ticketTotalAmount")
    // The entity holds a non-null Int here, so the primitive adapter can write it directly.
    intAdapter.toJson(writer, value.ticketTotalAmount)
    writer.name("ticketDiscountAmount")
    nullableStringAdapter.toJson(writer, value.ticketDiscountAmount)
    writer.name("ticketPayTotalAmount")
    nullableStringAdapter.toJson(writer, value.ticketPayTotalAmount)
    writer.name("ticketPayTime")
    nullableStringAdapter.toJson(writer, value.ticketPayTime)
    writer.name("zoneCode")
    nullableStringAdapter.toJson(writer, value.zoneCode)
    writer.name("orderDiscountInfoDTOList")
    // The discount list is written element by element through the list adapter, or as null when
    // absent.
    nullableListOfDiscountInfEntityAdapter.toJson(writer, value.orderDiscountInfoDTOList)
    // Closes the object opened by beginObject, matching the endObject call in fromJson.
    writer.endObject()
  }
}
