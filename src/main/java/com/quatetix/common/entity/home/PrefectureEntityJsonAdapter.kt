/*
 * Converts PrefectureEntity to and from a JSON object whose eleven keys each hold one nested
 * section, and hands each section to its own Moshi adapter fetched once in the constructor.
 * Reading walks the object key by key and matches each name against a fixed option list. Each
 * decoded section goes into a local that starts as null, and the entity is built only after the
 * closing brace. Writing emits the same eleven keys in the same order, passing each value back to
 * the matching adapter. Apart from these delegates, which are all vals, the adapter keeps no state
 * between calls.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PrefectureEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PrefectureEntity>() {
  /**
   * selectName returns the position of a matching key in this list, or -1 if none matches. The
   * order here must therefore match the numbered branches in fromJson, and inserting a name in the
   * middle shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("goodProductOnNewDTO",
      "hotRecommendProductDTO", "limitedTimeSaleDTO", "memberDiscountDTO", "presaleZoneDTO",
      "recommendProductDTO", "requiredTodayDTO", "vouchersExchangeZoneDTO",
      "exchangeEquityCertificateZoneDTO", "seniorMemberRewardsZoneDTO", "zoneDTOList")

  /**
   * Each delegate is looked up once with no qualifier annotations. The last argument is the
   * property name Moshi uses in its error messages.
   */
  private val nullableGoodProductOnNewEntityAdapter:
      JsonAdapter<GoodProductOnNewEntity?> =
      moshi.adapter<GoodProductOnNewEntity?>(GoodProductOnNewEntity::class.java, emptySet(),
      "goodProductOnNewDTO")

  private val nullableHotRecommendProductEntityAdapter:
      JsonAdapter<HotRecommendProductEntity?> =
      moshi.adapter<HotRecommendProductEntity?>(HotRecommendProductEntity::class.java, emptySet(),
      "hotRecommendProductDTO")

  private val nullableLimitedTimeSaleEntityAdapter: JsonAdapter<LimitedTimeSaleEntity?> =
      moshi.adapter<LimitedTimeSaleEntity?>(LimitedTimeSaleEntity::class.java, emptySet(),
      "limitedTimeSaleDTO")

  private val nullableMemberDiscountEntityAdapter: JsonAdapter<MemberDiscountEntity?> =
      moshi.adapter<MemberDiscountEntity?>(MemberDiscountEntity::class.java, emptySet(),
      "memberDiscountDTO")

  private val nullablePresaleZoneEntityAdapter: JsonAdapter<PresaleZoneEntity?> =
      moshi.adapter<PresaleZoneEntity?>(PresaleZoneEntity::class.java, emptySet(), "presaleZoneDTO")

  private val nullableRecommendProductEntityAdapter:
      JsonAdapter<RecommendProductEntity?> =
      moshi.adapter<RecommendProductEntity?>(RecommendProductEntity::class.java,
      emptySet(), "recommendProductDTO")

  private val nullableRequiredTodayEntityAdapter: JsonAdapter<RequiredTodayEntity?> =
      moshi.adapter<RequiredTodayEntity?>(RequiredTodayEntity::class.java, emptySet(),
      "requiredTodayDTO")

  private val nullableVouchersExchangeZoneEntityAdapter:
      JsonAdapter<VouchersExchangeZoneEntity?> =
      moshi.adapter<VouchersExchangeZoneEntity?>(VouchersExchangeZoneEntity::class.java,
      emptySet(), "vouchersExchangeZoneDTO")

  private val nullableCertificateExchangeZoneEntityAdapter:
      JsonAdapter<CertificateExchangeZoneEntity?> =
      moshi.adapter<CertificateExchangeZoneEntity?>(CertificateExchangeZoneEntity::class.java,
      emptySet(), "exchangeEquityCertificateZoneDTO")

  private val seniorMemberRewardsZoneEntityAdapter:
      JsonAdapter<SeniorMemberRewardsZoneEntity?> =
      moshi.adapter<SeniorMemberRewardsZoneEntity?>(SeniorMemberRewardsZoneEntity::class.java,
      emptySet(), "seniorMemberRewardsZoneDTO")

  /**
   * A bare Class cannot carry the element type of a List, so Types.newParameterizedType builds
   * List<ZoneEntity> for Moshi to resolve.
   */
  private val nullableListOfZoneEntityAdapter: JsonAdapter<List<ZoneEntity>?> =
      moshi.adapter<List<ZoneEntity>?>(Types.newParameterizedType(List::class.java,
      ZoneEntity::class.java), emptySet(), "zoneDTOList")

  /**
   * Every section is optional: a key that is absent or holds null leaves its local as null. If a
   * key appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): PrefectureEntity {
    var goodProductOnNewDTO: GoodProductOnNewEntity? = null
    var hotRecommendProductDTO: HotRecommendProductEntity? = null
    var limitedTimeSaleDTO: LimitedTimeSaleEntity? = null
    var memberDiscountDTO: MemberDiscountEntity? = null
    var presaleZoneDTO: PresaleZoneEntity? = null
    var recommendProductDTO: RecommendProductEntity? = null
    var requiredTodayDTO: RequiredTodayEntity? = null
    var vouchersExchangeZoneDTO: VouchersExchangeZoneEntity? = null
    var exchangeEquityCertificateZoneDTO: CertificateExchangeZoneEntity? = null
    var seniorMemberRewardsZoneDTO: SeniorMemberRewardsZoneEntity? = null
    var zoneDTOList: List<ZoneEntity>? = null

    // beginObject throws if the next token is not an object, so a top-level array or string fails
    // here before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> goodProductOnNewDTO = nullableGoodProductOnNewEntityAdapter.fromJson(reader)
        1 -> hotRecommendProductDTO = nullableHotRecommendProductEntityAdapter.fromJson(reader)
        2 -> limitedTimeSaleDTO = nullableLimitedTimeSaleEntityAdapter.fromJson(reader)
        3 -> memberDiscountDTO = nullableMemberDiscountEntityAdapter.fromJson(reader)
        4 -> presaleZoneDTO = nullablePresaleZoneEntityAdapter.fromJson(reader)
        5 -> recommendProductDTO = nullableRecommendProductEntityAdapter.fromJson(reader)
        6 -> requiredTodayDTO = nullableRequiredTodayEntityAdapter.fromJson(reader)
        7 -> vouchersExchangeZoneDTO = nullableVouchersExchangeZoneEntityAdapter.fromJson(reader)
        8 -> exchangeEquityCertificateZoneDTO =
            nullableCertificateExchangeZoneEntityAdapter.fromJson(reader)
        9 -> seniorMemberRewardsZoneDTO = seniorMemberRewardsZoneEntityAdapter.fromJson(reader)
        10 -> zoneDTOList = nullableListOfZoneEntityAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value in the stream, so skipValue must follow to
          // consume it, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader positioned just after this object, which an
    // enclosing adapter relies on to continue with its next key.
    reader.endObject()
    return PrefectureEntity(
        goodProductOnNewDTO = goodProductOnNewDTO,
        hotRecommendProductDTO = hotRecommendProductDTO,
        limitedTimeSaleDTO = limitedTimeSaleDTO,
        memberDiscountDTO = memberDiscountDTO,
        presaleZoneDTO = presaleZoneDTO,
        recommendProductDTO = recommendProductDTO,
        requiredTodayDTO = requiredTodayDTO,
        vouchersExchangeZoneDTO = vouchersExchangeZoneDTO,
        exchangeEquityCertificateZoneDTO = exchangeEquityCertificateZoneDTO,
        seniorMemberRewardsZoneDTO = seniorMemberRewardsZoneDTO,
        zoneDTOList = zoneDTOList
    )
  }

  /**
   * Input must not be null. Callers that may hold null should use nullSafe(), which writes a JSON
   * null without reaching this check.
   */
  override fun toJson(writer: JsonWriter, value: PrefectureEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eleven names are written on every call, even for null properties, in the same order as
    // the options list, so the output key order is fixed.
    writer.beginObject()
    writer.name("goodProductOnNewDTO")
    nullableGoodProductOnNewEntityAdapter.toJson(writer, value.goodProductOnNewDTO)
    writer.name("hotRecommendProductDTO")
    nullableHotRecommendProductEntityAdapter.toJson(writer, value.hotRecommendProductDTO)
    writer.name("limitedTimeSaleDTO")
    nullableLimitedTimeSaleEntityAdapter.toJson(writer, value.limitedTimeSaleDTO)
    writer.name("memberDiscountDTO")
    nullableMemberDiscountEntityAdapter.toJson(writer, value.memberDiscountDTO)
    writer.name("presaleZoneDTO")
    nullablePresaleZoneEntityAdapter.toJson(writer, value.presaleZoneDTO)
    writer.name("recommendProductDTO")
    nullableRecommendProductEntityAdapter.toJson(writer, value.recommendProductDTO)
    writer.name("requiredTodayDTO")
    nullableRequiredTodayEntityAdapter.toJson(writer, value.requiredTodayDTO)
    writer.name("vouchersExchangeZoneDTO")
    nullableVouchersExchangeZoneEntityAdapter.toJson(writer, value.vouchersExchangeZoneDTO)
    writer.name("exchangeEquityCertificateZoneDTO")
    nullableCertificateExchangeZoneEntityAdapter.toJson(writer,
        value.exchangeEquityCertificateZoneDTO)
    writer.name("seniorMemberRewardsZoneDTO")
    seniorMemberRewardsZoneEntityAdapter.toJson(writer, value.seniorMemberRewardsZoneDTO)
    writer.name("zoneDTOList")
    nullableListOfZoneEntityAdapter.toJson(writer, value.zoneDTOList)
    writer.endObject()
  }

  /**
   * The 37 passed to buildString is only an initial capacity; the builder grows as needed for the
   * returned label.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PrefectureEntity").append(')') }
}
