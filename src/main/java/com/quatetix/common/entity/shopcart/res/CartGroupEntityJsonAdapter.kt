/*
 * Converts CartGroupEntity to and from a JSON object with Moshi. fromJson reads keys in any order,
 * maps each to an index through options and hands the value to one of four delegate adapters
 * fetched from the Moshi instance at construction. Every field is nullable, so a missing key
 * simply leaves null. toJson writes all ten keys back in the same fixed order, and the list
 * adapter hands each product to whatever adapter Moshi resolves for CartProductEntity.
 */
package com.quatetix.common.entity.shopcart.res

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CartGroupEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CartGroupEntity>() {
  /**
   * The order here is a contract with fromJson: selectName returns the position in this list, so
   * "groupPickStatus" comes back as 5 and lands in branch 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupCode", "businessId",
      "businessName", "groupProducts", "tag", "groupPickStatus", "shipmentType", "shipmentId",
      "shipmentAddress", "groupParam")

  /**
   * One string adapter is shared by the six string keys (groupCode, businessId, businessName, tag,
   * shipmentId, shipmentAddress).
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupCode")

  private val nullableListOfCartProductEntityAdapter:
      JsonAdapter<List<CartProductEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      CartProductEntity::class.java), emptySet(), "groupProducts")

  /**
   * javaObjectType asks for the boxed Integer so a JSON null can become null; shared by
   * groupPickStatus and shipmentType.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "groupPickStatus")

  /**
   * Values are typed Any, so Moshi's generic object handling decides their runtime type; JSON
   * numbers inside groupParam come back as Double.
   */
  private val nullableMutableMapOfStringAnyAdapter:
      JsonAdapter<MutableMap<String, Any>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, Any::class.java), emptySet(), "groupParam")

  /**
   * Each local stays null if its key is absent or holds JSON null; if a key repeats, the later
   * value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): CartGroupEntity {
    var groupCode: String? = null
    var businessId: String? = null
    var businessName: String? = null
    var groupProducts: List<CartProductEntity>? = null
    var tag: String? = null
    var groupPickStatus: Int? = null
    var shipmentType: Int? = null
    var shipmentId: String? = null
    var shipmentAddress: String? = null
    var groupParam: MutableMap<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groupCode = nullableStringAdapter.fromJson(reader)
        1 -> businessId = nullableStringAdapter.fromJson(reader)
        2 -> businessName = nullableStringAdapter.fromJson(reader)
        3 -> groupProducts = nullableListOfCartProductEntityAdapter.fromJson(reader)
        4 -> tag = nullableStringAdapter.fromJson(reader)
        5 -> groupPickStatus = nullableIntAdapter.fromJson(reader)
        6 -> shipmentType = nullableIntAdapter.fromJson(reader)
        7 -> shipmentId = nullableStringAdapter.fromJson(reader)
        8 -> shipmentAddress = nullableStringAdapter.fromJson(reader)
        9 -> groupParam = nullableMutableMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested arrays and objects included, so the next
          // hasNext sees the following name.
          reader.skipValue()
        }
      }
    }
    // Called only after the loop has drained every name, it consumes the closing brace of the
    // object.
    reader.endObject()
    return CartGroupEntity(
        groupCode = groupCode,
        businessId = businessId,
        businessName = businessName,
        groupProducts = groupProducts,
        tag = tag,
        groupPickStatus = groupPickStatus,
        shipmentType = shipmentType,
        shipmentId = shipmentId,
        shipmentAddress = shipmentAddress,
        groupParam = groupParam
    )
  }

  override fun toJson(writer: JsonWriter, value: CartGroupEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, one name followed by its value.
    writer.beginObject()
    writer.name("groupCode")
    nullableStringAdapter.toJson(writer, value.groupCode)
    writer.name("businessId")
    nullableStringAdapter.toJson(writer, value.businessId)
    writer.name("businessName")
    nullableStringAdapter.toJson(writer, value.businessName)
    writer.name("groupProducts")
    nullableListOfCartProductEntityAdapter.toJson(writer, value.groupProducts)
    writer.name("tag")
    nullableStringAdapter.toJson(writer, value.tag)
    writer.name("groupPickStatus")
    nullableIntAdapter.toJson(writer, value.groupPickStatus)
    writer.name("shipmentType")
    nullableIntAdapter.toJson(writer, value.shipmentType)
    writer.name("shipmentId")
    nullableStringAdapter.toJson(writer, value.shipmentId)
    writer.name("shipmentAddress")
    nullableStringAdapter.toJson(writer, value.shipmentAddress)
    writer.name("groupParam")
    nullableMutableMapOfStringAnyAdapter.toJson(writer, value.groupParam)
    writer.endObject()
  }

  /**
   * The number is only the initial StringBuilder capacity; the text produced is
   * GeneratedJsonAdapter(CartGroupEntity).
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CartGroupEntity").append(')') }
}
