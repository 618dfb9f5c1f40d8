/*
 * Reads and writes AccountRecordEntity as JSON through Moshi. Six of its properties are nullable
 * and stay null when their keys are absent. sourceId must be a non-null string. fromJson rejects
 * an explicit JSON null for it as soon as that value is read, and rejects a missing key when the
 * entity is built. Both failures raise JsonDataException carrying the reader path. toJson emits
 * all seven names in a fixed order through the same delegate adapters.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountRecordEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountRecordEntity>() {
  /**
   * Positions in this list are the numbers used in fromJson's branches. "sourceId" is index 5, so
   * moving it would route its value to a different property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createTime", "operationAmount",
      "operationType", "recordCode", "sourceDesc", "sourceId", "sourceType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createTime")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "operationAmount")

  /**
   * Shared by operationType and sourceType. The boxed Integer type allows null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "operationType")

  /**
   * This non-nullable adapter is used only for sourceId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sourceId")

  override fun fromJson(reader: JsonReader): AccountRecordEntity {
    var createTime: String? = null
    var operationAmount: Double? = null
    var operationType: Int? = null
    var recordCode: String? = null
    var sourceDesc: String? = null
    var sourceId: String? = null
    var sourceType: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> createTime = nullableStringAdapter.fromJson(reader)
        1 -> operationAmount = nullableDoubleAdapter.fromJson(reader)
        2 -> operationType = nullableIntAdapter.fromJson(reader)
        3 -> recordCode = nullableStringAdapter.fromJson(reader)
        4 -> sourceDesc = nullableStringAdapter.fromJson(reader)
        // An explicit null for sourceId fails here, with the path pointing at that value.
        5 -> sourceId = stringAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'sourceId' was null at ${reader.path}")
        6 -> sourceType = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields never cause a
          // failure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the sourceId key never appeared, the local is still null and construction fails below.
    // Since endObject has already run, the path reported is the reader's position after the
    // object.
    return AccountRecordEntity(
        createTime = createTime,
        operationAmount = operationAmount,
        operationType = operationType,
        recordCode = recordCode,
        sourceDesc = sourceDesc,
        sourceId = sourceId ?: throw JsonDataException("Required property 'sourceId' missing at ${reader.path}"),
        sourceType = sourceType
    )
  }

  override fun toJson(writer: JsonWriter, value: AccountRecordEntity?) {
    if (value == null) {
      // Nullable entities must be wrapped with nullSafe before this adapter can write them.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("createTime")
    nullableStringAdapter.toJson(writer, value.createTime)
    writer.name("operationAmount")
    nullableDoubleAdapter.toJson(writer, value.operationAmount)
    writer.name("operationType")
    nullableIntAdapter.toJson(writer, value.operationType)
    writer.name("recordCode")
    nullableStringAdapter.toJson(writer, value.recordCode)
    writer.name("sourceDesc")
    nullableStringAdapter.toJson(writer, value.sourceDesc)
    writer.name("sourceId")
    // sourceId is always written as a string, because the entity type holds it as non-null.
    stringAdapter.toJson(writer, value.sourceId)
    writer.name("sourceType")
    nullableIntAdapter.toJson(writer, value.sourceType)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AccountRecordEntity)"
}
