/*
 * Converts GoodsIntroductionData to and from a JSON object with seven optional keys. Three
 * adapters, one per value type, are shared: the BigDecimal one serves salesPrice, marketPrice and
 * voucherScore, the String one serves priceType and goodsName, and the Int one serves alreadySold
 * and inventory. A missing key and a key holding JSON null both leave the property null, so
 * reading never fails over an absent field.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal

class GoodsIntroductionDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoodsIntroductionData>() {
  public final val options: JsonReader.Options = JsonReader.Options.of("salesPrice", "priceType",
      "marketPrice", "goodsName", "voucherScore", "alreadySold", "inventory")

  /**
   * Moshi has no built-in BigDecimal adapter, so the Moshi passed in has to supply one or this
   * lookup fails during construction.
   */
  public final val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "salesPrice")

  public final val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "priceType")

  /**
   * javaObjectType asks for the boxed Integer adapter, which accepts JSON null, unlike a primitive
   * Int lookup.
   */
  public final val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "alreadySold")

  public override fun toString(): String = "GeneratedJsonAdapter(GoodsIntroductionData)"

  public override fun fromJson(reader: JsonReader): GoodsIntroductionData {
    var salesPrice: BigDecimal? = null
    var priceType: String? = null
    var marketPrice: BigDecimal? = null
    var goodsName: String? = null
    var voucherScore: BigDecimal? = null
    var alreadySold: Int? = null
    var inventory: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index order follows the options list; an unknown key gives -1 and is skipped with its
      // value.
      when (reader.selectName(options)) {
        0 -> salesPrice = nullableBigDecimalAdapter.fromJson(reader)
        1 -> priceType = nullableStringAdapter.fromJson(reader)
        2 -> marketPrice = nullableBigDecimalAdapter.fromJson(reader)
        3 -> goodsName = nullableStringAdapter.fromJson(reader)
        4 -> voucherScore = nullableBigDecimalAdapter.fromJson(reader)
        5 -> alreadySold = nullableIntAdapter.fromJson(reader)
        6 -> inventory = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GoodsIntroductionData(
        salesPrice = salesPrice,
        priceType = priceType,
        marketPrice = marketPrice,
        goodsName = goodsName,
        voucherScore = voucherScore,
        alreadySold = alreadySold,
        inventory = inventory
    )
  }

  public override fun toJson(writer: JsonWriter, value: GoodsIntroductionData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether a null property appears as an explicit null depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("salesPrice")
    nullableBigDecimalAdapter.toJson(writer, value.salesPrice)
    writer.name("priceType")
    nullableStringAdapter.toJson(writer, value.priceType)
    writer.name("marketPrice")
    nullableBigDecimalAdapter.toJson(writer, value.marketPrice)
    writer.name("goodsName")
    nullableStringAdapter.toJson(writer, value.goodsName)
    writer.name("voucherScore")
    nullableBigDecimalAdapter.toJson(writer, value.voucherScore)
    writer.name("alreadySold")
    nullableIntAdapter.toJson(writer, value.alreadySold)
    writer.name("inventory")
    nullableIntAdapter.toJson(writer, value.inventory)
    writer.endObject()
  }
}
