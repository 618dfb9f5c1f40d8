/*
 * Converts ZoneEntity objects to and from JSON with Moshi across eighteen nullable properties of
 * four kinds: untyped values, strings, longs and ints. fromJson matches each name against the
 * options table and routes the value to the adapter for that property's kind, building the entity
 * once the object ends; toJson writes all eighteen names back in the same fixed order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ZoneEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ZoneEntity>() {
  /**
   * selectName returns the position in this list, and fromJson maps 10 to isDelete and 14 to
   * status, so reordering names without the branches would store values in the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activityRuleCode",
      "activityRuleId", "createTime", "createUserId", "description", "divideRuleCode",
      "divideRuleId", "ico", "id", "image", "isDelete", "label", "name", "remark", "status",
      "updateTime", "updateUserId", "zoneCode")

  /**
   * activityRuleCode and divideRuleCode take any JSON value; Moshi's object adapter reads numbers
   * as Double, objects as Map and arrays as List, so a code of 5 arrives as 5.0.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "activityRuleCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "activityRuleId")

  /**
   * Shared by createTime and updateTime, held as boxed Long so a missing time stays null; a value
   * that is not a whole number fitting a long makes reading fail.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "createTime")

  /**
   * Shared by isDelete and status; a number outside the Int range, such as 3000000000, makes
   * reading fail instead of wrapping.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "isDelete")

  public override fun fromJson(reader: JsonReader): ZoneEntity {
    // Absent keys and JSON nulls both leave the matching property null, since nothing here is
    // required.
    var activityRuleCode: Any? = null
    var activityRuleId: String? = null
    var createTime: Long? = null
    var createUserId: String? = null
    var description: String? = null
    var divideRuleCode: Any? = null
    var divideRuleId: String? = null
    var ico: String? = null
    var id: String? = null
    var image: String? = null
    var isDelete: Int? = null
    var label: String? = null
    var name: String? = null
    var remark: String? = null
    var status: Int? = null
    var updateTime: Long? = null
    var updateUserId: String? = null
    var zoneCode: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Each known index reads its value with the adapter of its kind; a repeated name overwrites
      // the earlier value.
      when (reader.selectName(this.options)) {
        0 -> activityRuleCode = this.nullableAnyAdapter.fromJson(reader)
        1 -> activityRuleId = this.nullableStringAdapter.fromJson(reader)
        2 -> createTime = this.nullableLongAdapter.fromJson(reader)
        3 -> createUserId = this.nullableStringAdapter.fromJson(reader)
        4 -> description = this.nullableStringAdapter.fromJson(reader)
        5 -> divideRuleCode = this.nullableAnyAdapter.fromJson(reader)
        6 -> divideRuleId = this.nullableStringAdapter.fromJson(reader)
        7 -> ico = this.nullableStringAdapter.fromJson(reader)
        8 -> id = this.nullableStringAdapter.fromJson(reader)
        9 -> image = this.nullableStringAdapter.fromJson(reader)
        10 -> isDelete = this.nullableIntAdapter.fromJson(reader)
        11 -> label = this.nullableStringAdapter.fromJson(reader)
        12 -> name = this.nullableStringAdapter.fromJson(reader)
        13 -> remark = this.nullableStringAdapter.fromJson(reader)
        14 -> status = this.nullableIntAdapter.fromJson(reader)
        15 -> updateTime = this.nullableLongAdapter.fromJson(reader)
        16 -> updateUserId = this.nullableStringAdapter.fromJson(reader)
        17 -> zoneCode = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object before returning leaves the reader after this entity for any enclosing
    // array or object.
    reader.endObject()
    return ZoneEntity(
        activityRuleCode = activityRuleCode,
        activityRuleId = activityRuleId,
        createTime = createTime,
        createUserId = createUserId,
        description = description,
        divideRuleCode = divideRuleCode,
        divideRuleId = divideRuleId,
        ico = ico,
        id = id,
        image = image,
        isDelete = isDelete,
        label = label,
        name = name,
        remark = remark,
        status = status,
        updateTime = updateTime,
        updateUserId = updateUserId,
        zoneCode = zoneCode
    )
  }

  public override fun toJson(writer: JsonWriter, value: ZoneEntity?) {
    // A null entity is refused with an exception instead of being emitted as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eighteen names are written even when values are null; the writer's serializeNulls
    // setting decides whether null pairs are kept.
    writer.beginObject()
    writer.name("activityRuleCode")
    // An untyped code is written back in the shape it was read, so a Double read from 5 comes out
    // as 5.0.
    this.nullableAnyAdapter.toJson(writer, value.activityRuleCode)
    writer.name("activityRuleId")
    this.nullableStringAdapter.toJson(writer, value.activityRuleId)
    writer.name("createTime")
    this.nullableLongAdapter.toJson(writer, value.createTime)
    writer.name("createUserId")
    this.nullableStringAdapter.toJson(writer, value.createUserId)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value.description)
    writer.name("divideRuleCode")
    this.nullableAnyAdapter.toJson(writer, value.divideRuleCode)
    writer.name("divideRuleId")
    this.nullableStringAdapter.toJson(writer, value.divideRuleId)
    writer.name("ico")
    this.nullableStringAdapter.toJson(writer, value.ico)
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value.id)
    writer.name("image")
    this.nullableStringAdapter.toJson(writer, value.image)
    writer.name("isDelete")
    this.nullableIntAdapter.toJson(writer, value.isDelete)
    writer.name("label")
    this.nullableStringAdapter.toJson(writer, value.label)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value.name)
    writer.name("remark")
    this.nullableStringAdapter.toJson(writer, value.remark)
    writer.name("status")
    this.nullableIntAdapter.toJson(writer, value.status)
    writer.name("updateTime")
    this.nullableLongAdapter.toJson(writer, value.updateTime)
    writer.name("updateUserId")
    this.nullableStringAdapter.toJson(writer, value.updateUserId)
    writer.name("zoneCode")
    this.nullableStringAdapter.toJson(writer, value.zoneCode)
    writer.endObject()
  }

  /**
   * The result, GeneratedJsonAdapter(ZoneEntity), is 32 characters, within the initial capacity of
   * 41.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ZoneEntity").append(')') }
}
