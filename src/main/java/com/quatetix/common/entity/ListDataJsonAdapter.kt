/*
 * Converts ListData to and from JSON objects using Moshi. fromJson walks the object's names once
 * and matches each one against the options table by index. It reads each value with one of five
 * shared member adapters built from the Moshi instance passed in. The values collect in local
 * nullable variables and become a ListData only after the object closes. id, title, produceType,
 * productClassId and remindNumber are required, so a JSON null or an absent key for any of them
 * throws JsonDataException; every other property may be missing or null. toJson writes all 37
 * properties back in the options order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Uses the Moshi instance only to resolve the member adapters once, at construction; fromJson and
 * toJson keep their per-call state in locals.
 */
class ListDataJsonAdapter(moshi: Moshi) : JsonAdapter<ListData>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this order: inserting a name before "id" would shift it from 6 to 7 and
   * every later branch would read the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activeId", "businessId",
      "createTime", "deductiblePrice", "downpayment", "giveNumber", "id", "isAdvance", "isRate",
      "isRecommend", "isRemind", "isSpecial", "isUabRate", "isUse", "marketPrice",
      "orderGoodsPrice", "paymentBeginTime", "paymentEndTime", "produceType", "productClassId",
      "productSubsidyQuantity", "remindNumber", "residualQuantity", "returnUab", "sales", "shopId",
      "shopName", "shopType", "specialEndTime", "specialSellEndTime", "specialSellPrice",
      "specialSellStartTime", "specialStartTime", "spikePrice", "subsidyQuantity", "thumbnail",
      "title")

  /**
   * One adapter serves every Int? property; the trailing name is just the first property that uses
   * it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "activeId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "businessId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "deductiblePrice")

  /**
   * Used for id and title; fromJson checks its result and turns a null into JsonDataException,
   * unlike the results of nullableStringAdapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Used for the three required Int properties; Int::class.java is the primitive type, while
   * nullableIntAdapter is built from javaObjectType, the boxed one.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "produceType")

  /**
   * Expects the reader at the start of an object. Example:
   * {"id":"7","title":"A","produceType":1,"productClassId":2,"remindNumber":0,"extra":5} skips
   * extra and yields a ListData whose other 32 properties are null.
   */
  override fun fromJson(reader: JsonReader): ListData {
    // Every local starts null, even for required properties, so after the loop null means the key
    // never appeared with a value; a repeated key overwrites the earlier value, so the last one
    // wins.
    var activeId: Int? = null
    var businessId: String? = null
    var createTime: String? = null
    var deductiblePrice: Double? = null
    var downpayment: Int? = null
    var giveNumber: Int? = null
    var id: String? = null
    var isAdvance: Double? = null
    var isRate: Double? = null
    var isRecommend: Int? = null
    var isRemind: Int? = null
    var isSpecial: Double? = null
    var isUabRate: Int? = null
    var isUse: Int? = null
    var marketPrice: Double? = null
    var orderGoodsPrice: Double? = null
    var paymentBeginTime: String? = null
    var paymentEndTime: String? = null
    var produceType: Int? = null
    var productClassId: Int? = null
    var productSubsidyQuantity: Int? = null
    var remindNumber: Int? = null
    var residualQuantity: Int? = null
    var returnUab: Int? = null
    var sales: Int? = null
    var shopId: String? = null
    var shopName: String? = null
    var shopType: Int? = null
    var specialEndTime: String? = null
    var specialSellEndTime: String? = null
    var specialSellPrice: Double? = null
    var specialSellStartTime: String? = null
    var specialStartTime: String? = null
    var spikePrice: Double? = null
    var subsidyQuantity: Int? = null
    var thumbnail: String? = null
    var title: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a known name and returns its index, or returns -1 for any other name
      // and leaves it in place for skipName.
      when (reader.selectName(options)) {
        0 -> activeId = nullableIntAdapter.fromJson(reader)
        1 -> businessId = nullableStringAdapter.fromJson(reader)
        2 -> createTime = nullableStringAdapter.fromJson(reader)
        3 -> deductiblePrice = nullableDoubleAdapter.fromJson(reader)
        4 -> downpayment = nullableIntAdapter.fromJson(reader)
        5 -> giveNumber = nullableIntAdapter.fromJson(reader)
        // A present but null id fails here with the 'Non-null value' message; an absent id fails
        // later, when the ListData is built.
        6 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        // isAdvance, isRate and isSpecial are read as Double, while the other is-prefixed
        // properties are Int, so only these three can hold fractional values.
        7 -> isAdvance = nullableDoubleAdapter.fromJson(reader)
        8 -> isRate = nullableDoubleAdapter.fromJson(reader)
        9 -> isRecommend = nullableIntAdapter.fromJson(reader)
        10 -> isRemind = nullableIntAdapter.fromJson(reader)
        11 -> isSpecial = nullableDoubleAdapter.fromJson(reader)
        12 -> isUabRate = nullableIntAdapter.fromJson(reader)
        13 -> isUse = nullableIntAdapter.fromJson(reader)
        14 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
        15 -> orderGoodsPrice = nullableDoubleAdapter.fromJson(reader)
        16 -> paymentBeginTime = nullableStringAdapter.fromJson(reader)
        17 -> paymentEndTime = nullableStringAdapter.fromJson(reader)
        // produceType, productClassId and remindNumber follow the same rule as id: a JSON null is
        // an error, not a default.
        18 -> produceType = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'produceType' was null at ${reader.path}")
        19 -> productClassId = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'productClassId' was null at ${reader.path}")
        20 -> productSubsidyQuantity = nullableIntAdapter.fromJson(reader)
        21 -> remindNumber = intAdapter.fromJson(reader) ?:
            throw JsonDataException("Non-null value 'remindNumber' was null at ${reader.path}")
        22 -> residualQuantity = nullableIntAdapter.fromJson(reader)
        23 -> returnUab = nullableIntAdapter.fromJson(reader)
        24 -> sales = nullableIntAdapter.fromJson(reader)
        25 -> shopId = nullableStringAdapter.fromJson(reader)
        26 -> shopName = nullableStringAdapter.fromJson(reader)
        27 -> shopType = nullableIntAdapter.fromJson(reader)
        28 -> specialEndTime = nullableStringAdapter.fromJson(reader)
        29 -> specialSellEndTime = nullableStringAdapter.fromJson(reader)
        30 -> specialSellPrice = nullableDoubleAdapter.fromJson(reader)
        31 -> specialSellStartTime = nullableStringAdapter.fromJson(reader)
        32 -> specialStartTime = nullableStringAdapter.fromJson(reader)
        33 -> spikePrice = nullableDoubleAdapter.fromJson(reader)
        34 -> subsidyQuantity = nullableIntAdapter.fromJson(reader)
        35 -> thumbnail = nullableStringAdapter.fromJson(reader)
        36 -> title = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'title' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so an unknown
          // key never fails the parse.
          reader.skipValue()
        }
      }
    }
    // Must follow the loop: it consumes the closing brace, so the caller's reader continues after
    // this object.
    reader.endObject()
    // Required properties are checked here, after the whole object has been read; arguments are
    // evaluated in order, so if several are missing the error names the first one in the order id,
    // produceType, productClassId, remindNumber, title.
    return ListData(
        activeId = activeId,
        businessId = businessId,
        createTime = createTime,
        deductiblePrice = deductiblePrice,
        downpayment = downpayment,
        giveNumber = giveNumber,
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        isAdvance = isAdvance,
        isRate = isRate,
        isRecommend = isRecommend,
        isRemind = isRemind,
        isSpecial = isSpecial,
        isUabRate = isUabRate,
        isUse = isUse,
        marketPrice = marketPrice,
        orderGoodsPrice = orderGoodsPrice,
        paymentBeginTime = paymentBeginTime,
        paymentEndTime = paymentEndTime,
        produceType = produceType ?: throw JsonDataException(
            "Required property 'produceType' missing at ${reader.path}"),
        productClassId = productClassId ?: throw JsonDataException(
            "Required property 'productClassId' missing at ${reader.path}"),
        productSubsidyQuantity = productSubsidyQuantity,
        remindNumber = remindNumber ?: throw JsonDataException(
            "Required property 'remindNumber' missing at ${reader.path}"),
        residualQuantity = residualQuantity,
        returnUab = returnUab,
        sales = sales,
        shopId = shopId,
        shopName = shopName,
        shopType = shopType,
        specialEndTime = specialEndTime,
        specialSellEndTime = specialSellEndTime,
        specialSellPrice = specialSellPrice,
        specialSellStartTime = specialSellStartTime,
        specialStartTime = specialStartTime,
        spikePrice = spikePrice,
        subsidyQuantity = subsidyQuantity,
        thumbnail = thumbnail,
        title = title ?: throw JsonDataException(
            "Required property 'title' missing at ${reader.path}")
    )
  }

  /**
   * Null is rejected rather than written, because this adapter is not null-safe by itself; a
   * caller that may pass null must wrap it with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ListData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property name is written, including nullable ones whose value is null; whether such a
    // name and its null reach the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("activeId")
    nullableIntAdapter.toJson(writer, value.activeId)
    writer.name("businessId")
    nullableStringAdapter.toJson(writer, value.businessId)
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("deductiblePrice")
    nullableDoubleAdapter.toJson(writer, value.deductiblePrice)
    writer.name("downpayment")
    nullableIntAdapter.toJson(writer, value.downpayment)
    writer.name("giveNumber")
    nullableIntAdapter.toJson(writer, value.giveNumber)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("isAdvance")
    nullableDoubleAdapter.toJson(writer, value.isAdvance)
    writer.name("isRate")
    nullableDoubleAdapter.toJson(writer, value.isRate)
    writer.name("isRecommend")
    nullableIntAdapter.toJson(writer, value.isRecommend)
    writer.name("isRemind")
    nullableIntAdapter.toJson(writer, value.isRemind)
    writer.name("isSpecial")
    nullableDoubleAdapter.toJson(writer, value.isSpecial)
    writer.name("isUabRate")
    nullableIntAdapter.toJson(writer, value.isUabRate)
    writer.name("isUse")
    nullableIntAdapter.toJson(writer, value.isUse)
    writer.name("marketPrice")
    nullableDoubleAdapter.toJson(writer, value.marketPrice)
    writer.name("orderGoodsPrice")
    nullableDoubleAdapter.toJson(writer, value.orderGoodsPrice)
    writer.name("paymentBeginTime")
    nullableStringAdapter.toJson(writer, value.paymentBeginTime)
    writer.name("paymentEndTime")
    nullableStringAdapter.toJson(writer, value.paymentEndTime)
    writer.name("produceType")
    // The required Int properties go through the primitive adapter, so they are always written as
    // numbers.
    intAdapter.toJson(writer, value.produceType)
    writer.name("productClassId")
    intAdapter.toJson(writer, value.productClassId)
    writer.name("productSubsidyQuantity")
    nullableIntAdapter.toJson(writer, value.productSubsidyQuantity)
    writer.name("remindNumber")
    intAdapter.toJson(writer, value.remindNumber)
    writer.name("residualQuantity")
    nullableIntAdapter.toJson(writer, value.residualQuantity)
    writer.name("returnUab")
    nullableIntAdapter.toJson(writer, value.returnUab)
    writer.name("sales")
    nullableIntAdapter.toJson(writer, value.sales)
    writer.name("shopId")
    nullableStringAdapter.toJson(writer, value.shopId)
    writer.name("shopName")
    nullableStringAdapter.toJson(writer, value.shopName)
    writer.name("shopType")
    nullableIntAdapter.toJson(writer, value.shopType)
    writer.name("specialEndTime")
    nullableStringAdapter.toJson(writer, value.specialEndTime)
    writer.name("specialSellEndTime")
    nullableStringAdapter.toJson(writer, value.specialSellEndTime)
    writer.name("specialSellPrice")
    nullableDoubleAdapter.toJson(writer, value.specialSellPrice)
    writer.name("specialSellStartTime")
    nullableStringAdapter.toJson(writer, value.specialSellStartTime)
    writer.name("specialStartTime")
    nullableStringAdapter.toJson(writer, value.specialStartTime)
    writer.name("spikePrice")
    nullableDoubleAdapter.toJson(writer, value.spikePrice)
    writer.name("subsidyQuantity")
    nullableIntAdapter.toJson(writer, value.subsidyQuantity)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value.thumbnail)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  /**
   * Only a label for debugging and logs; it plays no part in parsing or writing.
   */
  override fun toString(): String = "GeneratedJsonAdapter(ListData)"
}
