/*
 * Converts GoodsPostageData to and from a JSON object with the keys "region" and "postage", both
 * optional. Reading fills whichever keys are present, skips others and leaves absent or null ones
 * as null; writing emits both names in that order and throws if the object itself is null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal

class GoodsPostageDataJsonAdapter(moshi: Moshi) : JsonAdapter<GoodsPostageData>() {
  public final val options: JsonReader.Options = JsonReader.Options.of("region", "postage")

  public final val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "region")

  public final val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "postage")

  public override fun toString(): String = "GeneratedJsonAdapter(GoodsPostageData)"

  public override fun fromJson(reader: JsonReader): GoodsPostageData {
    var region: String? = null
    var postage: BigDecimal? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // For {"postage":8.5,"note":"x"}, postage becomes 8.5 through the BigDecimal adapter, note
      // is skipped and region stays null.
      when (reader.selectName(options)) {
        0 -> region = nullableStringAdapter.fromJson(reader)
        1 -> postage = nullableBigDecimalAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GoodsPostageData(
        region = region,
        postage = postage
    )
  }

  public override fun toJson(writer: JsonWriter, value: GoodsPostageData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null region or postage is passed to its nullable adapter rather than left out here.
    writer.beginObject()
    writer.name("region")
    nullableStringAdapter.toJson(writer, value.region)
    writer.name("postage")
    nullableBigDecimalAdapter.toJson(writer, value.postage)
    writer.endObject()
  }
}
