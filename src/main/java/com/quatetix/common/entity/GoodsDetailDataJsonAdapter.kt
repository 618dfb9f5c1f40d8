/*
 * Converts GoodsDetailData to and from a JSON object with Moshi, including a nested list of
 * StoreRecommendData. fromJson gathers id, goodsDetailUrl and storeRecommendList in any order into
 * nullable locals and skips unknown keys. An explicit null fails as soon as it is read, and after
 * endObject any of the three that is still missing raises JsonDataException. toJson writes the
 * three keys in a fixed order with the same adapters.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GoodsDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoodsDetailData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "goodsDetailUrl", "storeRecommendList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The adapter is built from a parameterized ArrayList type so Moshi can supply one for the
     * list and its StoreRecommendData elements. An empty array is accepted; only null or an absent
     * key is rejected.
     */
    private val arrayListOfStoreRecommendDataAdapter: JsonAdapter<ArrayList<StoreRecommendData>> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, StoreRecommendData::class.java), emptySet(), "storeRecommendList")

    override fun fromJson(reader: JsonReader): GoodsDetailData {
        reader.beginObject()
        var id: String? = null
        var goodsDetailUrl: String? = null
        var storeRecommendList: ArrayList<StoreRecommendData>? = null
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> goodsDetailUrl = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'goodsDetailUrl' was null at ${reader.path}")
                2 -> storeRecommendList = arrayListOfStoreRecommendDataAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'storeRecommendList' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // If both goodsDetailUrl and storeRecommendList are absent, the error names
        // goodsDetailUrl, since arguments are checked left to right.
        return GoodsDetailData(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"), 
                goodsDetailUrl = goodsDetailUrl ?: throw JsonDataException("Required property 'goodsDetailUrl' missing at ${reader.path}"), 
                storeRecommendList = storeRecommendList ?: throw JsonDataException("Required property 'storeRecommendList' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: GoodsDetailData?) {
        // A null object is rejected; callers that need JSON null must use nullSafe().
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("goodsDetailUrl")
        stringAdapter.toJson(writer, value.goodsDetailUrl)
        writer.name("storeRecommendList")
        arrayListOfStoreRecommendDataAdapter.toJson(writer, value.storeRecommendList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GoodsDetailData)"
}
