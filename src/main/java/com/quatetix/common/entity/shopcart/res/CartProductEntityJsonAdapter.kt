/*
 * Converts CartProductEntity to and from JSON with Moshi, using the same name-to-index dispatch as
 * the group adapter but with stricter rules for some keys. groupItemCode must be present and
 * non-null or fromJson throws JsonDataException, and hasChange may not be null. productNumInterval
 * and hasChange are left out of the constructor call; the entity is built first and then copied
 * with them, so keys absent from the input keep the constructor defaults. toJson writes all 21
 * keys in options order.
 */
package com.quatetix.common.entity.shopcart.res

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CartProductEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CartProductEntity>() {
  /**
   * Twenty-one names, indexes 0 to 20, matching the when branches one for one; inserting a name
   * shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupItemCode", "sourceSkuId",
      "productSkuId", "productName", "tag", "productId", "productSkuValue", "productPrice",
      "ticketPrice", "productNum", "productLimitNum", "productNumInterval", "productStock",
      "productStatus", "productShipmentType", "productPickStatus", "productParam", "productSmallImage",
      "sourceId", "subject", "hasChange")

  /**
   * Non-null adapter, used only for groupItemCode.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "groupItemCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sourceSkuId")

  /**
   * Boxed Double so price fields accept JSON null; shared by productPrice and ticketPrice.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "productPrice")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "productNum")

  private val nullableMutableMapOfStringAnyAdapter:
      JsonAdapter<MutableMap<String, Any>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, Any::class.java), emptySet(), "productParam")

  /**
   * Used only for hasChange, which has no nullable path: a JSON null there ends in
   * JsonDataException.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "hasChange")

  override fun fromJson(reader: JsonReader): CartProductEntity {
    var groupItemCode: String? = null
    var sourceSkuId: String? = null
    var productSkuId: String? = null
    var productName: String? = null
    var tag: String? = null
    var productId: String? = null
    var productSkuValue: String? = null
    var productPrice: Double? = null
    var ticketPrice: Double? = null
    var productNum: Int? = null
    var productLimitNum: Int? = null
    var productNumInterval: Int? = null
    var productStock: Int? = null
    var productStatus: Int? = null
    var productShipmentType: Int? = null
    var productPickStatus: Int? = null
    var productParam: MutableMap<String, Any>? = null
    var productSmallImage: String? = null
    var sourceId: String? = null
    var subject: String? = null
    var hasChange: Boolean? = null
    // Records whether the key appeared at all, so an explicit {"productNumInterval":null} can be
    // told apart from an omitted key.
    var productNumIntervalSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is rejected here; an absent key is caught later when the constructor is
        // called.
        0 -> groupItemCode = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'groupItemCode' was null at ${reader.path}")

        1 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
        2 -> productSkuId = nullableStringAdapter.fromJson(reader)
        3 -> productName = nullableStringAdapter.fromJson(reader)
        4 -> tag = nullableStringAdapter.fromJson(reader)
        5 -> productId = nullableStringAdapter.fromJson(reader)
        6 -> productSkuValue = nullableStringAdapter.fromJson(reader)
        7 -> productPrice = nullableDoubleAdapter.fromJson(reader)
        8 -> ticketPrice = nullableDoubleAdapter.fromJson(reader)
        9 -> productNum = nullableIntAdapter.fromJson(reader)
        10 -> productLimitNum = nullableIntAdapter.fromJson(reader)
        // The flag is set even when the value read is null, so the copy below writes null rather
        // than keeping the default.
        11 -> {
          productNumInterval = nullableIntAdapter.fromJson(reader)
          productNumIntervalSet = true
        }
        12 -> productStock = nullableIntAdapter.fromJson(reader)
        13 -> productStatus = nullableIntAdapter.fromJson(reader)
        14 -> productShipmentType = nullableIntAdapter.fromJson(reader)
        15 -> productPickStatus = nullableIntAdapter.fromJson(reader)
        16 -> productParam = nullableMutableMapOfStringAnyAdapter.fromJson(reader)
        17 -> productSmallImage = nullableStringAdapter.fromJson(reader)
        18 -> sourceId = nullableStringAdapter.fromJson(reader)
        19 -> subject = nullableStringAdapter.fromJson(reader)
        // hasChange needs no flag: a null value is refused here, so after the loop null can only
        // mean the key was absent.
        20 -> hasChange = booleanAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'hasChange' was null at ${reader.path}")

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole unmatched value, nested content included, keeping the
          // reader aligned.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // productNumInterval and hasChange are not passed, so the constructor's defaults fill them
    // here; a missing groupItemCode throws "Required property" with the reader's path.
    val result = CartProductEntity(
        groupItemCode = groupItemCode ?: throw JsonDataException("Required property 'groupItemCode' missing at ${reader.path}"),
        sourceSkuId = sourceSkuId,
        productSkuId = productSkuId,
        productName = productName,
        tag = tag,
        productId = productId,
        productSkuValue = productSkuValue,
        productPrice = productPrice,
        ticketPrice = ticketPrice,
        productNum = productNum,
        productLimitNum = productLimitNum,
        productStock = productStock,
        productStatus = productStatus,
        productShipmentType = productShipmentType,
        productPickStatus = productPickStatus,
        productParam = productParam,
        productSmallImage = productSmallImage,
        sourceId = sourceId,
        subject = subject
    )
    // Overrides the two defaulted fields: with input lacking productNumInterval but holding
    // "hasChange":true, the result keeps the default interval and gets hasChange true.
    return result.copy(productNumInterval = if (productNumIntervalSet) productNumInterval
        else result.productNumInterval,
        hasChange = hasChange ?: result.hasChange)
  }

  override fun toJson(writer: JsonWriter, value: CartProductEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 21 keys are written, in the same order as options, each name followed by its value.
    writer.beginObject()
    writer.name("groupItemCode")
    // groupItemCode and hasChange go through the non-null adapters, matching the rules fromJson
    // enforces when reading them.
    stringAdapter.toJson(writer, value.groupItemCode)
    writer.name("sourceSkuId")
    nullableStringAdapter.toJson(writer, value.sourceSkuId)
    writer.name("productSkuId")
    nullableStringAdapter.toJson(writer, value.productSkuId)
    writer.name("productName")
    nullableStringAdapter.toJson(writer, value.productName)
    writer.name("tag")
    nullableStringAdapter.toJson(writer, value.tag)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("productSkuValue")
    nullableStringAdapter.toJson(writer, value.productSkuValue)
    writer.name("productPrice")
    nullableDoubleAdapter.toJson(writer, value.productPrice)
    writer.name("ticketPrice")
    nullableDoubleAdapter.toJson(writer, value.ticketPrice)
    writer.name("productNum")
    nullableIntAdapter.toJson(writer, value.productNum)
    writer.name("productLimitNum")
    nullableIntAdapter.toJson(writer, value.productLimitNum)
    writer.name("productNumInterval")
    nullableIntAdapter.toJson(writer, value.productNumInterval)
    writer.name("productStock")
    nullableIntAdapter.toJson(writer, value.productStock)
    writer.name("productStatus")
    nullableIntAdapter.toJson(writer, value.productStatus)
    writer.name("productShipmentType")
    nullableIntAdapter.toJson(writer, value.productShipmentType)
    writer.name("productPickStatus")
    nullableIntAdapter.toJson(writer, value.productPickStatus)
    writer.name("productParam")
    nullableMutableMapOfStringAnyAdapter.toJson(writer, value.productParam)
    writer.name("productSmallImage")
    nullableStringAdapter.toJson(writer, value.productSmallImage)
    writer.name("sourceId")
    nullableStringAdapter.toJson(writer, value.sourceId)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value.subject)
    writer.name("hasChange")
    booleanAdapter.toJson(writer, value.hasChange)
    writer.endObject()
  }

  /**
   * The number is only the initial StringBuilder capacity; the text produced is
   * GeneratedJsonAdapter(CartProductEntity).
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CartProductEntity").append(')') }
}
