/*
 * Converts GoodsEvaluationData to and from a JSON object with four keys, handing each value to an
 * adapter fetched once from the Moshi instance at construction. Reading collects keys into locals
 * that start null and builds the object only after the closing brace, so all four keys must appear
 * with non-null values or a JsonDataException is thrown. Writing emits the same four names in a
 * fixed order and rejects a null root value.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GoodsEvaluationDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoodsEvaluationData>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the numbered
   * branches in fromJson; "goodsEvaluationList", for example, yields 2.
   */
  public final val options: JsonReader.Options = JsonReader.Options.of("id", "goodsEvaluationNumber",
      "goodsEvaluationList", "goodsEvaluationDetailList")

  public final val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  public final val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "goodsEvaluationNumber")

  public final val arrayListOfEvaluationKeywordDataAdapter:
      JsonAdapter<ArrayList<EvaluationKeywordData>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, EvaluationKeywordData::class.java),
      emptySet(), "goodsEvaluationList")

  public final val arrayListOfEvaluationDetailDataAdapter:
      JsonAdapter<ArrayList<EvaluationDetailData>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      EvaluationDetailData::class.java), emptySet(), "goodsEvaluationDetailList")

  public override fun toString(): String = "GeneratedJsonAdapter(GoodsEvaluationData)"

  public override fun fromJson(reader: JsonReader): GoodsEvaluationData {
    var id: String? = null
    var goodsEvaluationNumber: Int? = null
    var goodsEvaluationList: ArrayList<EvaluationKeywordData>? = null
    var goodsEvaluationDetailList: ArrayList<EvaluationDetailData>? = null

    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one in its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key whose value decodes to null fails at once, apart from the missing-key
        // check after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> goodsEvaluationNumber = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'goodsEvaluationNumber' was null at ${reader.path}")

        2 -> goodsEvaluationList =
            arrayListOfEvaluationKeywordDataAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'goodsEvaluationList' was null at ${reader.path}")

        3 -> goodsEvaluationDetailList =
            arrayListOfEvaluationDetailDataAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'goodsEvaluationDetailList' was null at ${reader.path}")

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after endObject, so {"id":"a"} is read in full and then
    // fails on goodsEvaluationNumber, the first absent property checked.
    return GoodsEvaluationData(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        goodsEvaluationNumber = goodsEvaluationNumber ?: throw
            JsonDataException("Required property 'goodsEvaluationNumber' missing at ${reader.path}"),
        goodsEvaluationList = goodsEvaluationList ?: throw
            JsonDataException("Required property 'goodsEvaluationList' missing at ${reader.path}"),
        goodsEvaluationDetailList = goodsEvaluationDetailList ?: throw
            JsonDataException("Required property 'goodsEvaluationDetailList' missing at ${reader.path}")
    )
  }

  public override fun toJson(writer: JsonWriter, value: GoodsEvaluationData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names go out in the same order as the options list, each through the same adapter used for
    // reading.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("goodsEvaluationNumber")
    intAdapter.toJson(writer, value.goodsEvaluationNumber)
    writer.name("goodsEvaluationList")
    arrayListOfEvaluationKeywordDataAdapter.toJson(writer, value.goodsEvaluationList)
    writer.name("goodsEvaluationDetailList")
    arrayListOfEvaluationDetailDataAdapter.toJson(writer, value.goodsEvaluationDetailList)
    writer.endObject()
  }
}
