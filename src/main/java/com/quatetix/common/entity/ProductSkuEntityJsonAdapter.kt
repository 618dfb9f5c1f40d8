/*
 * Converts ProductSkuEntity objects to and from JSON objects with Moshi, one property at a time.
 * The constructor asks Moshi once for one adapter per value type. Both directions share those
 * adapters and the options table of 44 JSON names. fromJson matches each incoming name to an index
 * in that table, passes the value to the adapter for the property's type, and holds the result in
 * a local until the closing brace. Only then is the entity built, and a missing or null id stops
 * it. toJson writes the same 44 names in table order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Moshi instance is used only by the property initializers below, to look up the delegate
 * adapters; it is not kept as a field.
 */
class ProductSkuEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductSkuEntity>() {
  /**
   * selectName returns a name's position in this list, and the when branches in fromJson are keyed
   * by those positions, so the list order and the branch numbers must change together. Inserting a
   * name shifts every later index: adding one before "id" would send "id" to branch 13 and write
   * it into isDefault.
   */
  val options: JsonReader.Options = JsonReader.Options.of("activityRuleId",
      "businessId", "carouselApp", "carouselPc", "coinGiveRuleId", "costPrice", "createTime",
      "createUserId", "divideRuleId", "freightTemplateId", "handleParam", "handleType", "id",
      "isDefault", "isDelete", "isShelf", "marketPrice", "onSale", "productCode", "productId",
      "productName", "productSkuId", "productSubject", "propertyIds", "propertyNames",
      "propertyValues", "propertyValuesIds", "qrCode", "saleAmount", "salePrice", "shipmentType",
      "skuChainLogTranId", "skuThumbnailApp", "skuThumbnailPc", "sourceId", "sourceSkuId",
      "thumbnailApp", "thumbnailPc", "type", "unit", "updateTime", "updateUserId", "verifyStatus",
      "weight")

