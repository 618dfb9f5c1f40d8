/*
 * Converts LocalAddressEntity to and from JSON objects with Moshi, in the same way as
 * ListDataJsonAdapter: names are matched by index against options, values are read into locals,
 * and the entity is built after the object closes. All three properties are required, so a null or
 * absent provinceId, provinceName or region throws JsonDataException. Unknown keys are skipped.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LocalAddressEntityJsonAdapter(moshi: Moshi) : JsonAdapter<LocalAddressEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("provinceId", "provinceName",
      "region")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "provinceId")

  /**
   * Built from the parameterized type List<RegionEntity>, so Moshi reads each array element as a
   * RegionEntity; an empty array gives an empty list, which passes the required check.
   */
  private val listOfRegionEntityAdapter: JsonAdapter<List<RegionEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RegionEntity::class.java),
      emptySet(), "region")

  override fun fromJson(reader: JsonReader): LocalAddressEntity {
    var provinceId: String? = null
    var provinceName: String? = null
    var region: List<RegionEntity>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> provinceId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'provinceId' was null at ${reader.path}")
        1 -> provinceName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'provinceName' was null at ${reader.path}")
        2 -> region = listOfRegionEntityAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'region' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so if all three keys are absent, the error names
    // provinceId.
    return LocalAddressEntity(
        provinceId = provinceId ?: throw JsonDataException(
            "Required property 'provinceId' missing at ${reader.path}"),
        provinceName = provinceName ?: throw JsonDataException(
            "Required property 'provinceName' missing at ${reader.path}"),
        region = region ?: throw JsonDataException(
            "Required property 'region' missing at ${reader.path}")
    )
  }

  /**
   * Writes the three names in options order; a null value must be handled through nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: LocalAddressEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provinceId")
    stringAdapter.toJson(writer, value.provinceId)
    writer.name("provinceName")
    stringAdapter.toJson(writer, value.provinceName)
    writer.name("region")
    listOfRegionEntityAdapter.toJson(writer, value.region)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LocalAddressEntity)"
}
