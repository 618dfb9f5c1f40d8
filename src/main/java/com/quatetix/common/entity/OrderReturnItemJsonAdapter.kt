/*
 * Converts OrderReturnItem values to and from JSON objects through Moshi. The constructor looks up
 * one sub-adapter per field type from the Moshi instance. fromJson matches each name against a
 * fixed option list, collects the values into locals and then builds the item in one step. Three
 * strings must be present and non-null, three integers record whether they appeared so that absent
 * ones keep their defaults, and the other fields accept null or absence. toJson writes every
 * property back under the same names.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrderReturnItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderReturnItem>() {
  /**
   * Names are matched by position: selectName returns a name's index in this list, and the when
   * branches in fromJson depend on that order, so inserting a name here shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createTime", "memberReason",
      "processDesc", "processParam", "processTimeout", "processType", "productRealPrice",
      "productSkuImg", "productSkuName", "productSkuNum", "productSkuValues", "returnAmount",
      "phone", "returnCode", "orderCode", "operatorTalk", "returnType", "imageDTOS")

  /**
   * The last argument is a field name that Moshi uses when it reports a failed lookup. One adapter
   * per type serves every field of that type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createTime")

  /**
   * This is the same lookup as nullableStringAdapter, typed as non-null. The elvis checks in
   * fromJson are what reject a JSON null for processTimeout, returnCode and orderCode.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "processTimeout")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null reads as null instead of
   * failing the way the primitive int adapter would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "processType")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "productRealPrice")

  private val nullableListOfOrderReturnImageEntityAdapter: JsonAdapter<List<OrderReturnImageEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      OrderReturnImageEntity::class.java), emptySet(), "imageDTOS")

  /**
   * Unknown names are skipped. A repeated name overwrites the earlier value. A required string
   * that never appeared raises JsonDataException only after endObject, once the whole object has
   * been consumed.
   */
  override fun fromJson(reader: JsonReader): OrderReturnItem {
    var createTime: String? = null
    var memberReason: String? = null
    var processDesc: String? = null
    var processParam: String? = null
    var processTimeout: String? = null
    var processType: Int? = null
    // These Set flags tell an explicit null apart from an absent key. With {"processType": null},
    // processType becomes null and the flag is true, so the null replaces the default. If the key
    // is left out, the flag stays false.
    var processTypeSet = false
    var productRealPrice: Double? = null
    var productSkuImg: String? = null
    var productSkuName: String? = null
    var productSkuNum: Int? = null
    var productSkuNumSet = false
    var productSkuValues: String? = null
    var returnAmount: String? = null
    var phone: String? = null
    var returnCode: String? = null
    var orderCode: String? = null
    var operatorTalk: String? = null
    var returnType: Int? = null
    var returnTypeSet = false
    var imageDTOS: List<OrderReturnImageEntity>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> createTime = nullableStringAdapter.fromJson(reader)
        1 -> memberReason = nullableStringAdapter.fromJson(reader)
        2 -> processDesc = nullableStringAdapter.fromJson(reader)
        3 -> processParam = nullableStringAdapter.fromJson(reader)
        // An explicit null for a required field fails here, at the value's own path; a missing key
        // is caught later, when the item is built.
        4 -> {
          processTimeout = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'processTimeout' was null at ${reader.path}")
        }
        5 -> {
          processType = nullableIntAdapter.fromJson(reader)
          processTypeSet = true
        }
        6 -> productRealPrice = nullableDoubleAdapter.fromJson(reader)
        7 -> productSkuImg = nullableStringAdapter.fromJson(reader)
        8 -> productSkuName = nullableStringAdapter.fromJson(reader)
        // productSkuNum, like processType and returnType, is not passed to the constructor below;
        // it reaches the item only through the copy call.
        9 -> {
          productSkuNum = nullableIntAdapter.fromJson(reader)
          productSkuNumSet = true
        }
        10 -> productSkuValues = nullableStringAdapter.fromJson(reader)
        11 -> returnAmount = nullableStringAdapter.fromJson(reader)
        12 -> phone = nullableStringAdapter.fromJson(reader)
        13 -> {
          returnCode = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'returnCode' was null at ${reader.path}")
        }
        14 -> {
          orderCode = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'orderCode' was null at ${reader.path}")
        }
        15 -> operatorTalk = nullableStringAdapter.fromJson(reader)
        16 -> {
          returnType = nullableIntAdapter.fromJson(reader)
          returnTypeSet = true
        }
        17 -> imageDTOS = nullableListOfOrderReturnImageEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var result = OrderReturnItem(
        createTime = createTime,
        memberReason = memberReason,
        processDesc = processDesc,
        processParam = processParam,
        processTimeout = processTimeout ?: throw JsonDataException(
            "Required property 'processTimeout' missing at ${reader.path}"),
        productRealPrice = productRealPrice,
        productSkuImg = productSkuImg,
        productSkuName = productSkuName,
        productSkuValues = productSkuValues,
        returnAmount = returnAmount,
        phone = phone,
        returnCode = returnCode ?: throw JsonDataException(
            "Required property 'returnCode' missing at ${reader.path}"),
        orderCode = orderCode ?: throw JsonDataException(
            "Required property 'orderCode' missing at ${reader.path}"),
        operatorTalk = operatorTalk,
        imageDTOS = imageDTOS
    )
    // Fields absent from the JSON keep the constructor's defaults.
    result = result.copy(
        processType = if (processTypeSet) processType else result.processType,
        productSkuNum = if (productSkuNumSet) productSkuNum else result.productSkuNum,
        returnType = if (returnTypeSet) returnType else result.returnType
    )
    return result
  }

  /**
   * Writes all eighteen names in the same order as the options list, with null values included.
   * Whether null pairs reach the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: OrderReturnItem?) {
    // A null item is rejected rather than written as JSON null. Callers that need null support
    // wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("memberReason")
    nullableStringAdapter.toJson(writer, value.memberReason)
    writer.name("processDesc")
    nullableStringAdapter.toJson(writer, value.processDesc)
    writer.name("processParam")
    nullableStringAdapter.toJson(writer, value.processParam)
    writer.name("processTimeout")
    stringAdapter.toJson(writer, value.processTimeout)
    writer.name("processType")
    nullableIntAdapter.toJson(writer, value.processType)
    writer.name("productRealPrice")
    nullableDoubleAdapter.toJson(writer, value.productRealPrice)
    writer.name("productSkuImg")
    nullableStringAdapter.toJson(writer, value.productSkuImg)
    writer.name("productSkuName")
    nullableStringAdapter.toJson(writer, value.productSkuName)
    writer.name("productSkuNum")
    nullableIntAdapter.toJson(writer, value.productSkuNum)
    writer.name("productSkuValues")
    nullableStringAdapter.toJson(writer, value.productSkuValues)
    writer.name("returnAmount")
    nullableStringAdapter.toJson(writer, value.returnAmount)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("returnCode")
    stringAdapter.toJson(writer, value.returnCode)
    writer.name("orderCode")
    stringAdapter.toJson(writer, value.orderCode)
    writer.name("operatorTalk")
    nullableStringAdapter.toJson(writer, value.operatorTalk)
    writer.name("returnType")
    nullableIntAdapter.toJson(writer, value.returnType)
    writer.name("imageDTOS")
    nullableListOfOrderReturnImageEntityAdapter.toJson(writer, value.imageDTOS)
    writer.endObject()
  }

  public override fun toString(): String {
    return "GeneratedJsonAdapter(OrderReturnItem)"
  }
}
