/*
 * Converts SupplySortEntity to and from a JSON object with Moshi, using one shared adapter for
 * each value type (nullable String, non-null String, nullable Int). fromJson matches each key by
 * its index in options, keeps each value in a local, and checks that id and name are present and
 * non-null. It builds the entity from the first nine fields, then uses copy to overwrite only
 * those of the last eight whose keys appeared. toJson writes all seventeen names in a fixed order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

public class SupplySortEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SupplySortEntity>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson match on, so reordering, inserting or removing a name means renumbering those
   * branches to match, e.g. "name" is index 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adImage",
      "carouselImage", "englishName", "firstSpell", "fullSpell", "id", "image", "name", "parentId",
      "simpleName", "createTime", "createUserId", "ioc", "orderValue", "remark", "shortName",
      "updateUserId")

  /**
   * One adapter serves every nullable String field; the "adImage" label only names the property
   * that Moshi reports in its errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "adImage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Uses the boxed Integer class so that a JSON null can be read into orderValue instead of being
   * rejected as a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "orderValue")

  override fun fromJson(reader: JsonReader): SupplySortEntity {
    reader.beginObject()

    var adImage: String? = null
    var carouselImage: String? = null
    var englishName: String? = null
    var firstSpell: String? = null
    var fullSpell: String? = null
    var id: String? = null
    var image: String? = null
    var name: String? = null
    var parentId: String? = null
    var simpleName: String? = null
    // Each Set flag records whether its key appeared at all, so an explicit JSON null (flag 1,
    // value null) can be told apart from an absent key (flag 0).
    var simpleNameSet: Int = 0
    var createTime: String? = null
    var createTimeSet: Int = 0
    var createUserId: String? = null
    var createUserIdSet: Int = 0
    var ioc: String? = null
    var iocSet: Int = 0
    var orderValue: Int? = null
    var orderValueSet: Int = 0
    var remark: String? = null
    var remarkSet: Int = 0
    var shortName: String? = null
    var shortNameSet: Int = 0
    var updateUserId: String? = null
    var updateUserIdSet: Int = 0

    while (reader.hasNext()) {
      // Unknown names give -1; a key that appears twice is read twice and the later value wins.
      when (reader.selectName(options)) {
        0 -> adImage = nullableStringAdapter.fromJson(reader)
        1 -> carouselImage = nullableStringAdapter.fromJson(reader)
        2 -> englishName = nullableStringAdapter.fromJson(reader)
        3 -> firstSpell = nullableStringAdapter.fromJson(reader)
        4 -> fullSpell = nullableStringAdapter.fromJson(reader)
        5 -> {
          // A present but null id is rejected here with a message that names the JSON path, before
          // the object is fully read.
          id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        }
        6 -> image = nullableStringAdapter.fromJson(reader)
        7 -> {
          name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
        }
        8 -> parentId = nullableStringAdapter.fromJson(reader)
        9 -> {
          simpleName = nullableStringAdapter.fromJson(reader)
          // The flag is set even when the value read is null, so a JSON null later replaces the
          // constructor default with null.
          simpleNameSet = 1
        }
        10 -> {
          createTime = nullableStringAdapter.fromJson(reader)
          createTimeSet = 1
        }
        11 -> {
          createUserId = nullableStringAdapter.fromJson(reader)
          createUserIdSet = 1
        }
        12 -> {
          ioc = nullableStringAdapter.fromJson(reader)
          iocSet = 1
        }
        13 -> {
          orderValue = nullableIntAdapter.fromJson(reader)
          orderValueSet = 1
        }
        14 -> {
          remark = nullableStringAdapter.fromJson(reader)
          remarkSet = 1
        }
        15 -> {
          shortName = nullableStringAdapter.fromJson(reader)
          shortNameSet = 1
        }
        16 -> {
          updateUserId = nullableStringAdapter.fromJson(reader)
          updateUserIdSet = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the first nine properties are passed; the others take whatever defaults the
    // SupplySortEntity constructor gives them. A missing id or name throws here, after the whole
    // object has been consumed.
    val result = SupplySortEntity(
      adImage = adImage,
      carouselImage = carouselImage,
      englishName = englishName,
      firstSpell = firstSpell,
      fullSpell = fullSpell,
      id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
      image = image,
      name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
      parentId = parentId
    )

    // For example, JSON with only id, name and "remark": null gives remarkSet 1, so remark becomes
    // null, while shortName (shortNameSet 0) keeps result.shortName, the constructor's value.
    return result.copy(
      simpleName = if (simpleNameSet == 1) simpleName else result.simpleName,
      createTime = if (createTimeSet == 1) createTime else result.createTime,
      createUserId = if (createUserIdSet == 1) createUserId else result.createUserId,
      ioc = if (iocSet == 1) ioc else result.ioc,
      orderValue = if (orderValueSet == 1) orderValue else result.orderValue,
      remark = if (remarkSet == 1) remark else result.remark,
      shortName = if (shortNameSet == 1) shortName else result.shortName,
      updateUserId = if (updateUserIdSet == 1) updateUserId else result.updateUserId
    )
  }

  override fun toJson(writer: JsonWriter, value: SupplySortEntity?) {
    if (value == null) {
      // This adapter cannot write a null entity; a wrapper from nullSafe() handles null before
      // this method is reached.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written in the same order as options; whether null values and their names
    // reach the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("adImage")
    nullableStringAdapter.toJson(writer, value.adImage)
    writer.name("carouselImage")
    nullableStringAdapter.toJson(writer, value.carouselImage)
    writer.name("englishName")
    nullableStringAdapter.toJson(writer, value.englishName)
    writer.name("firstSpell")
    nullableStringAdapter.toJson(writer, value.firstSpell)
    writer.name("fullSpell")
    nullableStringAdapter.toJson(writer, value.fullSpell)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("parentId")
    nullableStringAdapter.toJson(writer, value.parentId)
    writer.name("simpleName")
    nullableStringAdapter.toJson(writer, value.simpleName)
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("createUserId")
    nullableStringAdapter.toJson(writer, value.createUserId)
    writer.name("ioc")
    nullableStringAdapter.toJson(writer, value.ioc)
    writer.name("orderValue")
    nullableIntAdapter.toJson(writer, value.orderValue)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value.remark)
    writer.name("shortName")
    nullableStringAdapter.toJson(writer, value.shortName)
    writer.name("updateUserId")
    nullableStringAdapter.toJson(writer, value.updateUserId)
    writer.endObject()
  }

  /**
   * The capacity hint only sizes the builder; the text is used just to identify this adapter when
   * it is printed.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SupplySortEntity").append(')') }
}
