/*
 * Maps QueryAllowanceDtoEntity to and from a JSON object in which every key is optional. Ten of
 * the eleven properties accept both null and absence and become null when their key is missing.
 * productCount rejects an explicit null but falls back to the entity's own value when its key is
 * absent. fromJson gathers values into locals while scanning the object, then builds the entity
 * and sets productCount through copy; toJson passes all eleven values, null ones included, to the
 * writer.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class QueryAllowanceDtoEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<QueryAllowanceDtoEntity>() {

  /**
   * Each index matches a when branch in fromJson, from 0 for id through 10 for totalOrderMoney.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "applyTime", "auroraCode",
      "createDate", "isApply", "isShipments", "orderNo", "productCount", "remark", "shipmentsTime",
      "totalOrderMoney")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * The primitive Double adapter serves only productCount, which cannot hold null.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "productCount")

  /**
   * The boxed Double type lets a null totalOrderMoney pass through in both directions.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "totalOrderMoney")

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("QueryAllowanceDtoEntity").append(')') }

  public override fun fromJson(reader: JsonReader): QueryAllowanceDtoEntity {
    // For the optional fields this null is also the final value, so a missing key and an explicit
    // null give the same result.
    var id: String? = null
    var applyTime: String? = null
    var auroraCode: String? = null
    var createDate: String? = null
    var isApply: String? = null
    var isShipments: String? = null
    var orderNo: String? = null
    var productCount: Double? = null
    var remark: String? = null
    var shipmentsTime: String? = null
    var totalOrderMoney: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> applyTime = nullableStringAdapter.fromJson(reader)
        2 -> auroraCode = nullableStringAdapter.fromJson(reader)
        3 -> createDate = nullableStringAdapter.fromJson(reader)
        4 -> isApply = nullableStringAdapter.fromJson(reader)
        5 -> isShipments = nullableStringAdapter.fromJson(reader)
        6 -> orderNo = nullableStringAdapter.fromJson(reader)
        // Unlike its neighbours, productCount treats an explicit null as an error, while a missing
        // key leaves the local null for the fallback below.
        7 -> productCount = doubleAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'productCount' was null at ${reader.path}")
        8 -> remark = nullableStringAdapter.fromJson(reader)
        9 -> shipmentsTime = nullableStringAdapter.fromJson(reader)
        10 -> totalOrderMoney = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // productCount keeps the entity's default unless the JSON supplied it
    val result = QueryAllowanceDtoEntity(
        id = id,
        applyTime = applyTime,
        auroraCode = auroraCode,
        createDate = createDate,
        isApply = isApply,
        isShipments = isShipments,
        orderNo = orderNo,
        remark = remark,
        shipmentsTime = shipmentsTime,
        totalOrderMoney = totalOrderMoney)
    // Without a productCount key the local is null and copy keeps result.productCount; with
    // {"productCount": 3} the copy carries 3.0. copy always creates a second instance, even when
    // no productCount was read.
    return result.copy(productCount = productCount ?: result.productCount)
  }

  public override fun toJson(writer: JsonWriter, value_: QueryAllowanceDtoEntity?) {
    // Null input throws before anything is written.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("applyTime")
    nullableStringAdapter.toJson(writer, value_.applyTime)
    writer.name("auroraCode")
    nullableStringAdapter.toJson(writer, value_.auroraCode)
    writer.name("createDate")
    nullableStringAdapter.toJson(writer, value_.createDate)
    writer.name("isApply")
    nullableStringAdapter.toJson(writer, value_.isApply)
    writer.name("isShipments")
    nullableStringAdapter.toJson(writer, value_.isShipments)
    writer.name("orderNo")
    nullableStringAdapter.toJson(writer, value_.orderNo)
    writer.name("productCount")
    // The non-null adapter fits here because the entity always holds a value for productCount.
    doubleAdapter.toJson(writer, value_.productCount)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value_.remark)
    writer.name("shipmentsTime")
    nullableStringAdapter.toJson(writer, value_.shipmentsTime)
    writer.name("totalOrderMoney")
    nullableDoubleAdapter.toJson(writer, value_.totalOrderMoney)
    writer.endObject()
  }
}