  /**
   * One adapter serves every String? property, from activityRuleId to weight; the trailing name is
   * only the property handed to Moshi for this lookup and does not limit where the adapter is
   * used.
   */
  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "activityRuleId")

  /**
   * javaObjectType asks for the boxed Double rather than the primitive double, so a JSON null can
   * come back as Kotlin null for costPrice, marketPrice and salePrice.
   */
  val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "costPrice")

  /**
   * Used only for createTime; updateTime goes through the string adapter, so one timestamp is read
   * as a number and the other as text.
   */
  val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "createTime")

  /**
   * Only id uses this adapter. Its type is non-null, but fromJson still checks the result, because
   * Moshi's built-in adapters return null for a JSON null.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by isDefault, isDelete, isShelf, saleAmount, shipmentType and verifyStatus, and boxed
   * for the same reason as the Double adapter.
   */
  val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "isDefault")

  /**
   * productCode accepts any JSON shape. Moshi's Object adapter yields maps, lists, strings,
   * booleans, or Double for numbers, so an integer code such as 42 comes back as 42.0.
   */
  val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "productCode")

  /**
   * Reads one JSON object. Each property stays null until its name appears, so for every property
   * except id, an absent key and an explicit null give the same result. If a name occurs twice,
   * the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ProductSkuEntity {
    var activityRuleId: String? = null
    var businessId: String? = null
    var carouselApp: String? = null
    var carouselPc: String? = null
    var coinGiveRuleId: String? = null
    var costPrice: Double? = null
    var createTime: Long? = null
    var createUserId: String? = null
    var divideRuleId: String? = null
    var freightTemplateId: String? = null
    var handleParam: String? = null
    var handleType: String? = null
    var id: String? = null
    var isDefault: Int? = null
    var isDelete: Int? = null
    var isShelf: Int? = null
    var marketPrice: Double? = null
    var onSale: String? = null
    var productCode: Any? = null
    var productId: String? = null
    var productName: String? = null
    var productSkuId: String? = null
    var productSubject: String? = null
    var propertyIds: String? = null
    var propertyNames: String? = null
    var propertyValues: String? = null
    var propertyValuesIds: String? = null
    var qrCode: String? = null
    var saleAmount: Int? = null
    var salePrice: Double? = null
    var shipmentType: Int? = null
    var skuChainLogTranId: String? = null
    var skuThumbnailApp: String? = null
    var skuThumbnailPc: String? = null
    var sourceId: String? = null
    var sourceSkuId: String? = null
    var thumbnailApp: String? = null
    var thumbnailPc: String? = null
    var type: String? = null
    var unit: String? = null
    var updateTime: String? = null
    var updateUserId: String? = null
    var verifyStatus: Int? = null
    var weight: String? = null
    // The reader must be positioned at an object; any other token makes Moshi throw a
    // JsonDataException before any property is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // When the name matches, selectName consumes it and returns its index in options. On no
      // match it returns -1 and leaves the name unread, which is why the -1 branch skips the name
      // before the value.
      when (reader.selectName(options)) {
        0 -> activityRuleId = nullableStringAdapter.fromJson(reader)
        1 -> businessId = nullableStringAdapter.fromJson(reader)
        2 -> carouselApp = nullableStringAdapter.fromJson(reader)
        3 -> carouselPc = nullableStringAdapter.fromJson(reader)
        4 -> coinGiveRuleId = nullableStringAdapter.fromJson(reader)
        5 -> costPrice = nullableDoubleAdapter.fromJson(reader)
        6 -> createTime = nullableLongAdapter.fromJson(reader)
        7 -> createUserId = nullableStringAdapter.fromJson(reader)
        8 -> divideRuleId = nullableStringAdapter.fromJson(reader)
        9 -> freightTemplateId = nullableStringAdapter.fromJson(reader)
        10 -> handleParam = nullableStringAdapter.fromJson(reader)
        11 -> handleType = nullableStringAdapter.fromJson(reader)
        // id is guarded against two separate failures. A present but null id fails here, with the
        // path of the value. An absent id fails only after the loop, when the entity is built.
        12 -> id = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'id' was null at ${reader.path}")
        13 -> isDefault = nullableIntAdapter.fromJson(reader)
        14 -> isDelete = nullableIntAdapter.fromJson(reader)
        15 -> isShelf = nullableIntAdapter.fromJson(reader)
        16 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
        17 -> onSale = nullableStringAdapter.fromJson(reader)
        18 -> productCode = nullableAnyAdapter.fromJson(reader)
        19 -> productId = nullableStringAdapter.fromJson(reader)
        20 -> productName = nullableStringAdapter.fromJson(reader)
        21 -> productSkuId = nullableStringAdapter.fromJson(reader)
        22 -> productSubject = nullableStringAdapter.fromJson(reader)
        23 -> propertyIds = nullableStringAdapter.fromJson(reader)
        24 -> propertyNames = nullableStringAdapter.fromJson(reader)
        25 -> propertyValues = nullableStringAdapter.fromJson(reader)
        26 -> propertyValuesIds = nullableStringAdapter.fromJson(reader)
        27 -> qrCode = nullableStringAdapter.fromJson(reader)
        28 -> saleAmount = nullableIntAdapter.fromJson(reader)
        29 -> salePrice = nullableDoubleAdapter.fromJson(reader)
        30 -> shipmentType = nullableIntAdapter.fromJson(reader)
        31 -> skuChainLogTranId = nullableStringAdapter.fromJson(reader)
        32 -> skuThumbnailApp = nullableStringAdapter.fromJson(reader)
        33 -> skuThumbnailPc = nullableStringAdapter.fromJson(reader)
        34 -> sourceId = nullableStringAdapter.fromJson(reader)
        35 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
        36 -> thumbnailApp = nullableStringAdapter.fromJson(reader)
        37 -> thumbnailPc = nullableStringAdapter.fromJson(reader)
        38 -> type = nullableStringAdapter.fromJson(reader)
        39 -> unit = nullableStringAdapter.fromJson(reader)
        40 -> updateTime = nullableStringAdapter.fromJson(reader)
        41 -> updateUserId = nullableStringAdapter.fromJson(reader)
        42 -> verifyStatus = nullableIntAdapter.fromJson(reader)
        // The branch numbers run without gaps from 0 to 43, so the last one matches weight, the
        // 44th name.
        43 -> weight = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name: skip both the name and its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, which leaves the reader just past this object so an enclosing
    // array or object can keep reading.
    reader.endObject()
    // All 44 properties are passed by name. For example, {"id":"s1","costPrice":9.5} yields an
    // entity with id "s1", costPrice 9.5 and every other property null, while {"costPrice":9.5}
    // throws the missing-id error below.
    return ProductSkuEntity(
        activityRuleId = activityRuleId,
        businessId = businessId, carouselApp =
        carouselApp, carouselPc = carouselPc,
        coinGiveRuleId = coinGiveRuleId, costPrice = costPrice,
        createTime = createTime, createUserId = createUserId,
        divideRuleId = divideRuleId, freightTemplateId =
        freightTemplateId, handleParam = handleParam, handleType
    = handleType, id = id ?: throw JsonDataException(
        "Required property 'id' missing at ${reader.path}"), isDefault = isDefault, isDelete =
    isDelete, isShelf = isShelf, marketPrice = marketPrice, onSale =
        onSale, productCode = productCode, productId = productId, productName = productName,
        productSkuId = productSkuId, productSubject = productSubject, propertyIds = propertyIds,
        propertyNames = propertyNames, propertyValues = propertyValues, propertyValuesIds =
        propertyValuesIds, qrCode = qrCode, saleAmount = saleAmount, salePrice = salePrice,
        shipmentType = shipmentType, skuChainLogTranId = skuChainLogTranId, skuThumbnailApp =
        skuThumbnailApp, skuThumbnailPc = skuThumbnailPc, sourceId = sourceId,
        sourceSkuId = sourceSkuId, thumbnailApp = thumbnailApp, thumbnailPc = thumbnailPc, type =
        type, unit = unit, updateTime = updateTime, updateUserId = updateUserId, verifyStatus =
        verifyStatus, weight = weight)
  }

  /**
   * Rejects a null entity outright; a caller holding a nullable value must wrap this adapter with
   * nullSafe(), as the message says.
   */
  override fun toJson(writer: JsonWriter, value: ProductSkuEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, null ones included. Whether a null value and its name appear in
    // the output depends on the writer's serializeNulls setting, which Moshi leaves off by
    // default.
    writer.beginObject()
    writer.name("activityRuleId")
    nullableStringAdapter.toJson(writer, value.activityRuleId)
    writer.name("businessId")
    nullableStringAdapter.toJson(writer, value.businessId)
    writer.name("carouselApp")
    nullableStringAdapter.toJson(writer, value.carouselApp)
    writer.name("carouselPc")
    nullableStringAdapter.toJson(writer, value.carouselPc)
    writer.name("coinGiveRuleId")
    nullableStringAdapter.toJson(writer, value.coinGiveRuleId)
    writer.name("costPrice")
    nullableDoubleAdapter.toJson(writer, value.costPrice)
    writer.name("createTime")
    nullableLongAdapter.toJson(writer, value.createTime)
    writer.name("createUserId")
    nullableStringAdapter.toJson(writer, value.createUserId)
    writer.name("divideRuleId")
    nullableStringAdapter.toJson(writer, value.divideRuleId)
    writer.name("freightTemplateId")
    nullableStringAdapter.toJson(writer, value.freightTemplateId)
    writer.name("handleParam")
    nullableStringAdapter.toJson(writer, value.handleParam)
    writer.name("handleType")
    nullableStringAdapter.toJson(writer, value.handleType)
    // Written with the same adapter fromJson uses for id, so a round trip keeps id as a JSON
    // string.
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("isDefault")
    nullableIntAdapter.toJson(writer, value.isDefault)
    writer.name("isDelete")
    nullableIntAdapter.toJson(writer, value.isDelete)
    writer.name("isShelf")
    nullableIntAdapter.toJson(writer, value.isShelf)
    writer.name("marketPrice")
    nullableDoubleAdapter.toJson(writer, value.marketPrice)
    writer.name("onSale")
    nullableStringAdapter.toJson(writer, value.onSale)
    writer.name("productCode")
    // The Object adapter writes productCode according to its runtime class, so a Double read from
    // JSON as 42.0 is written back as 42.0, not 42.
    nullableAnyAdapter.toJson(writer, value.productCode)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("productName")
    nullableStringAdapter.toJson(writer, value.productName)
    writer.name("productSkuId")
    nullableStringAdapter.toJson(writer, value.productSkuId)
    writer.name("productSubject")
    nullableStringAdapter.toJson(writer, value.productSubject)
    writer.name("propertyIds")
    nullableStringAdapter.toJson(writer, value.propertyIds)
    writer.name("propertyNames")
    nullableStringAdapter.toJson(writer, value.propertyNames)
    writer.name("propertyValues")
    nullableStringAdapter.toJson(writer, value.propertyValues)
    writer.name("propertyValuesIds")
    nullableStringAdapter.toJson(writer, value.propertyValuesIds)
    writer.name("qrCode")
    nullableStringAdapter.toJson(writer, value.qrCode)
    writer.name("saleAmount")
    nullableIntAdapter.toJson(writer, value.saleAmount)
    writer.name("salePrice")
    nullableDoubleAdapter.toJson(writer, value.salePrice)
    writer.name("shipmentType")
    nullableIntAdapter.toJson(writer, value.shipmentType)
    writer.name("skuChainLogTranId")
    nullableStringAdapter.toJson(writer, value.skuChainLogTranId)
    writer.name("skuThumbnailApp")
    nullableStringAdapter.toJson(writer, value.skuThumbnailApp)
    writer.name("skuThumbnailPc")
    nullableStringAdapter.toJson(writer, value.skuThumbnailPc)
    writer.name("sourceId")
    nullableStringAdapter.toJson(writer, value.sourceId)
    writer.name("sourceSkuId")
    nullableStringAdapter.toJson(writer, value.sourceSkuId)
    writer.name("thumbnailApp")
    nullableStringAdapter.toJson(writer, value.thumbnailApp)
    writer.name("thumbnailPc")
    nullableStringAdapter.toJson(writer, value.thumbnailPc)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("unit")
    nullableStringAdapter.toJson(writer, value.unit)
    writer.name("updateTime")
    // updateTime goes out as a JSON string, while createTime above it goes out as a number.
    nullableStringAdapter.toJson(writer, value.updateTime)
    writer.name("updateUserId")
    nullableStringAdapter.toJson(writer, value.updateUserId)
    writer.name("verifyStatus")
    nullableIntAdapter.toJson(writer, value.verifyStatus)
    writer.name("weight")
    nullableStringAdapter.toJson(writer, value.weight)
    // Must stay paired with the beginObject above, so that the writer's nesting returns to the
    // caller's level before the next value.
    writer.endObject()
  }

  /**
   * Returns a fixed label that names the entity, so logs and messages that print the adapter show
   * which type it handles; 52 is only the starting capacity of the StringBuilder.
   */
  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("ProductSkuEntity").append(')')
  }
}
