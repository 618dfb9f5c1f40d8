/*
 * Turns a JSON object into an ActivityRuleEntity and back using Moshi's streaming reader and
 * writer. Reading walks the object key by key, matches each name against the options table and
 * stores the value in a local slot. Every property is optional, so missing keys stay null, and the
 * entity is built only after the closing brace. Writing emits all nine names in a fixed order
 * through the two shared value adapters.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ActivityRuleEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityRuleEntity>() {
  /**
   * The position of each name here is the number selectName returns, so it must match the numbered
   * branches in fromJson. Moving a name without renumbering its branch puts the value into the
   * wrong property.
   */
  public val options: JsonReader.Options = JsonReader.Options.of("content",
      "currentTime", "endTime", "id", "ruleCode", "startTime", "title", "buyLeastAmount", "supply")

  public val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "content")

  /**
   * The boxed Integer type lets buyLeastAmount and supply come out as null instead of needing a
   * primitive value.
   */
  public val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "buyLeastAmount")

  public override fun fromJson(reader: JsonReader): ActivityRuleEntity {
    var result_content: String? = null
    var result_currentTime: String? = null
    var result_endTime: String? = null
    var result_id: String? = null
    var result_ruleCode: String? = null
    var result_startTime: String? = null
    var result_title: String? = null
    var result_buyLeastAmount: Int? = null
    var result_supply: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"title":"A","foo":[1],"supply":null} this yields 6, then -1, then 8. That leaves
      // title as "A" and supply and the other seven properties null. A repeated key simply
      // overwrites its earlier value.
      when (reader.selectName(options)) {
        0 -> result_content = nullableStringAdapter.fromJson(reader)
        1 -> result_currentTime = nullableStringAdapter.fromJson(reader)
        2 -> result_endTime = nullableStringAdapter.fromJson(reader)
        3 -> result_id = nullableStringAdapter.fromJson(reader)
        4 -> result_ruleCode = nullableStringAdapter.fromJson(reader)
        5 -> result_startTime = nullableStringAdapter.fromJson(reader)
        6 -> result_title = nullableStringAdapter.fromJson(reader)
        7 -> result_buyLeastAmount = nullableIntAdapter.fromJson(reader)
        8 -> result_supply = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested array or object, which keeps the reader lined up on
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ActivityRuleEntity(
        content = result_content,
        currentTime = result_currentTime,
        endTime = result_endTime,
        id = result_id,
        ruleCode = result_ruleCode,
        startTime = result_startTime,
        title = result_title,
        buyLeastAmount = result_buyLeastAmount,
        supply = result_supply
    )
  }

  /**
   * Nulls inside the entity are passed to the value adapters. The writer's serializeNulls setting
   * decides whether their names appear in the output.
   */
  public override fun toJson(writer: JsonWriter, value: ActivityRuleEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("currentTime")
    nullableStringAdapter.toJson(writer, value.currentTime)
    writer.name("endTime")
    nullableStringAdapter.toJson(writer, value.endTime)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("ruleCode")
    nullableStringAdapter.toJson(writer, value.ruleCode)
    writer.name("startTime")
    nullableStringAdapter.toJson(writer, value.startTime)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("buyLeastAmount")
    nullableIntAdapter.toJson(writer, value.buyLeastAmount)
    writer.name("supply")
    nullableIntAdapter.toJson(writer, value.supply)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ActivityRuleEntity").append(')') }
}
