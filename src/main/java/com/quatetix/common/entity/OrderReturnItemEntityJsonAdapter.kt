/*
 * Converts an OrderReturnItemEntity to and from a JSON object of eight keys: six nullable strings,
 * a nullable list of strings in processParagraphList and a nullable Int processType. One nullable
 * string adapter serves all six string keys, and the list and Int adapters are also obtained from
 * Moshi at construction. fromJson reads the keys in any order into locals, skipping unknown ones,
 * and then builds the entity. toJson writes all eight keys back in the options order.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrderReturnItemEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderReturnItemEntity>() {
    /**
     * Each name's position is its branch number in fromJson, from 0 for createTime to 7 for
     * remark, so inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createTime", "operatorImage",
            "operatorName", "operatorType", "processDesc", "processParagraphList", "processType",
            "remark")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "createTime")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet<Annotation>(), "processParagraphList")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet<Annotation>(), "processType")

    override fun fromJson(reader: JsonReader): OrderReturnItemEntity {
        var createTime: String? = null
        var operatorImage: String? = null
        var operatorName: String? = null
        var operatorType: String? = null
        // Only operatorType records whether its key was seen, because an absent key must keep the
        // entity's default rather than become null.
        var operatorTypeSet = false
        var processDesc: String? = null
        var processParagraphList: List<String>? = null
        var processType: Int? = null
        var remark: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> createTime = nullableStringAdapter.fromJson(reader)
                1 -> operatorImage = nullableStringAdapter.fromJson(reader)
                2 -> operatorName = nullableStringAdapter.fromJson(reader)
                3 -> {
                    operatorType = nullableStringAdapter.fromJson(reader)
                    operatorTypeSet = true
                }
                4 -> processDesc = nullableStringAdapter.fromJson(reader)
                // A missing or null processParagraphList stays null, while an empty array gives an
                // empty list.
                5 -> processParagraphList = nullableListOfStringAdapter.fromJson(reader)
                6 -> processType = nullableIntAdapter.fromJson(reader)
                7 -> remark = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The seven other fields are passed directly, so an absent key gives null for them.
        // operatorType is overwritten by copy only when present, so {"operatorType":null} yields
        // null but {} keeps the constructor default.
        return OrderReturnItemEntity(
                createTime = createTime,
                operatorImage = operatorImage,
                operatorName = operatorName,
                processDesc = processDesc,
                processParagraphList = processParagraphList,
                processType = processType,
                remark = remark
        ).let {
            it.copy(operatorType = if (operatorTypeSet) operatorType else it.operatorType)
        }
    }

    /**
     * Emits every key, including those whose value is null, in the same order the options list
     * them, and a null entity throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: OrderReturnItemEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)

        writer.name("operatorImage")
        nullableStringAdapter.toJson(writer, value.operatorImage)

        writer.name("operatorName")
        nullableStringAdapter.toJson(writer, value.operatorName)

        writer.name("operatorType")
        nullableStringAdapter.toJson(writer, value.operatorType)

        writer.name("processDesc")
        nullableStringAdapter.toJson(writer, value.processDesc)

        writer.name("processParagraphList")
        nullableListOfStringAdapter.toJson(writer, value.processParagraphList)

        writer.name("processType")
        nullableIntAdapter.toJson(writer, value.processType)

        writer.name("remark")
        nullableStringAdapter.toJson(writer, value.remark)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OrderReturnItemEntity)"
}
