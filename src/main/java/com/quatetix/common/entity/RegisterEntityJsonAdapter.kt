/*
 * Converts RegisterEntity to and from a JSON object in which memberNo and mobile are required
 * non-null strings and password is optional. The adapter keeps two String adapters. A null from
 * the non-null one becomes a JsonDataException, while the nullable one passes null straight
 * through for password.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegisterEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("memberNo", 
      "mobile", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "memberNo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "password")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("RegisterEntity").append(')') }

  override fun fromJson(reader: JsonReader): RegisterEntity {
    var memberNo: String? = null
    var mobile: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          memberNo = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'memberNo' was null at ${reader.path}")
        }
        1 -> {
          mobile = stringAdapter.fromJson(reader) ?: throw JsonDataException(
              "Non-null value 'mobile' was null at ${reader.path}")
        }
        // password may be absent or null, and either way the entity gets null; for example,
        // {"memberNo":"7","mobile":"9"} decodes with password = null.
        2 -> {
          password = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when both memberNo and mobile are missing, only the
    // memberNo error is reported.
    return RegisterEntity(
        memberNo = memberNo ?: throw JsonDataException("Required property 'memberNo' missing at ${reader.path}"),
        mobile = mobile ?: throw JsonDataException("Required property 'mobile' missing at ${reader.path}"),
        password = password
    )
  }

  /**
   * Keys are written in the fixed order memberNo, mobile, password, and a null password goes
   * through the nullable adapter instead of being rejected.
   */
  override fun toJson(writer: JsonWriter, value_: RegisterEntity?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("memberNo")
    stringAdapter.toJson(writer, value_.memberNo)
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }
}
