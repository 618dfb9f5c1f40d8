/*
 * Converts GoodsSupplynData to and from a JSON object with eight required fields: three strings,
 * two doubles, two ints and one list of StoreRecommendData. Moshi supplies one adapter per value
 * type at construction, and all fields of that type share it. fromJson gathers the keys, in any
 * order, into nullable locals and builds the object only once the JSON object has ended. toJson
 * writes every field in a fixed order through the same adapters.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GoodsSupplynDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoodsSupplynData>() {
  /**
   * Positions 0 to 7 are the branch numbers in fromJson, so adding a key means appending it here
   * and adding a matching local and branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "supplyPicture",
      "supplyName", "quota", "goodsNumber", "comprehensiveExperience", "fansNumber",
      "storeRecommendList")

  /**
   * Although it is requested with the name id, this adapter also reads and writes supplyPicture
   * and supplyName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Shared by quota and comprehensiveExperience, so either accepts any JSON number, such as 0 or
   * 12.5.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "quota")

  /**
   * Shared by goodsNumber and fansNumber, so a number that is not a whole Int, such as 3.5, fails
   * in this adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "goodsNumber")

  private val arrayListOfStoreRecommendDataAdapter: JsonAdapter<ArrayList<StoreRecommendData>> =
      moshi.adapter<ArrayList<StoreRecommendData>>(Types.newParameterizedType(ArrayList::class.java,
      StoreRecommendData::class.java), emptySet(), "storeRecommendList")

  override fun fromJson(reader: JsonReader): GoodsSupplynData {
    reader.beginObject()
    var id: String? = null
    var supplyPicture: String? = null
    var supplyName: String? = null
    // Boxed nullable types let null mean the key was not seen, which a primitive default of 0
    // could not tell apart from a real zero.
    var quota: Double? = null
    var goodsNumber: Int? = null
    var comprehensiveExperience: Double? = null
    var fansNumber: Int? = null
    var storeRecommendList: ArrayList<StoreRecommendData>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> supplyPicture = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'supplyPicture' was null at ${reader.path}")
        2 -> supplyName = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'supplyName' was null at ${reader.path}")
        // A JSON null for a present key throws here, before any required-field check runs.
        3 -> quota = doubleAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'quota' was null at ${reader.path}")
        4 -> goodsNumber = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'goodsNumber' was null at ${reader.path}")
        5 -> comprehensiveExperience = doubleAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'comprehensiveExperience' was null at ${reader.path}")
        6 -> fansNumber = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'fansNumber' was null at ${reader.path}")
        // Each element of the array is handed to Moshi's adapter for StoreRecommendData, so a
        // failure inside one element aborts the whole read.
        7 -> storeRecommendList =
            arrayListOfStoreRecommendDataAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'storeRecommendList' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped with their values, so extra fields from the source never
          // reach GoodsSupplynData.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required and the checks run in argument order, so if both id and quota are
    // absent the error names only id.
    return GoodsSupplynData(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        supplyPicture = supplyPicture ?: throw
            JsonDataException("Required property 'supplyPicture' missing at ${reader.path}"),
        supplyName = supplyName ?: throw
            JsonDataException("Required property 'supplyName' missing at ${reader.path}"),
        quota = quota ?: throw
            JsonDataException("Required property 'quota' missing at ${reader.path}"),
        goodsNumber = goodsNumber ?: throw
            JsonDataException("Required property 'goodsNumber' missing at ${reader.path}"),
        comprehensiveExperience = comprehensiveExperience ?: throw
            JsonDataException("Required property 'comprehensiveExperience' missing at ${reader.path}"),
        fansNumber = fansNumber ?: throw
            JsonDataException("Required property 'fansNumber' missing at ${reader.path}"),
        storeRecommendList = storeRecommendList ?: throw
            JsonDataException("Required property 'storeRecommendList' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: GoodsSupplynData?) {
    // Null is rejected here rather than written as JSON null, so callers that need null must wrap
    // the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and none is ever omitted, because every field
    // of GoodsSupplynData is non-null.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("supplyPicture")
    stringAdapter.toJson(writer, value.supplyPicture)
    writer.name("supplyName")
    stringAdapter.toJson(writer, value.supplyName)
    writer.name("quota")
    doubleAdapter.toJson(writer, value.quota)
    writer.name("goodsNumber")
    intAdapter.toJson(writer, value.goodsNumber)
    writer.name("comprehensiveExperience")
    doubleAdapter.toJson(writer, value.comprehensiveExperience)
    writer.name("fansNumber")
    intAdapter.toJson(writer, value.fansNumber)
    writer.name("storeRecommendList")
    arrayListOfStoreRecommendDataAdapter.toJson(writer, value.storeRecommendList)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GoodsSupplynData)"
}
