/*
 * Converts a shopping-cart product property entity to and from a JSON object with Moshi. The
 * constructor builds one delegate adapter per value type from the supplied Moshi instance. Each
 * delegate is shared by every field of that type. fromJson matches each key to an index in the
 * options table and fills local variables. It then builds the entity with constructor defaults and
 * overlays the two required counts. toJson writes every field in the same fixed key order, so JSON
 * read and then written back keeps one layout.
 */
package com.quatetix.common.entity.shopcart.res

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Only the Moshi instance passed in is used to resolve delegates, so any adapters registered on it
 * for String, Any, Int, Double or the element types take effect here.
 */
class ProductPropertyEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ProductPropertyEntity>() {
  /**
   * The position of each key is the index that selectName returns, so the branches in fromJson
   * must follow this exact order; inserting a key without renumbering those branches would assign
   * values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("businessId", "carouselApp",
      "content", "id", "isShelf", "isShipping", "marketPrice", "productNum", "productNumLimit",
      "productId", "productName", "productSkuId", "productStock", "propertyValues",
      "propertyValuesIds", "saleAmount", "salePrice", "shipmentType", "skuThumbnailApp", "sourceId",
      "sourceSkuId", "subject", "tag", "thumbnailApp", "unit", "weight", "productSkuPropertyList",
      "productSkuPropertyValueIdsList")

  /**
   * The trailing string passed to each adapter lookup is one field name that labels lookup errors,
   * even though the adapter serves several fields of the same type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "businessId")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "carouselApp")

  /**
   * javaObjectType asks for the boxed Integer adapter, which accepts JSON null and returns it as a
   * Kotlin null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "isShelf")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "marketPrice")

  /**
   * The primitive int type gives an adapter used only for the two required counts, so a JSON null
   * for either key fails instead of being stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "productNum")

  /**
   * The element type is given through a parameterized List type, so Moshi resolves the element
   * adapter for ProductSkuProperty and does not fall back to untyped maps.
   */
  private val nullableListOfProductSkuPropertyAdapter: JsonAdapter<List<ProductSkuProperty>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductSkuProperty::class.java),
      emptySet(), "productSkuPropertyList")

  private val nullableListOfProductSkuPropertyValueIdsAdapter: JsonAdapter<List<ProductSkuPropertyValueIds>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductSkuPropertyValueIds::class.java),
      emptySet(), "productSkuPropertyValueIdsList")

  /**
   * Keys that are absent leave their local as null, so nullable properties come out null. If a key
   * repeats, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ProductPropertyEntity {
    var businessId: String? = null
    var carouselApp: Any? = null
    var content: Any? = null
    var id: String? = null
    var isShelf: Int? = null
    var isShipping: Int? = null
    var marketPrice: Double? = null
    var productNum: Int? = null
    var productNumLimit: Int? = null
    var productId: String? = null
    var productName: String? = null
    var productSkuId: String? = null
    var productStock: Int? = null
    var propertyValues: String? = null
    var propertyValuesIds: String? = null
    var saleAmount: Int? = null
    var salePrice: Double? = null
    var shipmentType: Int? = null
    var skuThumbnailApp: String? = null
    var sourceId: String? = null
    var sourceSkuId: String? = null
    var subject: String? = null
    var tag: String? = null
    var thumbnailApp: String? = null
    var unit: String? = null
    var weight: Double? = null
    var productSkuPropertyList: List<ProductSkuProperty>? = null
    var productSkuPropertyValueIdsList: List<ProductSkuPropertyValueIds>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the key in options, or -1 for a key not in the table.
      when (reader.selectName(options)) {
        0 -> businessId = nullableStringAdapter.fromJson(reader)
        1 -> carouselApp = nullableAnyAdapter.fromJson(reader)
        2 -> content = nullableAnyAdapter.fromJson(reader)
        3 -> id = nullableStringAdapter.fromJson(reader)
        4 -> isShelf = nullableIntAdapter.fromJson(reader)
        5 -> isShipping = nullableIntAdapter.fromJson(reader)
        6 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
        // A JSON null here ends in JsonDataException carrying the reader path, rather than falling
        // back to the constructor default.
        7 -> productNum = intAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'productNum' was null at ${reader.path}")
        8 -> productNumLimit = intAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'productNumLimit' was null at ${reader.path}")
        9 -> productId = nullableStringAdapter.fromJson(reader)
        10 -> productName = nullableStringAdapter.fromJson(reader)
        11 -> productSkuId = nullableStringAdapter.fromJson(reader)
        12 -> productStock = nullableIntAdapter.fromJson(reader)
        13 -> propertyValues = nullableStringAdapter.fromJson(reader)
        14 -> propertyValuesIds = nullableStringAdapter.fromJson(reader)
        15 -> saleAmount = nullableIntAdapter.fromJson(reader)
        16 -> salePrice = nullableDoubleAdapter.fromJson(reader)
        17 -> shipmentType = nullableIntAdapter.fromJson(reader)
        18 -> skuThumbnailApp = nullableStringAdapter.fromJson(reader)
        19 -> sourceId = nullableStringAdapter.fromJson(reader)
        20 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
        21 -> subject = nullableStringAdapter.fromJson(reader)
        22 -> tag = nullableStringAdapter.fromJson(reader)
        23 -> thumbnailApp = nullableStringAdapter.fromJson(reader)
        24 -> unit = nullableStringAdapter.fromJson(reader)
        25 -> weight = nullableDoubleAdapter.fromJson(reader)
        26 -> productSkuPropertyList = nullableListOfProductSkuPropertyAdapter.fromJson(reader)
        27 -> productSkuPropertyValueIdsList =
            nullableListOfProductSkuPropertyValueIdsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next hasNext or selectName call
          // would start in the wrong place in the stream.
          reader.skipValue()
        }
      }
    }
    // Fails if the object has not been fully consumed, so any value not read inside the loop ends
    // the parse with an error.
    reader.endObject()
    // productNum and productNumLimit take their constructor defaults unless present in the JSON
    val result = ProductPropertyEntity(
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
        productStock = productStock,
        propertyValues = propertyValues,
        propertyValuesIds = propertyValuesIds,
        saleAmount = saleAmount,
        salePrice = salePrice,
        shipmentType = shipmentType,
        skuThumbnailApp = skuThumbnailApp,
        sourceId = sourceId,
        sourceSkuId = sourceSkuId,
        subject = subject,
        tag = tag,
        thumbnailApp = thumbnailApp,
        unit = unit,
        weight = weight,
        productSkuPropertyList = productSkuPropertyList,
        productSkuPropertyValueIdsList = productSkuPropertyValueIdsList
    )
    // Reading {"productNum": 3} gives productNum = 3, while productNumLimit keeps whatever default
    // the constructor set, because the elvis falls back to the value already in result.
    return result.copy(
        productNum = productNum ?: result.productNum,
        productNumLimit = productNumLimit ?: result.productNumLimit
    )
  }

  /**
   * Callers that need to write a null entity must wrap this adapter with nullSafe(). A direct call
   * with null throws NullPointerException.
   */
  override fun toJson(writer: JsonWriter, value: ProductPropertyEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All keys are written even when their value is null. Whether null entries actually appear in
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("businessId")
    nullableStringAdapter.toJson(writer, value.businessId)
    writer.name("carouselApp")
    nullableAnyAdapter.toJson(writer, value.carouselApp)
    writer.name("content")
    nullableAnyAdapter.toJson(writer, value.content)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("isShelf")
    nullableIntAdapter.toJson(writer, value.isShelf)
    writer.name("isShipping")
    nullableIntAdapter.toJson(writer, value.isShipping)
    writer.name("marketPrice")
    nullableDoubleAdapter.toJson(writer, value.marketPrice)
    writer.name("productNum")
    // The two required counts are written through the non-null adapter, matching how fromJson
    // reads them.
    intAdapter.toJson(writer, value.productNum)
    writer.name("productNumLimit")
    intAdapter.toJson(writer, value.productNumLimit)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("productName")
    nullableStringAdapter.toJson(writer, value.productName)
    writer.name("productSkuId")
    nullableStringAdapter.toJson(writer, value.productSkuId)
    writer.name("productStock")
    nullableIntAdapter.toJson(writer, value.productStock)
    writer.name("propertyValues")
    nullableStringAdapter.toJson(writer, value.propertyValues)
    writer.name("propertyValuesIds")
    nullableStringAdapter.toJson(writer, value.propertyValuesIds)
    writer.name("saleAmount")
    nullableIntAdapter.toJson(writer, value.saleAmount)
    writer.name("salePrice")
    nullableDoubleAdapter.toJson(writer, value.salePrice)
    writer.name("shipmentType")
    nullableIntAdapter.toJson(writer, value.shipmentType)
    writer.name("skuThumbnailApp")
    nullableStringAdapter.toJson(writer, value.skuThumbnailApp)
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
    writer.name("productSkuPropertyList")
    nullableListOfProductSkuPropertyAdapter.toJson(writer, value.productSkuPropertyList)
    writer.name("productSkuPropertyValueIdsList")
    nullableListOfProductSkuPropertyValueIdsAdapter.toJson(writer,
        value.productSkuPropertyValueIdsList)
    writer.endObject()
  }

  /**
   * 47 is only the initial capacity of the builder. The returned text is
   * "GeneratedJsonAdapter(ProductPropertyEntity)".
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ProductPropertyEntity").append(')')
      }
}
