/*
 * Converts banner JSON objects to BannerEntity and back with Moshi. fromJson reads each key once
 * and matches it by index against a fixed name table. It keeps each value in a local through one
 * of three shared adapters, and builds the entity only after the closing brace. toJson writes all
 * seventeen keys in table order. Only id is required on read: a missing or null id throws, while
 * every other field may be absent and becomes null.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BannerEntity>() {
    /**
     * 46 is only the builder's starting capacity; the finished text is 34 characters.
     */
    override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("BannerEntity").append(')')
    }

    /**
     * Table order defines the indices selectName returns, so the when branches in fromJson must
     * follow it: "id" is sixth and comes back as 5. Reordering names means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brandCode", "classCode",
        "clickVolume", "content", "device", "id", "image", "imageNumber", "link", "name",
        "orderValue", "pageCode", "positionCode", "remark", "showTimeBegin", "showTimeEnd",
        "status")

    /**
     * One adapter per value type serves every field of that type; the trailing name is only the
     * first field using it, and nullableIntAdapter also handles imageNumber, orderValue and
     * status.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "brandCode")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "clickVolume")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): BannerEntity {
      // Fields start null, so an absent key stays null; a key seen twice keeps its later value.
      var brandCode: String? = null
      var classCode: String? = null
      var clickVolume: Int? = null
      var content: String? = null
      var device: String? = null
      var id: String? = null
      var image: String? = null
      var imageNumber: Int? = null
      var link: String? = null
      var name: String? = null
      var orderValue: Int? = null
      var pageCode: String? = null
      var positionCode: String? = null
      var remark: String? = null
      var showTimeBegin: String? = null
      var showTimeEnd: String? = null
      var status: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // Keys are matched by exact name, so input order does not matter, while "ID" counts as
        // unknown and gives -1.
        when (reader.selectName(options)) {
          0 -> brandCode = nullableStringAdapter.fromJson(reader)
          1 -> classCode = nullableStringAdapter.fromJson(reader)
          2 -> clickVolume = nullableIntAdapter.fromJson(reader)
          3 -> content = nullableStringAdapter.fromJson(reader)
          4 -> device = nullableStringAdapter.fromJson(reader)
          // A present but null id fails here, with the path at that key; a missing id is caught
          // later, when the entity is built.
          5 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'id' was null at ${reader.path}")
          6 -> image = nullableStringAdapter.fromJson(reader)
          7 -> imageNumber = nullableIntAdapter.fromJson(reader)
          8 -> link = nullableStringAdapter.fromJson(reader)
          9 -> name = nullableStringAdapter.fromJson(reader)
          10 -> orderValue = nullableIntAdapter.fromJson(reader)
          11 -> pageCode = nullableStringAdapter.fromJson(reader)
          12 -> positionCode = nullableStringAdapter.fromJson(reader)
          13 -> remark = nullableStringAdapter.fromJson(reader)
          14 -> showTimeBegin = nullableStringAdapter.fromJson(reader)
          15 -> showTimeEnd = nullableStringAdapter.fromJson(reader)
          16 -> status = nullableIntAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipValue drops the whole value, nested objects and arrays included, so the loop
            // resumes at the next key.
            reader.skipValue()
          }
        }
      }
      // Consumes the closing brace so an enclosing array or object can keep reading after this
      // one.
      reader.endObject()
      // Input such as {"name":"x"} arrives here with id still null and fails with the
      // missing-property message instead of yielding a partial entity.
      return BannerEntity(
          brandCode = brandCode,
          classCode = classCode,
          clickVolume = clickVolume,
          content = content,
          device = device,
          id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
          image = image,
          imageNumber = imageNumber,
          link = link,
          name = name,
          orderValue = orderValue,
          pageCode = pageCode,
          positionCode = positionCode,
          remark = remark,
          showTimeBegin = showTimeBegin,
          showTimeEnd = showTimeEnd,
          status = status
      )
    }

    override fun toJson(writer: JsonWriter, value: BannerEntity?) {
      // Null entities are refused here; the nullSafe wrapper is what lets a null be written.
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Keys go out in this fixed order whatever the values; null fields still reach their
      // adapter, and whether they appear is up to the writer's serializeNulls setting.
      writer.beginObject()
      writer.name("brandCode")
      nullableStringAdapter.toJson(writer, value.brandCode)
      writer.name("classCode")
      nullableStringAdapter.toJson(writer, value.classCode)
      writer.name("clickVolume")
      nullableIntAdapter.toJson(writer, value.clickVolume)
      writer.name("content")
      nullableStringAdapter.toJson(writer, value.content)
      writer.name("device")
      nullableStringAdapter.toJson(writer, value.device)
      writer.name("id")
      stringAdapter.toJson(writer, value.id)
      writer.name("image")
      nullableStringAdapter.toJson(writer, value.image)
      writer.name("imageNumber")
      nullableIntAdapter.toJson(writer, value.imageNumber)
      writer.name("link")
      nullableStringAdapter.toJson(writer, value.link)
      writer.name("name")
      nullableStringAdapter.toJson(writer, value.name)
      writer.name("orderValue")
      nullableIntAdapter.toJson(writer, value.orderValue)
      writer.name("pageCode")
      nullableStringAdapter.toJson(writer, value.pageCode)
      writer.name("positionCode")
      nullableStringAdapter.toJson(writer, value.positionCode)
      writer.name("remark")
      nullableStringAdapter.toJson(writer, value.remark)
      writer.name("showTimeBegin")
      nullableStringAdapter.toJson(writer, value.showTimeBegin)
      writer.name("showTimeEnd")
      nullableStringAdapter.toJson(writer, value.showTimeEnd)
      writer.name("status")
      nullableIntAdapter.toJson(writer, value.status)
      writer.endObject()
    }
}
