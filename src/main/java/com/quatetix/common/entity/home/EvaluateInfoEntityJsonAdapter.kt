/*
 * Converts EvaluateInfoEntity objects to and from JSON objects with Moshi. Reading matches each
 * key against a 15-name table and decodes it with a nullable Int or nullable String delegate, so
 * no key is required and any key may be null. The five evaluate counts are handled apart: each
 * records whether its key was seen, and the entity is built without them and then copied. Writing
 * emits all 15 keys in table order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EvaluateInfoEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EvaluateInfoEntity>() {
  /**
   * Position in this table is the when branch in fromJson; evaluate1 to evaluate5 occupy positions
   * 2 to 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clickCount",
      "commentCount",
      "evaluate1",
      "evaluate2",
      "evaluate3",
      "evaluate4",
      "evaluate5",
      "favoritesCount",
      "id",
      "likeCount",
      "noticeCount",
      "productId",
      "productSkuId",
      "saleCount",
      "sharedCount")

  /**
   * One boxed Int delegate serves all twelve Int properties, so a JSON null reads and writes as
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "clickCount")

  /**
   * One nullable String delegate serves id, productId and productSkuId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("EvaluateInfoEntity").append(')') }

  /**
   * Unlike the evaluate counts, the other properties are passed to the constructor even when
   * absent, so a missing key yields an explicit null rather than any default.
   */
  override fun fromJson(reader: JsonReader): EvaluateInfoEntity {
    var clickCount: Int? = null
    var commentCount: Int? = null
    var evaluate1: Int? = null
    // The flag tells an absent key apart from an explicit null, which the Int? value alone cannot,
    // since both leave evaluate1 null.
    var evaluate1Set = false
    var evaluate2: Int? = null
    var evaluate2Set = false
    var evaluate3: Int? = null
    var evaluate3Set = false
    var evaluate4: Int? = null
    var evaluate4Set = false
    var evaluate5: Int? = null
    var evaluate5Set = false
    var favoritesCount: Int? = null
    var id: String? = null
    var likeCount: Int? = null
    var noticeCount: Int? = null
    var productId: String? = null
    var productSkuId: String? = null
    var saleCount: Int? = null
    var sharedCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clickCount = nullableIntAdapter.fromJson(reader)
        1 -> commentCount = nullableIntAdapter.fromJson(reader)
        2 -> {
          evaluate1 = nullableIntAdapter.fromJson(reader)
          // The flag is set even when the value read is null, so {"evaluate1": null} replaces the
          // default with null.
          evaluate1Set = true
        }
        3 -> {
          evaluate2 = nullableIntAdapter.fromJson(reader)
          evaluate2Set = true
        }
        4 -> {
          evaluate3 = nullableIntAdapter.fromJson(reader)
          evaluate3Set = true
        }
        5 -> {
          evaluate4 = nullableIntAdapter.fromJson(reader)
          evaluate4Set = true
        }
        6 -> {
          evaluate5 = nullableIntAdapter.fromJson(reader)
          evaluate5Set = true
        }
        7 -> favoritesCount = nullableIntAdapter.fromJson(reader)
        8 -> id = nullableStringAdapter.fromJson(reader)
        9 -> likeCount = nullableIntAdapter.fromJson(reader)
        10 -> noticeCount = nullableIntAdapter.fromJson(reader)
        11 -> productId = nullableStringAdapter.fromJson(reader)
        12 -> productSkuId = nullableStringAdapter.fromJson(reader)
        13 -> saleCount = nullableIntAdapter.fromJson(reader)
        14 -> sharedCount = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed too, so the next selectName starts at a name.
          reader.skipValue()
        }
      }
    }
    // No missing key can make this method fail, so {} yields an entity whose non-evaluate
    // properties are all null.
    reader.endObject()
    // The evaluate fields keep the constructor's defaults unless they were present in the JSON.
    var result = EvaluateInfoEntity(
        clickCount = clickCount,
        commentCount = commentCount,
        favoritesCount = favoritesCount,
        id = id,
        likeCount = likeCount,
        noticeCount = noticeCount,
        productId = productId,
        productSkuId = productSkuId,
        saleCount = saleCount,
        sharedCount = sharedCount
    )
    // copy builds a second instance, taking each parsed count only if its flag is set and
    // otherwise the value the constructor produced; with only evaluate3 = 4 in the JSON, evaluate3
    // becomes 4 and the other four stay as constructed.
    result = result.copy(
        evaluate1 = if (evaluate1Set) evaluate1 else result.evaluate1,
        evaluate2 = if (evaluate2Set) evaluate2 else result.evaluate2,
        evaluate3 = if (evaluate3Set) evaluate3 else result.evaluate3,
        evaluate4 = if (evaluate4Set) evaluate4 else result.evaluate4,
        evaluate5 = if (evaluate5Set) evaluate5 else result.evaluate5
    )
    return result
  }

  /**
   * Nulls are subject to the writer's serializeNulls setting, so an evaluate count written as null
   * may be dropped from the output and read back as the constructor's default.
   */
  override fun toJson(writer: JsonWriter, value: EvaluateInfoEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clickCount")
    nullableIntAdapter.toJson(writer, value.clickCount)
    writer.name("commentCount")
    nullableIntAdapter.toJson(writer, value.commentCount)
    writer.name("evaluate1")
    nullableIntAdapter.toJson(writer, value.evaluate1)
    writer.name("evaluate2")
    nullableIntAdapter.toJson(writer, value.evaluate2)
    writer.name("evaluate3")
    nullableIntAdapter.toJson(writer, value.evaluate3)
    writer.name("evaluate4")
    nullableIntAdapter.toJson(writer, value.evaluate4)
    writer.name("evaluate5")
    nullableIntAdapter.toJson(writer, value.evaluate5)
    writer.name("favoritesCount")
    nullableIntAdapter.toJson(writer, value.favoritesCount)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("likeCount")
    nullableIntAdapter.toJson(writer, value.likeCount)
    writer.name("noticeCount")
    nullableIntAdapter.toJson(writer, value.noticeCount)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("productSkuId")
    nullableStringAdapter.toJson(writer, value.productSkuId)
    writer.name("saleCount")
    nullableIntAdapter.toJson(writer, value.saleCount)
    writer.name("sharedCount")
    nullableIntAdapter.toJson(writer, value.sharedCount)
    writer.endObject()
  }
}
