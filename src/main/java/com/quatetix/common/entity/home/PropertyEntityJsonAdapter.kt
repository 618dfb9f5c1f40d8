/*
 * Converts PropertyEntity objects to and from JSON objects with Moshi, one field at a time.
 * fromJson matches each incoming key against the options table by index, reads the value with one
 * of five delegate adapters built once in the constructor, and keeps each result in a local
 * variable until it builds the entity in one call. toJson writes the same 25 keys back in the same
 * order. Each delegate is shared by every field of its type. Only productStock keeps its declared
 * default when its key is absent; every other absent key becomes null.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [PropertyEntity].
 */
class PropertyEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PropertyEntity>() {
    /**
     * The position of a key in this list is the number selectName returns, so the when branches in
     * fromJson depend on this order. Inserting or reordering a name means renumbering every branch
     * after it. Names not listed here come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "businessId",
        "carouselApp",
        "content",
        "id",
        "isShelf",
        "isShipping",
        "marketPrice",
        "productId",
        "productName",
        "productSkuId",
        "productSkuPropertyList",
        "productSkuPropertyValueIdsList",
        "productStock",
        "propertyValues",
        "propertyValuesIds",
        "saleAmount",
        "salePrice",
        "shipmentType",
        "sourceId",
        "sourceSkuId",
        "subject",
        "tag",
        "thumbnailApp",
        "unit",
        "weight",
    )

    /**
     * This one adapter reads and writes every String? field, not just businessId. The name passed
     * with each delegate is only a hint that Moshi uses in lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "businessId")

    /**
     * javaObjectType asks for the boxed Integer so the adapter can yield null; the primitive int
     * class would give an adapter with no null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "isShelf")

    /**
     * Boxed for the same reason, this adapter serves marketPrice, salePrice and weight.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "marketPrice")

    /**
     * Types.newParameterizedType keeps the element type at runtime; a bare List class literal
     * would lose it, and elements would not be read as ProductSkuPropertyEntity.
     */
    private val nullableListOfProductSkuPropertyEntityAdapter: JsonAdapter<List<ProductSkuPropertyEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductSkuPropertyEntity::class.java), emptySet(), "productSkuPropertyList")

    /**
     * Built the same way; despite its key name, this field's elements are read as
     * ProductSkuPropertyValueListEntity objects.
     */
    private val nullableListOfProductSkuPropertyValueListEntityAdapter: JsonAdapter<List<ProductSkuPropertyValueListEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProductSkuPropertyValueListEntity::class.java), emptySet(), "productSkuPropertyValueIdsList")

    /**
     * Returns a fixed label naming the entity, which shows when the adapter is printed; the number
     * is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("PropertyEntity").append(')') }

    /**
     * Keys may arrive in any order, and none is required, so {} yields an entity whose fields are
     * all null except productStock, which keeps its default. A repeated key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): PropertyEntity {
        var businessId: String? = null
        var carouselApp: String? = null
        var content: String? = null
        var id: String? = null
        var isShelf: Int? = null
        var isShipping: Int? = null
        var marketPrice: Double? = null
        var productId: String? = null
        var productName: String? = null
        var productSkuId: String? = null
        var productSkuPropertyList: List<ProductSkuPropertyEntity>? = null
        var productSkuPropertyValueIdsList: List<ProductSkuPropertyValueListEntity>? = null
        var productStock: String? = null
        // The flag separates a key that is absent from a key that is present with null. Both leave
        // productStock null here, but only the second should replace the constructor default.
        var productStock_set = false
        var propertyValues: String? = null
        var propertyValuesIds: String? = null
        var saleAmount: String? = null
        var salePrice: Double? = null
        var shipmentType: Int? = null
        var sourceId: String? = null
        var sourceSkuId: String? = null
        var subject: String? = null
        var tag: String? = null
        var thumbnailApp: String? = null
        var unit: String? = null
        var weight: Double? = null
        // Throws unless the next token opens an object, so a JSON null or array at this position
        // is rejected.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName does not consume an unmatched key, which is why the -1 branch must skip
            // the name itself.
            when (reader.selectName(options)) {
                // Each branch consumes exactly one value. A value the delegate cannot convert
                // makes it throw rather than being skipped.
                0 -> businessId = nullableStringAdapter.fromJson(reader)

                1 -> carouselApp = nullableStringAdapter.fromJson(reader)

                2 -> content = nullableStringAdapter.fromJson(reader)

                3 -> id = nullableStringAdapter.fromJson(reader)

                4 -> isShelf = nullableIntAdapter.fromJson(reader)

                5 -> isShipping = nullableIntAdapter.fromJson(reader)

                6 -> marketPrice = nullableDoubleAdapter.fromJson(reader)

                7 -> productId = nullableStringAdapter.fromJson(reader)

                8 -> productName = nullableStringAdapter.fromJson(reader)

                9 -> productSkuId = nullableStringAdapter.fromJson(reader)

                10 -> productSkuPropertyList = nullableListOfProductSkuPropertyEntityAdapter.fromJson(reader)

                11 -> productSkuPropertyValueIdsList = nullableListOfProductSkuPropertyValueListEntityAdapter.fromJson(reader)

                // The flag is set even when the value is JSON null, so an explicit null overrides
                // the default. For example, {"productStock":null} gives null, while {} gives the
                // default.
                12 -> {
                    productStock = nullableStringAdapter.fromJson(reader)
                    productStock_set = true
                }

                13 -> propertyValues = nullableStringAdapter.fromJson(reader)

                14 -> propertyValuesIds = nullableStringAdapter.fromJson(reader)

                15 -> saleAmount = nullableStringAdapter.fromJson(reader)

                16 -> salePrice = nullableDoubleAdapter.fromJson(reader)

                17 -> shipmentType = nullableIntAdapter.fromJson(reader)

                18 -> sourceId = nullableStringAdapter.fromJson(reader)

                19 -> sourceSkuId = nullableStringAdapter.fromJson(reader)

                20 -> subject = nullableStringAdapter.fromJson(reader)

                21 -> tag = nullableStringAdapter.fromJson(reader)

                22 -> thumbnailApp = nullableStringAdapter.fromJson(reader)

                23 -> unit = nullableStringAdapter.fromJson(reader)

                24 -> weight = nullableDoubleAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipping only the name would leave its value where
                    // the loop expects the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so a caller reading a larger document continues after this
        // object.
        reader.endObject()
        // Every field except productStock is passed explicitly, so an absent key overrides any
        // constructor default with null. productStock alone is left to its default and patched
        // afterwards by copy, which builds a second instance.
        val result = PropertyEntity(
            businessId = businessId,
            carouselApp = carouselApp,
            content = content,
            id = id,
            isShelf = isShelf,
            isShipping = isShipping,
            marketPrice = marketPrice,
            productId = productId,
            productName = productName,
            productSkuId = productSkuId,
            productSkuPropertyList = productSkuPropertyList,
            productSkuPropertyValueIdsList = productSkuPropertyValueIdsList,
            propertyValues = propertyValues,
            propertyValuesIds = propertyValuesIds,
            saleAmount = saleAmount,
            salePrice = salePrice,
            shipmentType = shipmentType,
            sourceId = sourceId,
            sourceSkuId = sourceSkuId,
            subject = subject,
            tag = tag,
            thumbnailApp = thumbnailApp,
            unit = unit,
            weight = weight
        ).let {
            // productStock keeps its declared default unless the JSON contained it
            it.copy(productStock = if (productStock_set) productStock else it.productStock)
        }
        return result
    }

    /**
     * Writes all 25 keys in the options order, even when a value is null. Moshi drops a null
     * member unless the writer has serializeNulls enabled, so that setting decides whether those
     * keys appear.
     */
    override fun toJson(writer: JsonWriter, value: PropertyEntity?) {
        // A null entity is rejected instead of written as JSON null; callers that may pass null
        // need the nullSafe() wrapper, which handles null before this method runs.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("businessId")
        nullableStringAdapter.toJson(writer, value.businessId)
        writer.name("carouselApp")
        nullableStringAdapter.toJson(writer, value.carouselApp)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("isShelf")
        nullableIntAdapter.toJson(writer, value.isShelf)
        writer.name("isShipping")
        nullableIntAdapter.toJson(writer, value.isShipping)
        writer.name("marketPrice")
        nullableDoubleAdapter.toJson(writer, value.marketPrice)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("productName")
        nullableStringAdapter.toJson(writer, value.productName)
        writer.name("productSkuId")
        nullableStringAdapter.toJson(writer, value.productSkuId)
        writer.name("productSkuPropertyList")
        // Each element is written by the adapter Moshi resolved for the list's element type.
        nullableListOfProductSkuPropertyEntityAdapter.toJson(writer, value.productSkuPropertyList)
        writer.name("productSkuPropertyValueIdsList")
        nullableListOfProductSkuPropertyValueListEntityAdapter.toJson(writer, value.productSkuPropertyValueIdsList)
        writer.name("productStock")
        // When the writer emits nulls, a round trip keeps a null productStock. When nulls are
        // dropped, the key is missing and the value reads back as its declared default.
        nullableStringAdapter.toJson(writer, value.productStock)
        writer.name("propertyValues")
        nullableStringAdapter.toJson(writer, value.propertyValues)
        writer.name("propertyValuesIds")
        nullableStringAdapter.toJson(writer, value.propertyValuesIds)
        writer.name("saleAmount")
        nullableStringAdapter.toJson(writer, value.saleAmount)
        writer.name("salePrice")
        nullableDoubleAdapter.toJson(writer, value.salePrice)
        writer.name("shipmentType")
        nullableIntAdapter.toJson(writer, value.shipmentType)
        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, value.sourceId)
        writer.name("sourceSkuId")
        nullableStringAdapter.toJson(writer, value.sourceSkuId)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value.subject)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value.tag)
        writer.name("thumbnailApp")
        nullableStringAdapter.toJson(writer, value.thumbnailApp)
        writer.name("unit")
        nullableStringAdapter.toJson(writer, value.unit)
        writer.name("weight")
        nullableDoubleAdapter.toJson(writer, value.weight)
        writer.endObject()
    }
}
