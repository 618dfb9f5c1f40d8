/*
 * Converts JSON objects to and from ShopCartEntity, treating all six properties as nullable and
 * optional. fromJson collects the recognised keys into local holders, skips anything else and
 * passes the holders straight to the constructor. toJson writes the six keys back in the same
 * order.
 */
package com.quatetix.common.entity.shopcart.res

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ShopCartEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ShopCartEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "cartTotalPrice", "cartOfferPrice", "cartProductTypeNum", "cartGroups", "ticketTotalPrice")

    /**
     * Shared by type and cartProductTypeNum; the boxed Int type lets JSON null map to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

    /**
     * Shared by the three price properties: cartTotalPrice, cartOfferPrice and ticketTotalPrice.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "cartTotalPrice")

    private val nullableListOfCartGroupEntityAdapter: JsonAdapter<List<CartGroupEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, CartGroupEntity::class.java), emptySet(), "cartGroups")

    override fun fromJson(reader: JsonReader): ShopCartEntity {
        reader.beginObject()
        // There are no Set flags here: a missing key and an explicit null both leave the holder
        // null, so any default values declared on ShopCartEntity are never used by this path.
        var type0: Int? = null
        var cartTotalPrice0: Double? = null
        var cartOfferPrice0: Double? = null
        var cartProductTypeNum0: Int? = null
        var cartGroups0: List<CartGroupEntity>? = null
        var ticketTotalPrice0: Double? = null
        while (reader.hasNext()) {
            // Branch indexes follow the order in options; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type0 = nullableIntAdapter.fromJson(reader)
                }
                1 -> {
                    cartTotalPrice0 = nullableDoubleAdapter.fromJson(reader)
                }
                2 -> {
                    cartOfferPrice0 = nullableDoubleAdapter.fromJson(reader)
                }
                3 -> {
                    cartProductTypeNum0 = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    cartGroups0 = nullableListOfCartGroupEntityAdapter.fromJson(reader)
                }
                5 -> {
                    ticketTotalPrice0 = nullableDoubleAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Positional arguments must match ShopCartEntity's constructor order. Example:
        // {"type":1,"cartTotalPrice":12.5,"extra":true} yields ShopCartEntity(1, 12.5, null, null,
        // null, null), and the extra key is skipped.
        val __result = ShopCartEntity(type0, cartTotalPrice0, cartOfferPrice0, cartProductTypeNum0, cartGroups0, ticketTotalPrice0)
        return __result
    }

    override fun toJson(writer: JsonWriter, value_: ShopCartEntity?) {
        // A null entity is rejected rather than written as JSON null; use nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)

        writer.name("cartTotalPrice")
        nullableDoubleAdapter.toJson(writer, value_.cartTotalPrice)

        writer.name("cartOfferPrice")
        nullableDoubleAdapter.toJson(writer, value_.cartOfferPrice)

        writer.name("cartProductTypeNum")
        nullableIntAdapter.toJson(writer, value_.cartProductTypeNum)

        writer.name("cartGroups")
        // A null property, such as an absent cartGroups list, writes its name and null, which
        // JsonWriter omits unless serializeNulls is on.
        nullableListOfCartGroupEntityAdapter.toJson(writer, value_.cartGroups)

        writer.name("ticketTotalPrice")
        nullableDoubleAdapter.toJson(writer, value_.ticketTotalPrice)

        writer.endObject()
    }

    /**
     * Label shown when this adapter is printed; it has no effect on conversion.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ShopCartEntity)"
    }
}
