/*
 * Converts between JSON objects and ProductDetailEntity using Moshi, reading and writing 41 named
 * keys. Reading walks the object's keys once and matches each against the options table. Each
 * match is delegated to one of the delegate adapters that the constructor builds from the shared
 * Moshi instance, and the result is held in a local variable. After the object closes, the entity
 * is built from those locals. The key 'unit' is applied afterwards through copy, so a missing key
 * keeps the entity's own default. Writing emits the same keys in the same order, using the same
 * delegate adapters.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Holds no per-call state, so one instance can be reused for any number of reads and writes. All
 * delegate adapters are resolved once, here, from the Moshi instance passed in; the adapters for
 * nested entities and lists come from whatever that instance has registered.
 */
class ProductDetailEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductDetailEntity>() {
  /**
   * The position of each name is the number that selectName returns, and fromJson's when branches
   * depend on it: index 0 is activityInfo and index 40 is afterSalesService. Inserting, removing
   * or reordering a name without renumbering those branches sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activityInfo",
      "activityRuleDTO", "businessId", "businessProductDTOList", "carouselApp", "content",
      "description", "freight", "handleType", "id", "integral", "isCollection", "tag", "isShelf",
      "isShipping", "marketPrice", "productDetailBusinessInfoDTO", "productDetailCommentDTOList",
      "productDetailCountDTO", "productId", "productName", "productSkuId",
      "productSkuPropertyList", "productSkuPropertyValueIdsList", "productSortId", "productStock",
      "propertyValues", "propertyValuesIds", "relatedRecommendProductDTOList", "saleAmount",
      "salePrice", "shipmentType", "sortName", "sourceId", "sourceSkuId", "subject", "unit",
      "weight", "deductionAmount", "zoneDetailDTO", "afterSalesService")

  /**
   * This one adapter serves every nullable String field, not just activityInfo. The third argument
   * only names the first field that uses it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "activityInfo")

  private val nullableActivityRuleEntityAdapter: JsonAdapter<ActivityRuleEntity?> =
      moshi.adapter(ActivityRuleEntity::class.java, emptySet(), "activityRuleDTO")

  private val nullableListOfBusinessProductEntityAdapter:
      JsonAdapter<List<BusinessProductEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BusinessProductEntity::class.java),
      emptySet(), "businessProductDTOList")

  /**
   * javaObjectType requests the boxed java.lang.Double, whose adapter can carry null. An adapter
   * for the primitive double has no null to produce, so a JSON null could not reach the Double?
   * fields through it.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(),
      "freight")

  /**
   * Boxed Integer for the same reason as the Double adapter. It is shared by handleType,
   * isCollection, isShelf, isShipping and shipmentType.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "handleType")

  private val nullableProductDetailBusinessInfoEntityAdapter:
      JsonAdapter<ProductDetailBusinessInfoEntity?> =
      moshi.adapter(ProductDetailBusinessInfoEntity::class.java, emptySet(),
      "productDetailBusinessInfoDTO")

  private val nullableListOfProductDetailCommentEntityAdapter:
      JsonAdapter<List<ProductDetailCommentEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductDetailCommentEntity::class.java),
      emptySet(), "productDetailCommentDTOList")

  private val nullableProductDetailCountEntityAdapter: JsonAdapter<ProductDetailCountEntity?> =
      moshi.adapter(ProductDetailCountEntity::class.java, emptySet(), "productDetailCountDTO")

  private val nullableListOfProductSkuPropertyEntityAdapter: JsonAdapter<List<ProductSkuPropertyEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductSkuPropertyEntity::class.java),
      emptySet(), "productSkuPropertyList")

  private val nullableListOfProductSkuPropertyValueListEntityAdapter:
      JsonAdapter<List<ProductSkuPropertyValueListEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ProductSkuPropertyValueListEntity::class.java), emptySet(), "productSkuPropertyValueIdsList")

  private val nullableListOfRelatedRecommendProductEntityAdapter:
      JsonAdapter<List<RelatedRecommendProductEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RelatedRecommendProductEntity::class.java),
      emptySet(), "relatedRecommendProductDTOList")

  /**
   * Used only for sortName, the single property typed as non-null String. A null coming back from
   * it is turned into a JsonDataException in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sortName")

  private val nullableZoneDetailDTOAdapter: JsonAdapter<ZoneDetailDTO?> =
      moshi.adapter(ZoneDetailDTO::class.java, emptySet(), "zoneDetailDTO")

  /**
   * Expects the reader to be positioned at the start of a JSON object, and consumes exactly that
   * object. Every field starts as null and stays null unless its key appears. If a key appears
   * more than once, the last value read wins, because each branch simply reassigns its local.
   */
  public override fun fromJson(reader: JsonReader): ProductDetailEntity {
    reader.beginObject()
    // The unit field is not passed to the constructor, so this flag records whether the key was
    // present at all. With it, an explicit "unit": null can be told apart from a missing key.
    var unitSet = false
    var activityInfo: String? = null
    var activityRuleDTO: ActivityRuleEntity? = null
    var businessId: String? = null
    var businessProductDTOList: List<BusinessProductEntity>? = null
    var carouselApp: String? = null
    var content: String? = null
    var description: String? = null
    var freight: Double? = null
    var handleType: Int? = null
    var id: String? = null
    var integral: Double? = null
    var isCollection: Int? = null
    var tag: String? = null
    var isShelf: Int? = null
    var isShipping: Int? = null
    var marketPrice: Double? = null
    var productDetailBusinessInfoDTO: ProductDetailBusinessInfoEntity? = null
    var productDetailCommentDTOList: List<ProductDetailCommentEntity>? = null
    var productDetailCountDTO: ProductDetailCountEntity? = null
    var productId: String? = null
    var productName: String? = null
    var productSkuId: String? = null
    var productSkuPropertyList: List<ProductSkuPropertyEntity>? = null
    var productSkuPropertyValueIdsList: List<ProductSkuPropertyValueListEntity>? = null
    var productSortId: String? = null
    var productStock: String? = null
    var propertyValues: String? = null
    var propertyValuesIds: String? = null
    var relatedRecommendProductDTOList: List<RelatedRecommendProductEntity>? = null
    var saleAmount: String? = null
    var salePrice: Double? = null
    var shipmentType: Int? = null
    var sortName: String? = null
    var sourceId: String? = null
    var sourceSkuId: String? = null
    var subject: String? = null
    var unit: String? = null
    var weight: Double? = null
    var deductionAmount: Double? = null
    var zoneDetailDTO: ZoneDetailDTO? = null
    var afterSalesService: String? = null
    // selectName compares the next key with the options table and returns its index, or -1 when no
    // name matches. The matching value is then read by that branch's adapter, leaving the reader
    // at the next key.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> activityInfo = nullableStringAdapter.fromJson(reader)
        1 -> activityRuleDTO = nullableActivityRuleEntityAdapter.fromJson(reader)
        2 -> businessId = nullableStringAdapter.fromJson(reader)
        3 -> businessProductDTOList = nullableListOfBusinessProductEntityAdapter.fromJson(reader)
        4 -> carouselApp = nullableStringAdapter.fromJson(reader)
        5 -> content = nullableStringAdapter.fromJson(reader)
        6 -> description = nullableStringAdapter.fromJson(reader)
        7 -> freight = nullableDoubleAdapter.fromJson(reader)
        8 -> handleType = nullableIntAdapter.fromJson(reader)
        9 -> id = nullableStringAdapter.fromJson(reader)
        10 -> integral = nullableDoubleAdapter.fromJson(reader)
        11 -> isCollection = nullableIntAdapter.fromJson(reader)
        12 -> tag = nullableStringAdapter.fromJson(reader)
        13 -> isShelf = nullableIntAdapter.fromJson(reader)
        14 -> isShipping = nullableIntAdapter.fromJson(reader)
        15 -> marketPrice = nullableDoubleAdapter.fromJson(reader)
        16 -> productDetailBusinessInfoDTO =
            nullableProductDetailBusinessInfoEntityAdapter.fromJson(reader)
        17 -> productDetailCommentDTOList =
            nullableListOfProductDetailCommentEntityAdapter.fromJson(reader)
        18 -> productDetailCountDTO = nullableProductDetailCountEntityAdapter.fromJson(reader)
        19 -> productId = nullableStringAdapter.fromJson(reader)
        20 -> productName = nullableStringAdapter.fromJson(reader)
        21 -> productSkuId = nullableStringAdapter.fromJson(reader)
        22 -> productSkuPropertyList =
            nullableListOfProductSkuPropertyEntityAdapter.fromJson(reader)
        23 -> productSkuPropertyValueIdsList =
            nullableListOfProductSkuPropertyValueListEntityAdapter.fromJson(reader)
        24 -> productSortId = nullableStringAdapter.fromJson(reader)
        25 -> productStock = nullableStringAdapter.fromJson(reader)
        26 -> propertyValues = nullableStringAdapter.fromJson(reader)
        27 -> propertyValuesIds = nullableStringAdapter.fromJson(reader)
        28 -> relatedRecommendProductDTOList =
            nullableListOfRelatedRecommendProductEntityAdapter.fromJson(reader)
        29 -> saleAmount = nullableStringAdapter.fromJson(reader)
        30 -> salePrice = nullableDoubleAdapter.fromJson(reader)
        31 -> shipmentType = nullableIntAdapter.fromJson(reader)
        // This is the case where sortName is present but explicitly null. The message includes
        // reader.path, which points at the offending value.
        32 -> sortName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'sortName' was null at ${reader.path}")
        33 -> sourceId = nullableStringAdapter.fromJson(reader)
        34 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
        35 -> subject = nullableStringAdapter.fromJson(reader)
        // Both the value and the flag are set, even when the value is null, so a JSON null still
        // overrides the default later.
        36 -> {
          unit = nullableStringAdapter.fromJson(reader)
          unitSet = true
        }
        37 -> weight = nullableDoubleAdapter.fromJson(reader)
        38 -> deductionAmount = nullableDoubleAdapter.fromJson(reader)
        39 -> zoneDetailDTO = nullableZoneDetailDTOAdapter.fromJson(reader)
        40 -> afterSalesService = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested objects or arrays. The loop
          // can then resume at the next key, so unknown keys never cause a failure.
          reader.skipValue()
        }
      }
    }
    // Must follow the loop. It checks that the object is closed and moves the reader past it, so
    // an enclosing adapter can continue from there.
    reader.endObject()
    // sortName is the only required property. If the key never appeared, the elvis below throws
    // "Required property 'sortName' missing". At that point the reader has already closed the
    // object, so the path it reports is the position after it.
    val result = ProductDetailEntity(
        activityInfo = activityInfo,
        activityRuleDTO = activityRuleDTO,
        businessId = businessId,
        businessProductDTOList = businessProductDTOList,
        carouselApp = carouselApp,
        content = content,
        description = description,
        freight = freight,
        handleType = handleType,
        id = id,
        integral = integral,
        isCollection = isCollection,
        tag = tag,
        isShelf = isShelf,
        isShipping = isShipping,
        marketPrice = marketPrice,
        productDetailBusinessInfoDTO = productDetailBusinessInfoDTO,
        productDetailCommentDTOList = productDetailCommentDTOList,
        productDetailCountDTO = productDetailCountDTO,
        productId = productId,
        productName = productName,
        productSkuId = productSkuId,
        productSkuPropertyList = productSkuPropertyList,
        productSkuPropertyValueIdsList = productSkuPropertyValueIdsList,
        productSortId = productSortId,
        productStock = productStock,
        propertyValues = propertyValues,
        propertyValuesIds = propertyValuesIds,
        relatedRecommendProductDTOList = relatedRecommendProductDTOList,
        saleAmount = saleAmount,
        salePrice = salePrice,
        shipmentType = shipmentType,
        sortName = sortName ?: throw JsonDataException(
            "Required property 'sortName' missing at ${reader.path}"),
        sourceId = sourceId,
        sourceSkuId = sourceSkuId,
        subject = subject,
        weight = weight,
        deductionAmount = deductionAmount,
        zoneDetailDTO = zoneDetailDTO,
        afterSalesService = afterSalesService
    )
    // Example: with {"sortName":"a","unit":null}, unitSet is true and unit becomes null. With
    // {"sortName":"a"}, unitSet is false and result.unit keeps the default from the
    // ProductDetailEntity constructor. Either way a second instance is built through copy.
    return result.copy(unit = if (unitSet) unit else result.unit)
  }

  /**
   * Refuses a null value outright. Callers that need null support must use nullSafe(), as the
   * message says.
   */
  public override fun toJson(writer: JsonWriter, value: ProductDetailEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, and every property is always passed
    // to its adapter. Whether null-valued keys actually appear in the output follows the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("activityInfo")
    nullableStringAdapter.toJson(writer, value.activityInfo)
    writer.name("activityRuleDTO")
    nullableActivityRuleEntityAdapter.toJson(writer, value.activityRuleDTO)
    writer.name("businessId")
    nullableStringAdapter.toJson(writer, value.businessId)
    writer.name("businessProductDTOList")
    nullableListOfBusinessProductEntityAdapter.toJson(writer, value.businessProductDTOList)
    writer.name("carouselApp")
    nullableStringAdapter.toJson(writer, value.carouselApp)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("freight")
    nullableDoubleAdapter.toJson(writer, value.freight)
    writer.name("handleType")
    nullableIntAdapter.toJson(writer, value.handleType)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("integral")
    nullableDoubleAdapter.toJson(writer, value.integral)
    writer.name("isCollection")
    nullableIntAdapter.toJson(writer, value.isCollection)
    writer.name("tag")
    nullableStringAdapter.toJson(writer, value.tag)
    writer.name("isShelf")
    nullableIntAdapter.toJson(writer, value.isShelf)
    writer.name("isShipping")
    nullableIntAdapter.toJson(writer, value.isShipping)
    writer.name("marketPrice")
    nullableDoubleAdapter.toJson(writer, value.marketPrice)
    writer.name("productDetailBusinessInfoDTO")
    nullableProductDetailBusinessInfoEntityAdapter.toJson(writer, value.productDetailBusinessInfoDTO)
    writer.name("productDetailCommentDTOList")
    nullableListOfProductDetailCommentEntityAdapter.toJson(writer, value.productDetailCommentDTOList)
    writer.name("productDetailCountDTO")
    nullableProductDetailCountEntityAdapter.toJson(writer, value.productDetailCountDTO)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("productName")
    nullableStringAdapter.toJson(writer, value.productName)
    writer.name("productSkuId")
    nullableStringAdapter.toJson(writer, value.productSkuId)
    writer.name("productSkuPropertyList")
    nullableListOfProductSkuPropertyEntityAdapter.toJson(writer, value.productSkuPropertyList)
    writer.name("productSkuPropertyValueIdsList")
    nullableListOfProductSkuPropertyValueListEntityAdapter.toJson(writer,
        value.productSkuPropertyValueIdsList)
    writer.name("productSortId")
    nullableStringAdapter.toJson(writer, value.productSortId)
    writer.name("productStock")
    nullableStringAdapter.toJson(writer, value.productStock)
    writer.name("propertyValues")
    nullableStringAdapter.toJson(writer, value.propertyValues)
    writer.name("propertyValuesIds")
    nullableStringAdapter.toJson(writer, value.propertyValuesIds)
    writer.name("relatedRecommendProductDTOList")
    nullableListOfRelatedRecommendProductEntityAdapter.toJson(writer,
        value.relatedRecommendProductDTOList)
    writer.name("saleAmount")
    nullableStringAdapter.toJson(writer, value.saleAmount)
    writer.name("salePrice")
    nullableDoubleAdapter.toJson(writer, value.salePrice)
    writer.name("shipmentType")
    nullableIntAdapter.toJson(writer, value.shipmentType)
    writer.name("sortName")
    // The non-null adapter is correct here because sortName cannot be null in the entity, and
    // fromJson enforces the same rule when reading.
    stringAdapter.toJson(writer, value.sortName)
    writer.name("sourceId")
    nullableStringAdapter.toJson(writer, value.sourceId)
    writer.name("sourceSkuId")
    nullableStringAdapter.toJson(writer, value.sourceSkuId)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value.subject)
    // unit is always written, unlike the constructor path in fromJson. Reading this output back
    // therefore sets unitSet and restores the written value, even when that value is null.
    writer.name("unit")
    nullableStringAdapter.toJson(writer, value.unit)
    writer.name("weight")
    nullableDoubleAdapter.toJson(writer, value.weight)
    writer.name("deductionAmount")
    nullableDoubleAdapter.toJson(writer, value.deductionAmount)
    writer.name("zoneDetailDTO")
    nullableZoneDetailDTOAdapter.toJson(writer, value.zoneDetailDTO)
    writer.name("afterSalesService")
    nullableStringAdapter.toJson(writer, value.afterSalesService)
    writer.endObject()
  }

  /**
   * Only a label that identifies this adapter in logs and debugging output. It plays no part in
   * reading or writing.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(ProductDetailEntity)"
}
