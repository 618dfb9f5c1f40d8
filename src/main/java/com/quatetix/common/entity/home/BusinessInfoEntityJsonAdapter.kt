/*
 * Converts business-info JSON objects to BusinessInfoEntity and back with Moshi. All thirteen
 * fields are nullable strings handled by a single shared adapter. fromJson collects matched values
 * into locals and builds the entity after the closing brace, and toJson writes every key in table
 * order. Nothing is required, so an empty object {} yields an entity whose fields are all null.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BusinessInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BusinessInfoEntity>() {
    override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BusinessInfoEntity").append(')')
    }

    /**
     * Indices follow this order and the when branches depend on it; "id" sits ninth, after
     * "phone", so it comes back as 8, not 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cityId", "cityName",
        "createTime", "license", "logo", "managerPhone", "name", "phone", "id", "provinceId",
        "provinceName", "regionId", "regionName")

    /**
     * Serves all thirteen fields in both directions; "cityId" is only the first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "cityId")

    override fun fromJson(reader: JsonReader): BusinessInfoEntity {
      // Fields start null, so a missing key leaves its field null, and a repeated key keeps its
      // later value.
      var cityId: String? = null
      var cityName: String? = null
      var createTime: String? = null
      var license: String? = null
      var logo: String? = null
      var managerPhone: String? = null
      var name: String? = null
      var phone: String? = null
      var id: String? = null
      var provinceId: String? = null
      var provinceName: String? = null
      var regionId: String? = null
      var regionName: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> cityId = nullableStringAdapter.fromJson(reader)
          1 -> cityName = nullableStringAdapter.fromJson(reader)
          2 -> createTime = nullableStringAdapter.fromJson(reader)
          3 -> license = nullableStringAdapter.fromJson(reader)
          4 -> logo = nullableStringAdapter.fromJson(reader)
          5 -> managerPhone = nullableStringAdapter.fromJson(reader)
          6 -> name = nullableStringAdapter.fromJson(reader)
          7 -> phone = nullableStringAdapter.fromJson(reader)
          // Unlike the banner adapter, a null or absent id is accepted here and passed through as
          // null.
          8 -> id = nullableStringAdapter.fromJson(reader)
          9 -> provinceId = nullableStringAdapter.fromJson(reader)
          10 -> provinceName = nullableStringAdapter.fromJson(reader)
          11 -> regionId = nullableStringAdapter.fromJson(reader)
          12 -> regionName = nullableStringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Drops the unmatched key's whole value, nested content included, so the loop resumes
            // at the next key.
            reader.skipValue()
          }
        }
      }
      // Consumes the closing brace so an enclosing reader can continue past this object.
      reader.endObject()
      return BusinessInfoEntity(
          cityId = cityId,
          cityName = cityName,
          createTime = createTime,
          license = license,
          logo = logo,
          managerPhone = managerPhone,
          name = name,
          phone = phone,
          id = id,
          provinceId = provinceId,
          provinceName = provinceName,
          regionId = regionId,
          regionName = regionName
      )
    }

    override fun toJson(writer: JsonWriter, value: BusinessInfoEntity?) {
      // Null entities are refused; the nullSafe wrapper is what lets a null be written.
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every key is written in fixed order; null fields reach the adapter, and the writer's
      // serializeNulls setting decides whether they appear.
      writer.beginObject()
      writer.name("cityId")
      nullableStringAdapter.toJson(writer, value.cityId)
      writer.name("cityName")
      nullableStringAdapter.toJson(writer, value.cityName)
      writer.name("createTime")
      nullableStringAdapter.toJson(writer, value.createTime)
      writer.name("license")
      nullableStringAdapter.toJson(writer, value.license)
      writer.name("logo")
      nullableStringAdapter.toJson(writer, value.logo)
      writer.name("managerPhone")
      nullableStringAdapter.toJson(writer, value.managerPhone)
      writer.name("name")
      nullableStringAdapter.toJson(writer, value.name)
      writer.name("phone")
      nullableStringAdapter.toJson(writer, value.phone)
      writer.name("id")
      nullableStringAdapter.toJson(writer, value.id)
      writer.name("provinceId")
      nullableStringAdapter.toJson(writer, value.provinceId)
      writer.name("provinceName")
      nullableStringAdapter.toJson(writer, value.provinceName)
      writer.name("regionId")
      nullableStringAdapter.toJson(writer, value.regionId)
      writer.name("regionName")
      nullableStringAdapter.toJson(writer, value.regionName)
      writer.endObject()
    }
}
