/*
 * Converts EvaluateEntity objects to and from JSON objects with Moshi. Reading walks the object
 * once. It matches each key against a fixed name table, decodes the value through one of four
 * delegate adapters into a local variable, and passes those locals to the EvaluateEntity
 * constructor once the object is closed. Writing emits the same 25 keys in the same order. Only
 * evaluate and id are required: each must be present and non-null, or reading fails with
 * JsonDataException.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EvaluateEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EvaluateEntity>() {
  /**
   * Key table for selectName: each name's position is the branch number in fromJson's when, so
   * inserting or reordering a name here means renumbering those branches; for example "ip" sits at
   * position 8 and is handled by branch 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("businessId",
      "content",
      "createTime",
      "evaluate",
      "fromDevice",
      "headImage",
      "id",
      "images",
      "ip",
      "isDelete",
      "isReply",
      "memberNo",
      "nickname",
      "orderItemId",
      "parentId",
      "productId",
      "productSkuId",
      "replyContent",
      "replyName",
      "sourceId",
      "sourceSkuId",
      "status",
      "type",
      "videoImage",
      "videos")

  /**
   * Delegates are obtained once per adapter from the supplied Moshi; the last argument only labels
   * the requesting property, and one delegate then serves every property of the same type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "businessId")

  /**
   * Primitive int delegate, used only for evaluate, the one Int property that must be non-null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "evaluate")

  /**
   * Boxed Int delegate for the nullable Int properties, so a JSON null is read and written as
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "fromDevice")

  /**
   * Non-null String delegate, used only for id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The 43 is only an initial buffer capacity; the text is built by appending whatever its length.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("EvaluateEntity").append(')') }

  /**
   * Reads one JSON object and expects the reader to be positioned at its start. A key given twice
   * keeps the later value, and a missing nullable key leaves its local at null.
   */
  override fun fromJson(reader: JsonReader): EvaluateEntity {
    var businessId: String? = null
    var content: String? = null
    var createTime: String? = null
    var evaluate: Int? = null
    var fromDevice: Int? = null
    var headImage: String? = null
    var id: String? = null
    var images: String? = null
    var ip: String? = null
    var isDelete: Int? = null
    var isReply: Int? = null
    var memberNo: String? = null
    var nickname: String? = null
    var orderItemId: String? = null
    var parentId: String? = null
    var productId: String? = null
    var productSkuId: String? = null
    var replyContent: String? = null
    var replyName: String? = null
    var sourceId: String? = null
    var sourceSkuId: String? = null
    var status: Int? = null
    var type: Int? = null
    var videoImage: String? = null
    var videos: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> businessId = nullableStringAdapter.fromJson(reader)
        1 -> content = nullableStringAdapter.fromJson(reader)
        2 -> createTime = nullableStringAdapter.fromJson(reader)
        3 -> {
          // The delegate's fromJson still returns a nullable type, so a null result becomes an
          // error naming the JSON path, separate from the missing-key error raised after the loop.
          evaluate = intAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'evaluate' was null at ${reader.path}")
        }
        4 -> fromDevice = nullableIntAdapter.fromJson(reader)
        5 -> headImage = nullableStringAdapter.fromJson(reader)
        // An explicit null for id fails here, while a missing id fails only at construction.
        6 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        7 -> images = nullableStringAdapter.fromJson(reader)
        8 -> ip = nullableStringAdapter.fromJson(reader)
        9 -> isDelete = nullableIntAdapter.fromJson(reader)
        10 -> isReply = nullableIntAdapter.fromJson(reader)
        11 -> memberNo = nullableStringAdapter.fromJson(reader)
        12 -> nickname = nullableStringAdapter.fromJson(reader)
        13 -> orderItemId = nullableStringAdapter.fromJson(reader)
        14 -> parentId = nullableStringAdapter.fromJson(reader)
        15 -> productId = nullableStringAdapter.fromJson(reader)
        16 -> productSkuId = nullableStringAdapter.fromJson(reader)
        17 -> replyContent = nullableStringAdapter.fromJson(reader)
        18 -> replyName = nullableStringAdapter.fromJson(reader)
        19 -> sourceId = nullableStringAdapter.fromJson(reader)
        20 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
        21 -> status = nullableIntAdapter.fromJson(reader)
        22 -> type = nullableIntAdapter.fromJson(reader)
        23 -> videoImage = nullableStringAdapter.fromJson(reader)
        24 -> videos = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed too, otherwise the next selectName would meet this value
          // where a name is expected.
          reader.skipValue()
        }
      }
    }
    // The required-property checks below run after the object is closed, so their messages report
    // the path of the object as a whole rather than of a field.
    reader.endObject()
    // evaluate is tested before id, so a record missing both reports evaluate; for example
    // {"id":"7"} fails with Required property 'evaluate' missing.
    return EvaluateEntity(
        businessId = businessId,
        content = content,
        createTime = createTime,
        evaluate = evaluate ?: throw JsonDataException(
            "Required property 'evaluate' missing at ${reader.path}"),
        fromDevice = fromDevice,
        headImage = headImage,
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        images = images,
        ip = ip,
        isDelete = isDelete,
        isReply = isReply,
        memberNo = memberNo,
        nickname = nickname,
        orderItemId = orderItemId,
        parentId = parentId,
        productId = productId,
        productSkuId = productSkuId,
        replyContent = replyContent,
        replyName = replyName,
        sourceId = sourceId,
        sourceSkuId = sourceSkuId,
        status = status,
        type = type,
        videoImage = videoImage,
        videos = videos
    )
  }

  /**
   * Writes every property in table order, nullable ones included; whether a null value appears in
   * the output depends on the writer's serializeNulls setting. A null EvaluateEntity is rejected
   * outright.
   */
  override fun toJson(writer: JsonWriter, value: EvaluateEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("businessId")
    nullableStringAdapter.toJson(writer, value.businessId)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("evaluate")
    // evaluate and id use the non-null delegates, matching the non-null values the reader
    // enforces.
    intAdapter.toJson(writer, value.evaluate)
    writer.name("fromDevice")
    nullableIntAdapter.toJson(writer, value.fromDevice)
    writer.name("headImage")
    nullableStringAdapter.toJson(writer, value.headImage)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("images")
    nullableStringAdapter.toJson(writer, value.images)
    writer.name("ip")
    nullableStringAdapter.toJson(writer, value.ip)
    writer.name("isDelete")
    nullableIntAdapter.toJson(writer, value.isDelete)
    writer.name("isReply")
    nullableIntAdapter.toJson(writer, value.isReply)
    writer.name("memberNo")
    nullableStringAdapter.toJson(writer, value.memberNo)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value.nickname)
    writer.name("orderItemId")
    nullableStringAdapter.toJson(writer, value.orderItemId)
    writer.name("parentId")
    nullableStringAdapter.toJson(writer, value.parentId)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("productSkuId")
    nullableStringAdapter.toJson(writer, value.productSkuId)
    writer.name("replyContent")
    nullableStringAdapter.toJson(writer, value.replyContent)
    writer.name("replyName")
    nullableStringAdapter.toJson(writer, value.replyName)
    writer.name("sourceId")
    nullableStringAdapter.toJson(writer, value.sourceId)
    writer.name("sourceSkuId")
    nullableStringAdapter.toJson(writer, value.sourceSkuId)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value.status)
    writer.name("type")
    nullableIntAdapter.toJson(writer, value.type)
    writer.name("videoImage")
    nullableStringAdapter.toJson(writer, value.videoImage)
    writer.name("videos")
    nullableStringAdapter.toJson(writer, value.videos)
    writer.endObject()
  }
}
