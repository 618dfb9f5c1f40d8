/*
 * Converts a home-page JSON object to a HomeEntity and back, using one Moshi adapter per property.
 * The constructor looks up these five adapters once, and both directions reuse them. fromJson
 * reads the keys in any order into local variables, then builds the entity. It rejects any
 * property that is null or missing, so a HomeEntity read by this adapter always has all five
 * values set. toJson writes the five keys in a fixed order.
 */
package com.quatetix.common.entity.home

import java.util.ArrayList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HomeEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HomeEntity>() {
    /**
     * selectName returns the position of a matched name in this list, so the order of these
     * strings must stay in step with the numbered branches in fromJson; reordering one without the
     * other sends values to the wrong property.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("listBanner",
                    "listClassification",
                    "systemData",
                    "promotionActivityData",
                    "listVoucherExchangeZone")

    /**
     * The third argument names the property in lookup error messages; each adapter serves one
     * property of HomeEntity in both directions.
     */
    private val listOfHomeBannerDataAdapter:
            JsonAdapter<List<HomeBannerData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    HomeBannerData::class.java), emptySet(), "listBanner")

    private val arrayListOfHomeClassificationDataAdapter:
            JsonAdapter<ArrayList<HomeClassificationData>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
                    HomeClassificationData::class.java), emptySet(), "listClassification")

    private val homeSystemDataAdapter: JsonAdapter<HomeSystemData> =
            moshi.adapter(HomeSystemData::class.java, emptySet(), "systemData")

    private val homePromotionActivityDataAdapter: JsonAdapter<HomePromotionActivityData> =
            moshi.adapter(HomePromotionActivityData::class.java, emptySet(), "promotionActivityData")

    private val arrayListOfHomeVoucherExchangeZoneDataAdapter:
            JsonAdapter<ArrayList<HomeVoucherExchangeZoneData>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
                    HomeVoucherExchangeZoneData::class.java), emptySet(), "listVoucherExchangeZone")

    /**
     * Each property is parsed by its own adapter as soon as its key is read. If a key appears
     * twice, the later value overwrites the earlier one, and keys outside the five are consumed
     * and ignored.
     */
    override fun fromJson(reader: JsonReader): HomeEntity {
        reader.beginObject()
        var listBanner: List<HomeBannerData>? = null
        var listClassification: ArrayList<HomeClassificationData>? = null
        var systemData: HomeSystemData? = null
        var promotionActivityData: HomePromotionActivityData? = null
        var listVoucherExchangeZone: ArrayList<HomeVoucherExchangeZoneData>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while the path still points at the offending
                // value. An absent key is only caught after the loop.
                0 ->
                    listBanner = listOfHomeBannerDataAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'listBanner' was null at " +
                                    "${reader.path}")
                1 ->
                    listClassification = arrayListOfHomeClassificationDataAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'listClassification' was null at " +
                                    "${reader.path}")
                2 ->
                    systemData = homeSystemDataAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'systemData' was null at " +
                                    "${reader.path}")
                3 ->
                    promotionActivityData = homePromotionActivityDataAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'promotionActivityData' was null at " +
                                    "${reader.path}")
                4 ->
                    listVoucherExchangeZone = arrayListOfHomeVoucherExchangeZoneDataAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'listVoucherExchangeZone' was null at " +
                                    "${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unmatched key and skipValue drops
                    // its whole value, nested objects included, so the reader stays aligned on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        // The required checks run after the object is closed, so a missing property is reported at
        // the object's path rather than at a value.
        reader.endObject()
        return HomeEntity(
                listBanner = listBanner ?:
                throw JsonDataException("Required property 'listBanner' missing at ${reader.path}"),
                listClassification = listClassification ?:
                throw JsonDataException("Required property 'listClassification' missing at ${reader.path}"),
                systemData = systemData ?:
                throw JsonDataException("Required property 'systemData' missing at ${reader.path}"),
                promotionActivityData = promotionActivityData ?:
                throw JsonDataException("Required property 'promotionActivityData' missing at ${reader.path}"),
                listVoucherExchangeZone = listVoucherExchangeZone ?:
                throw JsonDataException("Required property 'listVoucherExchangeZone' missing at ${reader.path}")
        )
    }

    /**
     * A null entity throws instead of writing JSON null, and callers that need null support wrap
     * this adapter with nullSafe(). Every property is written through the same adapter that reads
     * it, so the output can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, entity: HomeEntity?) {
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("listBanner")
        listOfHomeBannerDataAdapter.toJson(writer, entity.listBanner)
        writer.name("listClassification")
        arrayListOfHomeClassificationDataAdapter.toJson(writer, entity.listClassification)
        writer.name("systemData")
        homeSystemDataAdapter.toJson(writer, entity.systemData)
        writer.name("promotionActivityData")
        homePromotionActivityDataAdapter.toJson(writer, entity.promotionActivityData)
        writer.name("listVoucherExchangeZone")
        arrayListOfHomeVoucherExchangeZoneDataAdapter.toJson(writer, entity.listVoucherExchangeZone)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeEntity)"
}
