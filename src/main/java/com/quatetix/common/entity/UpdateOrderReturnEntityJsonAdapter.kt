/*
 * Converts UpdateOrderReturnEntity to and from a JSON object with Moshi. The constructor asks the
 * given Moshi once for each delegate adapter, and both directions reuse them. fromJson reads the
 * object's keys in any order and matches each one against options by index. It stores the values
 * in nullable locals, then builds the entity, throwing JsonDataException when a required field is
 * absent or null. toJson writes all eight keys in one fixed order through the same delegates.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UpdateOrderReturnEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateOrderReturnEntity>() {
    /**
     * The index of each name is the branch number in fromJson's when, so reordering this list
     * without reordering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderItems", "maxReturnAmount",
            "returnAmount", "returnType", "memberReason", "memberExplain", "returnProofImage",
            "receiveStatus")

    private val nullableListOfOrderReturnInfoEntityAdapter:
            JsonAdapter<List<OrderReturnInfoEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            OrderReturnInfoEntity::class.java), emptySet(), "orderItems")

    /**
     * One adapter serves both maxReturnAmount and returnAmount, and intAdapter likewise serves
     * both returnType and receiveStatus.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "maxReturnAmount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "returnType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "memberReason")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "memberExplain")

    private val nullableListOfOrderReturnImageEntityAdapter:
            JsonAdapter<List<OrderReturnImageEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            OrderReturnImageEntity::class.java), emptySet(), "returnProofImage")

    /**
     * Identifies the adapter by the entity type it handles; the 43 is only the builder's starting
     * capacity.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("UpdateOrderReturnEntity").append(')') }

    override fun fromJson(reader: JsonReader): UpdateOrderReturnEntity {
        // Every slot starts null, so after the loop a null means the key never appeared or, for
        // optional fields, was JSON null; a repeated key simply overwrites the earlier value.
        var orderItems: List<OrderReturnInfoEntity>? = null
        var maxReturnAmount: Double? = null
        var returnAmount: Double? = null
        var returnType: Int? = null
        var memberReason: String? = null
        var memberExplain: String? = null
        var returnProofImage: List<OrderReturnImageEntity>? = null
        var receiveStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key. For
            // {"returnType":2,"x":1} the first key yields 3 and fills returnType, while the second
            // yields -1, so both its name and its value are skipped.
            when (reader.selectName(options)) {
                0 -> orderItems = nullableListOfOrderReturnInfoEntityAdapter.fromJson(reader)
                // Required fields reject an explicit JSON null at once, reporting the reader's
                // current path.
                1 -> maxReturnAmount = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'maxReturnAmount' was null at ${reader.path}")
                2 -> returnAmount = doubleAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'returnAmount' was null at ${reader.path}")
                3 -> returnType = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'returnType' was null at ${reader.path}")
                4 -> memberReason = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'memberReason' was null at ${reader.path}")
                // Optional fields stay null whether the key is absent or set to null, so the two
                // cases cannot be told apart afterwards.
                5 -> memberExplain = nullableStringAdapter.fromJson(reader)
                6 -> returnProofImage = nullableListOfOrderReturnImageEntityAdapter.fromJson(reader)
                7 -> receiveStatus = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'receiveStatus' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The missing-property errors below are raised after endObject, so their path names the
        // enclosing position rather than a field.
        reader.endObject()
        // Named arguments are evaluated in the order written, so an object that lacks both
        // returnAmount and returnType fails on returnAmount first.
        return UpdateOrderReturnEntity(
                orderItems = orderItems,
                maxReturnAmount = maxReturnAmount ?: throw
                        JsonDataException("Required property 'maxReturnAmount' missing at ${reader.path}")
            ,
                returnAmount = returnAmount ?: throw
                        JsonDataException("Required property 'returnAmount' missing at ${reader.path}"),
                returnType = returnType ?:
                        throw JsonDataException("Required property 'returnType' missing at ${reader.path}"),
                memberReason = memberReason ?:
                        throw JsonDataException("Required property 'memberReason' missing at ${reader.path}"),
                memberExplain = memberExplain,
                returnProofImage = returnProofImage,
                receiveStatus = receiveStatus ?:
                        throw JsonDataException("Required property 'receiveStatus' missing at ${reader.path}")
            )
    }

    override fun toJson(writer: JsonWriter, value: UpdateOrderReturnEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order whatever order they were read in, and keys skipped
        // by fromJson are not written back, so a round trip need not reproduce the input text.
        // Whether null optional fields appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("orderItems")
        nullableListOfOrderReturnInfoEntityAdapter.toJson(writer, value.orderItems)
        writer.name("maxReturnAmount")
        doubleAdapter.toJson(writer, value.maxReturnAmount)
        writer.name("returnAmount")
        doubleAdapter.toJson(writer, value.returnAmount)
        writer.name("returnType")
        intAdapter.toJson(writer, value.returnType)
        writer.name("memberReason")
        stringAdapter.toJson(writer, value.memberReason)
        writer.name("memberExplain")
        nullableStringAdapter.toJson(writer, value.memberExplain)
        writer.name("returnProofImage")
        nullableListOfOrderReturnImageEntityAdapter.toJson(writer, value.returnProofImage)
        writer.name("receiveStatus")
        intAdapter.toJson(writer, value.receiveStatus)
        writer.endObject()
    }
}
