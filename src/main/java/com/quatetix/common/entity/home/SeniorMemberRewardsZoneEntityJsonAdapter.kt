/*
 * Converts SeniorMemberRewardsZoneEntity to and from a JSON object of seven string fields plus
 * list, an array of ProductListApiEntity. Names are matched by their position in options. Each
 * value is read either by the shared string adapter or by a list adapter that passes every element
 * to the adapter Moshi finds for ProductListApiEntity. Unknown names are skipped, missing ones
 * stay null, and toJson writes all eight names in options order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SeniorMemberRewardsZoneEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SeniorMemberRewardsZoneEntity>() {
  val options: JsonReader.Options = JsonReader.Options.of("description", "ico", "id", "image", "label", "list", "name", "zoneCode")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi builds a collection adapter for
   * List<ProductListApiEntity> rather than for a raw List.
   */
  val nullableListOfProductListApiEntityAdapter: JsonAdapter<List<com.quatetix.common.entity.home.ProductListApiEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, com.quatetix.common.entity.home.ProductListApiEntity::class.java), emptySet(), "list")

  override fun fromJson(reader: JsonReader): SeniorMemberRewardsZoneEntity {
    reader.beginObject()

    var description: String? = null
    var ico: String? = null
    var id: String? = null
    var image: String? = null
    var label: String? = null
    var list: List<com.quatetix.common.entity.home.ProductListApiEntity>? = null
    var name: String? = null
    var zoneCode: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = nullableStringAdapter.fromJson(reader)
        1 -> ico = nullableStringAdapter.fromJson(reader)
        2 -> id = nullableStringAdapter.fromJson(reader)
        3 -> image = nullableStringAdapter.fromJson(reader)
        4 -> label = nullableStringAdapter.fromJson(reader)
        // The whole JSON array is read in this one call, and any exception from an element's
        // adapter passes straight out of fromJson.
        5 -> list = nullableListOfProductListApiEntityAdapter.fromJson(reader)
        6 -> name = nullableStringAdapter.fromJson(reader)
        7 -> zoneCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value drops an unknown nested object or array whole, which leaves the
          // reader on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields missing from the input reach the constructor as null, so an object holding only
    // zoneCode gives an entity whose list and other fields are all null.
    return SeniorMemberRewardsZoneEntity(
        description = description,
        ico = ico,
        id = id,
        image = image,
        label = label,
        list = list,
        name = name,
        zoneCode = zoneCode
    )
  }

  override fun toJson(writer: JsonWriter, value: SeniorMemberRewardsZoneEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("ico")
    nullableStringAdapter.toJson(writer, value.ico)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("list")
    nullableListOfProductListApiEntityAdapter.toJson(writer, value.list)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("zoneCode")
    nullableStringAdapter.toJson(writer, value.zoneCode)
    writer.endObject()
  }

  /**
   * Gives the adapter a readable label when it is printed.
   */
  override fun toString(): String = "GeneratedJsonAdapter(SeniorMemberRewardsZoneEntity)"
}
