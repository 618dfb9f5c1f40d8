/*
 * Converts a CreditGiftEntity to and from a JSON object with nine known keys. fromJson collects
 * each value into a local nullable variable and then builds the entity. id and giftStatus must be
 * present and non-null, and giftProductNum must be non-null when it is present. The remaining
 * string fields accept both null and absence. A repeated key overwrites the earlier value, because
 * each branch only reassigns its variable. toJson writes every key in the same order as options.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreditGiftEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreditGiftEntity>() {
  /**
   * Indices 0 to 8 in fromJson follow this list, so reordering it changes which field each branch
   * fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("giftCode", "giftProductNum",
      "id", "giftStatus", "memberNo", "productSkuId", "productSkuImg", "productSkuName",
      "productSkuPrice")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "giftCode")

  /**
   * In fromJson, a null read through this adapter, or through the stringAdapter and intAdapter
   * below, becomes a JsonDataException that names the reader path.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "giftProductNum")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "giftStatus")

  override fun toString(): String = "GeneratedJsonAdapter(CreditGiftEntity)"

  override fun fromJson(reader: JsonReader): CreditGiftEntity {
    var giftCode: String? = null
    var giftProductNum: Double? = null
    var id: String? = null
    var giftStatus: Int? = null
    var memberNo: String? = null
    var productSkuId: String? = null
    var productSkuImg: String? = null
    var productSkuName: String? = null
    var productSkuPrice: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> giftCode = nullableStringAdapter.fromJson(reader)
        // giftProductNum may be absent but not null: {"giftProductNum":null} throws here, while
        // leaving the key out keeps the local null so the default applies below.
        1 -> giftProductNum = doubleAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'giftProductNum' was null at ${reader.path}")
        2 -> id = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'id' was null at ${reader.path}")
        3 -> giftStatus = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'giftStatus' was null at ${reader.path}")
        4 -> memberNo = nullableStringAdapter.fromJson(reader)
        5 -> productSkuId = nullableStringAdapter.fromJson(reader)
        6 -> productSkuImg = nullableStringAdapter.fromJson(reader)
        7 -> productSkuName = nullableStringAdapter.fromJson(reader)
        8 -> productSkuPrice = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // A missing id or giftStatus throws only after the whole object has been consumed; for
    // {"id":"g1"}, parsing reaches this point and then fails on giftStatus.
    reader.endObject()
    // Keep the constructor's default giftProductNum unless the JSON named it
    return CreditGiftEntity(
        giftCode = giftCode,
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        giftStatus = giftStatus ?: throw JsonDataException("Required property 'giftStatus' missing at ${reader.path}"),
        memberNo = memberNo,
        productSkuId = productSkuId,
        productSkuImg = productSkuImg,
        productSkuName = productSkuName,
        productSkuPrice = productSkuPrice
    ).let { it.copy(giftProductNum = giftProductNum ?: it.giftProductNum) }
  }

  override fun toJson(writer: JsonWriter, value: CreditGiftEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // giftProductNum, id and giftStatus go through the non-null adapters, while the other six
    // fields use the nullable adapter, which can emit null.
    writer.beginObject()
    writer.name("giftCode")
    nullableStringAdapter.toJson(writer, value.giftCode)

    writer.name("giftProductNum")
    doubleAdapter.toJson(writer, value.giftProductNum)

    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("giftStatus")
    intAdapter.toJson(writer, value.giftStatus)

    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value.memberNo)

    writer.name("productSkuId")
    nullableStringAdapter.toJson(writer, value.productSkuId)

    writer.name("productSkuImg")
    nullableStringAdapter.toJson(writer, value.productSkuImg)

    writer.name("productSkuName")
    nullableStringAdapter.toJson(writer, value.productSkuName)

    writer.name("productSkuPrice")
    nullableStringAdapter.toJson(writer, value.productSkuPrice)

    writer.endObject()
  }
}
